/*
 * Shows the home car-wash service menu with an ad pager that turns its pages on its own. init
 * wires the views and listeners, then starts two network requests whose callbacks fill priceList
 * and imgList. The service buttons read priceList by position, and the pager adapter is attached
 * once three ad images exist. A scheduled task, created in onStart and stopped in onStop, moves to
 * the next page every two seconds. It only changes nowWhich and posts a message, and the Handler
 * applies the change on the main thread, where views must be touched.
 */
package com.evromex.washcar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.evromex.jsoncontent.AdContent;
import com.evromex.jsoncontent.ServiceContent;
import com.evromex.jump.Jump;
import com.evromex.mytool.FinishActivity;
import com.evromex.mytool.MyPopUpBox;
import com.evromex.mytool.MyProgress;
import com.evromex.mytool.getBitmap;
import com.evromex.share.ShareData;
import com.evromex.wash.tasks.GetAdTask;
import com.evromex.wash.tasks.GetGoHomePriceTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GoHomeActivity extends Activity implements
		GetGoHomePriceTask.GetGoHomePriceCallBack, GetAdTask.GetAdCallBack {
	private ScrollView gohome_menu_scro;
	/**
	 * Created in onStart, then shut down and set to null in onStop; the null check in onStart
	 * relies on this.
	 */
	private ScheduledExecutorService ses;
	private LinearLayout back;

	FrameLayout gohome_fram;
	private ViewPager viewpager;
	private RelativeLayout gohome_menu_puxire;

	private RelativeLayout gohome_menu_meirongre;

	private RelativeLayout gohome_menu_shendure;
	private RelativeLayout gohome_menu_jingxire;

	private List<ImageView> imgList;
	/**
	 * Indicator dots, held in the same order as the pager pages, indexes 0 to 2.
	 */
	private List<View> dianList;
	ImageView gohome_menu_youhui;

	ImageView gohome_menu_vip;

	private View gohomemenu_dian1;

	private View gohomemenu_dian2;

	private View gohomemenu_dian3;

	MyProgress mp;

	/**
	 * Page index shared by the auto-flip task, which advances it, and onPageSelected, which sets
	 * it after manual swipes.
	 */
	private int nowWhich = 0;

	/**
	 * Index of the dot that is currently filled; onPageSelected empties it on the next page
	 * change.
	 */
	private int oldWhich = 0;

	/**
	 * Filled in the order the services arrive from the server; SerClick reads index position - 1.
	 */
	List<Price> priceList;

	private static String nowpricestr;
	private static String orignalpricestr;
	private static int state;
	private ShareData sd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_go_home);

		init();
		FinishActivity.activityList.add(this);
	}

	/**
	 * 初始化
	 */
	public void init() {
		mp = new MyProgress(this);
		priceList = new ArrayList<Price>();
		imgList = new ArrayList<ImageView>();
		dianList = new ArrayList<View>();
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		sd = new ShareData(GoHomeActivity.this);

		back = (LinearLayout) findViewById(R.id.back);
		gohome_fram = (FrameLayout) findViewById(R.id.gohome_fram);
		gohome_menu_youhui = (ImageView) findViewById(R.id.gohome_menu_youhui);
		gohome_menu_vip = (ImageView) findViewById(R.id.gohome_menu_vip);
		gohome_menu_puxire = (RelativeLayout) findViewById(R.id.gohome_menu_puxire);
		gohome_menu_jingxire = (RelativeLayout) findViewById(R.id.gohome_menu_jingxire);
		gohome_menu_meirongre = (RelativeLayout) findViewById(R.id.gohome_menu_meirongre);
		gohome_menu_shendure = (RelativeLayout) findViewById(R.id.gohome_menu_shendure);
		gohomemenu_dian1 = findViewById(R.id.gohomemenu_dian1);
		gohomemenu_dian2 = findViewById(R.id.gohomemenu_dian2);
		gohomemenu_dian3 = findViewById(R.id.gohomemenu_dian3);
		gohome_menu_scro = (ScrollView) findViewById(R.id.gohome_menu_scro);
		gohome_menu_scro.setVerticalScrollBarEnabled(false);
		dianList.add(gohomemenu_dian1);
		dianList.add(gohomemenu_dian2);
		dianList.add(gohomemenu_dian3);
		back.setOnClickListener(new Back());
		viewpager.setOnPageChangeListener(new MyPagerSelect());
		gohome_menu_puxire.setOnClickListener(new SerClick(1));
		gohome_menu_jingxire.setOnClickListener(new SerClick(2));
		gohome_menu_meirongre.setOnClickListener(new SerClick(3));
		gohome_menu_shendure.setOnClickListener(new SerClick(4));
		gohome_menu_vip.setOnClickListener(new GoToVip());
		gohome_menu_youhui.setOnClickListener(new GoToYouHui());
		getAllPrice();
		getAd();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties the whole shared activity list, not just this activity's entry.
		FinishActivity.activityList.clear();
	}

	/**
	 * 联网请求获取服务价格
	 */
	public void getAllPrice() {

		// The loading animation is closed in getGoHomePriceCallBack, whether the request succeeds
		// or fails.
		mp.showAnimLoading(gohome_fram);
		GetGoHomePriceTask gp = new GetGoHomePriceTask(this, this);
		gp.getGoHomePrice();
	}

	/**
	 * 跳转到登录界面，请求登录
	 * 
	 * @param which
	 *            哪个服务在返回要接着跳转到哪里去
	 */
	public void goToLoading(String which) {
		Intent intent = new Intent(this, LoginActivity.class);
		Bundle b = new Bundle();
		Jump j = new Jump();
		j.where = which;
		b.putSerializable("jump", j);
		intent.putExtras(b);
		this.startActivity(intent);

	}

	/**
	 * 联网请求获取上门洗车价格回调
	 */
	@Override
	public void getGoHomePriceCallBack(String msg, List<ServiceContent> list,
			boolean success) {
		mp.closeAnimLoading();
		if (success) {
			// Each ServiceContent becomes a Price in list order, so the first entry backs button 1
			// and the fourth backs button 4.
			for (int i = 0; i < list.size(); i++) {
				Price p = new Price();
				p.nowprice = list.get(i).getPrice();
				p.price = list.get(i).getOriginPrice();
				priceList.add(p);
			}

		} else {
			MyPopUpBox.showMyBottomToast(this, msg,
					Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 联网请求广告的图片
	 */
	public void getAd() {
		GetAdTask gt = new GetAdTask(this, this);
		gt.getAd();
	}

	/**
	 * 获取广告图片回调
	 */
	@Override
	public void GetAdCallBack(final List<AdContent> adList, boolean success) {
		if (success) {
			// Starts one AsyncTask per ad so each image downloads off the main thread; adIndex is
			// a final copy so the anonymous class can capture it.
			for (int i = 0; i < adList.size(); i++) {
				final int adIndex = i;
				new AsyncTask<Void, Void, Bitmap>() {

					@Override
					protected Bitmap doInBackground(Void... params) {
						getBitmap gb = new getBitmap();
						Bitmap b = gb.returnBitMap(adList.get(adIndex)
								.getAdImage());
						System.out.println("头像" + b);
						return b;
					}

					/* onPostExecute(Result)，相当于Handler 处理UI的方式，在这里面可以使用在doInBackground 得到的结果处理操作UI。
					此方法在主线程执行，任务执行的结果作为此方法的参数返回rResult传递到方法中。*/
					@Override
					protected void onPostExecute(Bitmap result) {
						ImageView iv;
						iv = new ImageView(GoHomeActivity.this);
						iv.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
						iv.setAdjustViewBounds(true);
						iv.setScaleType(ImageView.ScaleType.FIT_XY);
						iv.setImageBitmap(result);
						// Images are appended in the order their downloads finish, which can
						// differ from the order in adList.
						imgList.add(iv);
						// The adapter is set only when the third image arrives, and it holds
						// imgList itself. With fewer than three ads no adapter is set, although
						// ViewChangeThread still cycles nowWhich over the images already loaded.
						if (imgList.size() == 3) {
							viewpager.setAdapter(new MyPagerAdapter(imgList));
						}
					}
				}.execute();// 启动AsyncTask
			}

		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 自动翻页
		if (ses == null) {
			ses = Executors.newSingleThreadScheduledExecutor();
			// The first flip comes 2 seconds after start, then 2 seconds after each run ends,
			// because the delay is fixed rather than the rate.
			ses.scheduleWithFixedDelay(new ViewChangeThread(), 2L, 2L,
					TimeUnit.SECONDS);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		ses.shutdown();
		// A shut-down executor accepts no new tasks, so nulling it lets the next onStart build a
		// fresh one.
		ses = null;
	}

	// 退出
	public class Back implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			finish();
		}

	}

	public class Price {
		String nowprice;
		String price;
	}

	// 每个服务按钮
	public class SerClick implements View.OnClickListener {
		int position;

		public SerClick(int position) {
			this.position = position;

		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(GoHomeActivity.this,
					SerContentActivity.class);
			// If the prices have not loaded yet, only the service number is sent. For example,
			// button 3 sends the prices at priceList index 2 and "ser" = 3.
			if (priceList.size() != 0) {

				intent.putExtra("nowprice", priceList.get(position - 1).nowprice);
				intent.putExtra("price", priceList.get(position - 1).price);
			}
			intent.putExtra("ser", position);
			startActivity(intent);

		}
	}

	// 顾客优惠
	public class GoToYouHui implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(GoHomeActivity.this,
					DiscountActivity.class);
			startActivity(intent);
		}
	}

	// vip
	public class GoToVip implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(GoHomeActivity.this, VipActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 立即预约按钮
	 * 
	 */
	public class CheckOrderClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			Log.d("LJW", "登陆:" + sd.getLoading());
			// A stored value of 1 opens login with "上门洗车" as the Jump destination; any other value
			// opens the order form with the static price fields and state.
			if (sd.getLoading() == 1) {
				goToLoading("上门洗车");
			} else {
				Intent intent = new Intent(GoHomeActivity.this,
						MessageWriteActivity.class);
				intent.putExtra("nowprice", nowpricestr);
				intent.putExtra("orignalprice", orignalpricestr);
				intent.putExtra("washstate", state);
				startActivity(intent);
			}

		}
	}

	/**
	 * viewpager适配器
	 * 
	 */
	public class MyPagerAdapter extends PagerAdapter {
		List<ImageView> list;

		public MyPagerAdapter(List<ImageView> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are the ImageViews themselves, so the key returned by instantiateItem is
			// compared by identity.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(list.get(position));
			return list.get(position);// 返回该view对象,作为key
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(list.get(position));// 删除页卡
		}

	}

	/**
	 * viewpager选中监听
	 * 
	 * 
	 */
	public class MyPagerSelect implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int i) {

			// Fills the dot of the new page and empties the previous one, then records i as the
			// previous page for the next change.
			nowWhich = i;
			for (int j = 0; j < dianList.size(); j++) {
				if (nowWhich == j) {
					dianList.get(j).setBackgroundResource(R.drawable.shixin);
				}
				if (oldWhich == j) {
					dianList.get(j).setBackgroundResource(R.drawable.kongxin);
				}
			}
			nowWhich = i;
			oldWhich = i;
		}

	}

	// viewpager线程
	public class ViewChangeThread implements Runnable {

		@Override
		public void run() {
			// 没有广告图片时不翻页，避免除零异常终止定时任务
			if (imgList.size() == 0) {
				return;
			}
			// Wraps around at the end: with 3 images, index 2 becomes 0.
			nowWhich = (nowWhich + 1) % imgList.size();
			// Runs on the executor thread, so it only posts a message and the handler changes the
			// page on the main thread.
			handler.obtainMessage().sendToTarget();
		}

	}

	/**
	 * Built during activity construction on the main thread, so handleMessage runs on the main
	 * looper and can touch viewpager.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			viewpager.setCurrentItem(nowWhich);

		}

	};
}

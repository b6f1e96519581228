/*
 * Displays one store's details. onCreate binds the views, shows a loading animation over the frame
 * and runs a StoreDetailTask with the id from the Intent. The task's callback hides the animation,
 * and initStoreView fills the text fields, product list and picture pager and wires the click
 * handlers for calling, navigation and comments. Those handlers are small inner listener classes
 * that copy their values when they are wired. A background thread cycles the picture pager by
 * posting page indexes to adHandler, and the two share the index kept in the AtomicInteger what.
 */
package com.evromex.washcar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.image.SmartImageView;
import com.evromex.mytool.FinishActivity;
import com.evromex.mytool.MyDioLog;
import com.evromex.mytool.MyPopUpBox;
import com.evromex.mytool.MyProgress;
import com.evromex.wash.models.StoreDetail;
import com.evromex.wash.models.StorePicture;
import com.evromex.wash.tasks.StoreDetailTask;
import com.evromex.wash.utils.adapters.AdPagerAdapter;
import com.evromex.wash.utils.adapters.StoreDetailAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class StoreDetailActivity extends Activity implements StoreDetailTask.StoreDetailCallBack {
	/**
	 * Static reference set in onCreate to the most recently created detail screen.
	 */
	public static StoreDetailActivity instance;
	private StoreDetailAdapter adapter;
	private StoreDetailTask task;
	/** 下面是跟详情界面下面4个布局相关的属性 **/
	private RelativeLayout ordercontent_phone_re, ordercontent_comment_re;
	private TextView storetitle;
	private ImageView ordercontent_phone_icon_right,ordercontent_address_icon_right;
	private Button naviBtn;
	private ViewPager storeVPager;
	LinearLayout back;
	MyProgress mp;
	private List<View> storePics = null;
	private TextView store_detail_name_tv, store_detail_address_tv,store_detail_open_time_tv,
					 store_detail_close_time_tv, store_detail_total_comments_tv;
	private TextView store_detail_phone_tv;
	FrameLayout ordercontent_fram;
	private ListView listView;
	
	private Integer carTypeId;
	
	/**跟导航相关的变量，高德，百度，Mapbar**/
	private Double latitude;
	private Double longitude;
	private String store_name;
	private String store_address;
	
	private StoreDetail storeDetail;
	private int storeId;
	
	private String phone;
	
	private int commentsNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_store_detail);
		
		initTextView();
		
		// 获取传过来的店铺的id
		final Intent intent = getIntent();
		// Defaults to 0 when the extra is missing; the value is passed to the task as its decimal
		// string.
		final int store_id = intent.getIntExtra("id", 0);
		adapter = new StoreDetailAdapter(this);
		
		//开启动画
		mp.showAnimLoading(ordercontent_fram);
		
		task = new StoreDetailTask(this);
		task.execute(String.valueOf(store_id));
		
		FinishActivity.goStoreActivityList1.add(this);
		FinishActivity.goStoreYesActivityList1.add(this);
	}
	
	private void initTextView() {
		mp = new MyProgress(this);
		store_detail_name_tv = (TextView) findViewById(R.id.store_detail_name_tv);
		store_detail_open_time_tv = (TextView) findViewById(R.id.store_detail_open_time_tv);
		store_detail_close_time_tv = (TextView) findViewById(R.id.store_detail_close_time_tv);
		store_detail_address_tv = (TextView) findViewById(R.id.store_detail_address_tv);
		store_detail_total_comments_tv = (TextView) findViewById(R.id.store_detail_total_comments_tv);
		storeVPager = (ViewPager) findViewById(R.id.store_viewpager);
		
		listView = (ListView)findViewById(R.id.product_list);
		listView.setVerticalScrollBarEnabled(false);
		
		naviBtn = (Button) findViewById(R.id.btn_navi);
		back = (LinearLayout) findViewById(R.id.back);
		ordercontent_phone_re = (RelativeLayout) findViewById(R.id.ordercontent_phone_re);
		store_detail_phone_tv = (TextView) findViewById(R.id.store_detail_phone_tv);
		ordercontent_phone_icon_right = (ImageView) findViewById(R.id.ordercontent_phone_icon_right);
		ordercontent_comment_re = (RelativeLayout) findViewById(R.id.ordercontent_comment_re);
		ordercontent_fram = (FrameLayout) findViewById(R.id.ordercontent_fram);
		ordercontent_address_icon_right = (ImageView) findViewById(R.id.ordercontent_address_icon_right);
		storetitle = (TextView) findViewById(R.id.storetitle);

		back.setOnClickListener(new Back());
	}
	
	public class Back implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		// onPageStart/onPageEnd bracket the time the "店铺信息" page is visible, alongside the session
		// calls onResume/onPause.
		MobclickAgent.onPageStart("店铺信息");
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("店铺信息");
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	@Override
	public void callback(StoreDetail store) {
		//关闭动画
		mp.closeAnimLoading();
		
		initStoreView(store);
	}
	
	/**
	 * 显示店铺的具体信息
	 * @param store
	 */
	private void initStoreView(StoreDetail store) {
		
		// Kept in a field because initStorePicturePager reads the pictures from it rather than
		// from a parameter, so this assignment must come before that call.
		this.storeDetail = store;
		
		//店铺ID
		storeId = store.getId();
		//店铺名
		store_name = store.getName();
		//店铺标题 --- 赋值
		storetitle.setText(store_name);
		storetitle.setMovementMethod(LinkMovementMethod.getInstance());
		//店铺地址
		store_address = store.getAddress();
		store_detail_name_tv.setText(store_name);	//店铺名 --- 赋值
		store_detail_open_time_tv.setText(store.getOpenningTime());
		store_detail_close_time_tv.setText(store.getCloseTime());
		
		//店铺评论数
		commentsNum=store.getCommentsNum();
		// A store with 12 comments, for example, shows as "(12条)".
		store_detail_total_comments_tv.setText("(" + store.getCommentsNum()+"条)");
		
		//店铺电话
		phone=store.getPhone();
		latitude=store.getLat();
		longitude=store.getLog();
		// Each Call copies the phone string as it is now; two separate listeners serve the row and
		// its arrow icon.
		ordercontent_phone_re.setOnClickListener(new Call(phone));
		ordercontent_phone_icon_right.setOnClickListener(new Call(phone));
		store_detail_phone_tv.setText(phone);
	
		//店铺具体地址， viewPager, adapter, 数据, 刷新ListView
		initStorePicturePager();
		store_detail_address_tv.setText(store_address);
		// setData, then setAdapter, then notifyDataSetChanged, so the list renders this store's
		// products.
		adapter.setData(store.getProducts());
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		//去导航
		naviBtn.setOnClickListener(new GoToNavi(latitude, longitude, store_name,
				store_address));
		ordercontent_address_icon_right.setOnClickListener(new GoToNavi(latitude, longitude, store_name,
				store_address));
		
		//评论
		ordercontent_comment_re.setOnClickListener(new GoToComment(store.getId(),store.getCommentsNum()));
		
	}
	
	/**
	 * Opens StoreCommentActivity for the store id and comment count captured at construction.
	 */
	public class GoToComment implements View.OnClickListener{
		int storeId;
		int times;
		public GoToComment(int storeId, int times){
			this.storeId=storeId;
			this.times=times;
		}
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(StoreDetailActivity.this,StoreCommentActivity.class);
			intent.putExtra("storeId", storeId);
			intent.putExtra("times", times);
			startActivity(intent);
		}
	}
	
	/**
	 * Asks for confirmation before dialing; the call intent is only sent from the dialog's yes
	 * callback.
	 */
	public class Call implements View.OnClickListener{
		String phone;
		public Call(String phone){
			this.phone=phone;
		}
		@Override
		public void onClick(View v) {
			// A null, empty or all-whitespace number skips the dialog and shows "商家无电话号码" instead.
			if(phone!=null&&phone.trim().length()!=0){
				MyDioLog md=new MyDioLog(StoreDetailActivity.this,"确定拨打电话?");
				md.setOnChooseYes(new MyDioLog.ChooseYes() {
					@Override
					public void ChooseYes() {
						// ACTION_CALL with a tel: URI places the call directly rather than opening
						// the dialer with the number filled in.
						Intent phoneIntent = new Intent("android.intent.action.CALL", 
								Uri.parse("tel:"+phone));
						//启动
						startActivity(phoneIntent); 
					}
				});
			}else{
				MyPopUpBox.showMyBottomToast(StoreDetailActivity.this, "商家无电话号码", Toast.LENGTH_SHORT);
			}
		}
	}
	
	/**
	 * 去导航
	 * @param latitude
	 * @param longitude
	 * @param store_name
	 * @param store_address
	 */
	public class GoToNavi implements View.OnClickListener {
		double latitude;
		double longitude;
		String store_name;
		String store_address;
		public GoToNavi(double latitude, double longitude, String store_name,
				String store_address) {
			this.latitude = latitude;
			this.longitude = longitude;
			this.store_name = store_name;
			this.store_address = store_address;
		}

		@Override
		public void onClick(View v) {
			// The destination coordinates, name and address go out as the extras that
			// StoreMapActivity's onCreate reads.
			Intent intent = new Intent();
			intent.putExtra("latitude", latitude);
			intent.putExtra("longitude", longitude);
			intent.putExtra("store_name", store_name);
			intent.putExtra("store_address", store_address);
			intent.setClass(StoreDetailActivity.this, StoreMapActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * Index of the next page to show. The background thread advances it in whatAdItem and reads it
	 * when posting, so it is held in an AtomicInteger.
	 */
	private AtomicInteger what = new AtomicInteger(0);
	/**
	 * Created as a field initializer while the activity is constructed, so the Handler binds to
	 * the main looper and setCurrentItem runs on the UI thread; msg.what carries the page index.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler adHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			storeVPager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};
	
	private void initStorePicturePager() {
		ArrayList<StorePicture> pcitures = (ArrayList<StorePicture>) storeDetail.getPictures();
		storePics = new ArrayList<View>();
		
		// With no pictures, a single placeholder page is added, so storePics always holds at least
		// one view and the wrap in whatAdItem stays in range.
		if(pcitures.size() != 0){
			for (StorePicture picture : pcitures) {
				SmartImageView smartImageView = new SmartImageView(this);
				smartImageView.setImageUrl(picture.getImgUrl());
				// 设置布局，填满
				smartImageView.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				// 填充屏幕
				smartImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				storePics.add(smartImageView);
			}
		} else {
			SmartImageView smartImageView = new SmartImageView(this);
			smartImageView.setImageResource(R.drawable.storenophoto);
			// 设置布局，填满
			smartImageView.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			// 填充屏幕
			smartImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			storePics.add(smartImageView);
		}
		
		// AdPagerAdapter uses the views built above as its pages, in the same order as the
		// pictures.
		storeVPager.setAdapter(new AdPagerAdapter(storePics));//设置为ViewPager的数据源
		
		// This loop runs until the screen is destroyed. It posts the current index, then
		// whatAdItem() advances it and sleeps 3 seconds.
		new Thread(new Runnable() {//使用线程和Handler来控制
			@Override
			public void run() {
				while (!isDestroyed()) {
					//通过Handler的sendEmptyMessage函数来通知主界面更新子View
					adHandler.sendEmptyMessage(what.get());
					whatAdItem();
				}
			}
		}).start();
	}


	/**
	 * 图版控制线程
	 */
	@SuppressWarnings("static-access")
	private void whatAdItem() {
		// Advances and wraps. With 3 pictures the pages go 0,1,2,0,…; with the single placeholder,
		// 1 > 0 resets to 0 every time, so the pager stays on page 0.
		what.incrementAndGet();
		
		if (what.get() > storePics.size() - 1) {
			what.set(0);//循环使用ViewPager
		}
		try {
			// Runs on the background thread, so the 3-second pause between page changes does not
			// block the UI.
			Thread.currentThread().sleep(3000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}

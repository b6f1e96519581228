/*
 * Shows the app's home screen: a rotating ad pager, a weather line and five shortcut buttons.
 * onCreate reads the stored loading flag, starts the ad download and wires the buttons at once. It
 * then requests the weather, without waiting for either result. When the ads arrive, onPostExecute
 * builds the pager and starts a background thread that advances the shared index `what` every 3
 * seconds. That thread posts each index to adHandler so the page change runs on the main thread.
 * Buttons other than the wash button send the user to LoginActivity while the stored flag is 0 or
 * 1.
 */
package com.evromex.washcar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.image.SmartImageView;
import com.evromex.imgtask.ImgContent;
import com.evromex.imgtask.ImgTask;
import com.evromex.jump.Jump;
import com.evromex.share.ShareData;
import com.evromex.wash.models.Ad;
import com.evromex.wash.models.TodayWeather;
import com.evromex.wash.tasks.SignInTask;
import com.evromex.wash.utils.adapters.AdPagerAdapter;
import com.evromex.wash.utils.views.ScrollForeverTextView;
import com.thinkland.sdk.android.DataCallBack;
import com.thinkland.sdk.android.JuheData;
import com.thinkland.sdk.android.Parameters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is home Activity
 */
public class HomeActivity extends Activity implements View.OnClickListener {

	/**
	 * One view per ad, in list order; its size sets the upper bound for the rotation index.
	 */
	private List<View> advPics = null;
	/**
	 * Index of the next page to show, written by the rotation thread and read when it posts to
	 * adHandler.
	 */
	private AtomicInteger what = new AtomicInteger(0);
	private boolean doubleBackToExitPressedOnce = false;
	private ImageView home2OrderIV;
	private ImageView home2CarsIV;
	private ImageView home2WashIV;
	private ImageView home2SignIV;
	private ImageView home2ProfileIV;
	private ScrollForeverTextView weatherTV;
	private ViewPager adVPager;
	private WashCarsApplication application;
	/**
	 * Holds the latest parsed ad list; it starts empty, so a failed parse leaves the empty list in
	 * place.
	 */
	List<Ad> ads=new ArrayList<Ad>();
	private AsyncTask<Void, Void, String> imgtask;
	/**
	 * Collects ads with addAll, so it grows by every list parsed in onPostExecute.
	 */
	ArrayList<Ad> adss=new ArrayList<Ad>();
	/**
	 * Read once in onCreate, so a value saved later does not affect button gating until the
	 * activity is created again.
	 */
	private int load;
	ShareData sd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		sd=new ShareData(this);
		load=sd.getLoading();
		Log.d("LJW", load+"");
		application = (WashCarsApplication) getApplication();
		application.addActivity(this);
		// The download runs asynchronously, so the buttons and weather request below are set up
		// before any ad arrives.
		getImgContent();
		initImageView();

		// Thr only sleeps in 300 ms steps until it is interrupted.
		Thread thread = new Thread(new Thr());
		thread.start();
	}

	private void initImageView() {
		home2OrderIV = (ImageView) findViewById(R.id.btn_home2order);
		home2CarsIV = (ImageView) findViewById(R.id.btn_home2cars);
		home2WashIV = (ImageView) findViewById(R.id.btn_home2wash);
		home2SignIV = (ImageView) findViewById(R.id.btn_home2signIn);
		home2ProfileIV = (ImageView) findViewById(R.id.btn_home2profile);
		weatherTV = (ScrollForeverTextView) findViewById(R.id.weather_show_tv);
		weatherTV.setVisibility(View.GONE);

		home2OrderIV.setOnClickListener(this);
		home2CarsIV.setOnClickListener(this);
		home2WashIV.setOnClickListener(this);
		home2SignIV.setOnClickListener(this);
		home2ProfileIV.setOnClickListener(this);

		getWeather();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The next onCreate reads 1 here, and onClick treats that as not signed in.
		sd.saveLoading(1);
	}

	public void getImgContent() {
		imgtask = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... arg0) {
				ImgTask it = new ImgTask();

				String json = it.getString();

				new ImgContent(HomeActivity.this, json);
				return json;
			}

			@Override
			protected void onPostExecute(String result) {
				// A null result skips the pager entirely, so no rotation thread is started.
				if (result != null) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						// Expects an object whose "ad" key holds an array of Ad objects. On a
						// JSONException, ads keeps its previous value and the pager is still built
						// from it.
						ads= JSONArray.parseArray(jsonObject.getString("ad"), Ad.class);
						Log.d("LJW",ads.size()+"");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					adss.addAll(ads);
					initAdPager();
					Log.d("LJW",adss.size()+"");
				}
			};
		};
		imgtask.execute();
	}

	@SuppressLint("HandlerLeak")
	private final Handler adHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			adVPager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};

	private void initAdPager() {
		if(adss != null){
			application.setAds(adss);
			
		}
		advPics = new ArrayList<View>();
		// Pages come from the application's list, which was just replaced with adss.
		for (Ad ad : application.getAds()) {
			SmartImageView image = new SmartImageView(this);
			image.setImageUrl(ad.getAdImage());
			image.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			advPics.add(image);
		}

		adVPager = (ViewPager) findViewById(R.id.ad_viewpager);

		adVPager.setAdapter(new AdPagerAdapter(advPics));
		// Loops until the activity is destroyed. Each pass posts the current index and then calls
		// whatAdItem, which advances it and sleeps 3 s. So the first page shown is 0.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (!isDestroyed()) {
					adHandler.sendEmptyMessage(what.get()); // 告诉主线程执行任务
																// 切换图片
					whatAdItem();
				}
			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	    JPushInterface.onResume(getApplicationContext());
	}

	  @Override
	  protected void onPause() {
	    super.onPause();
	    JPushInterface.onPause(getApplicationContext());
	  }

	/**
	 * 距离下一个广告图片集合
	 * 
	 */
	private void whatAdItem() {

		// With 3 pages the index goes 1, 2, then 3, which exceeds 2 and resets to 0. With no
		// pages, size - 1 is -1, so the index is reset to 0 every time.
		what.incrementAndGet();
		if (what.get() > advPics.size() - 1) { // 当自动载入到最后一张选卡时，使它们回到0并继续开始绘图
			what.set(0);
		}
		try {
			Thread.sleep(3000); // 这里是3秒变换一次广告图片
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public class Thr implements Runnable {
		@Override
		public void run() {
			try {
				while (true) {
					Thread.sleep(300);
				}
			} catch (Exception e) {
				return;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Every case ends in break, so there is no fall-through between buttons.
		switch (v.getId()) {
		case R.id.btn_home2signIn:
			// A stored flag of 0 or 1 opens LoginActivity with this button's label. Any other
			// value runs the sign-in task directly.
			if(load!=1&&load!=0){
			SignInTask task=new SignInTask(HomeActivity.this);
			task.execute();
			break;
			}else{
				goToLoading("签到送礼");
				break;
			}
		case R.id.btn_home2order:
			if(load!=1&&load!=0){
			Intent intent=new Intent();
			intent.setClass(HomeActivity.this, MyOrdersActivity.class);
			startActivity(intent);
			break;
			}else{
				goToLoading("我的订单");
				break;
			}
		case R.id.btn_home2cars:
			if(load!=1&&load!=0){
			Intent intent1=new Intent();
			intent1.setClass(HomeActivity.this, MyCarsActivity.class);
			startActivity(intent1);
			break;
			}else{
				goToLoading("车辆信息");
				break;
			}
		// The store list is the only target opened without checking the flag.
		case R.id.btn_home2wash:
			Intent i = new Intent();
			i.setClass(HomeActivity.this, StoreListActivity.class);
			startActivity(i);
			break;
		case R.id.btn_home2profile:
			if(load!=1&&load!=0){
			Intent intent2 = new Intent();
			intent2.setClass(HomeActivity.this, UserProfileActivity.class);
			startActivity(intent2);
			break;}else{
				goToLoading("会员中心");
				break;
			}
		}
	}

	/**
	 * Asks the weather service for today's forecast and fills weatherTV with it.
	 */
	private void getWeather() {
		Parameters params = new Parameters();
		// The city name is a fixed literal, and the response is requested as JSON.
		params.add("cityname", "成都");
		params.add("dtype", "json");

		JuheData.executeWithAPI(this, 39,
				"http://v.juhe.cn/weather/index", "get", params,
				new DataCallBack() {
					@Override
					public void onSuccess(int statusCode, String responseString) {
						// Expects the shape result.today. The text view, hidden in initImageView,
						// becomes visible only after this parse succeeds. onFailure does nothing,
						// so on error it stays hidden.
						if (responseString != null) {
							try {
								JSONObject testJSONObject = new JSONObject(responseString);
								JSONObject oob = new JSONObject(
										testJSONObject.getString("result"));
								TodayWeather todayWeather = com.alibaba.fastjson.JSONObject.parseObject(
										oob.getString("today"),
										TodayWeather.class);
								weatherTV.setText(todayWeather.toString());
								weatherTV.setVisibility(View.VISIBLE);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, String errorString,
							Throwable e) {
					}
				});
	}


	@Override
	public void onBackPressed() {
		// A second press within the 2 s window sends the user to the launcher home screen and then
		// finishes this activity.
		if (doubleBackToExitPressedOnce) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			super.onBackPressed();
			return;
		}
		this.doubleBackToExitPressedOnce = true;
		Toast.makeText(this, R.string.press_back_again, Toast.LENGTH_SHORT)
				.show();

		// Clears the flag after 2000 ms, so a second press after that just shows the toast again.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				doubleBackToExitPressedOnce = false;
			}
		}, 2000);
	}
	  /**
	   * Wraps the label in a Jump under the "jump" key, which LoginActivity.init reads and passes
	   * on to LoginTask.
	   */
	  public void goToLoading(String str) {
			Intent intent1 = new Intent(HomeActivity.this,LoginActivity.class);
			Bundle bundle = new Bundle();
			Jump j = new Jump();
			j.where = str;
			bundle.putSerializable("jump", j);
			intent1.putExtras(bundle);
			startActivity(intent1);
		}
}

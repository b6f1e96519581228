/*
 * Builds the app's home menu: a looping three-image banner pager with dot indicators, buttons to
 * the store list and home-service screens, and a live weather line with a wash-suitability label.
 * init registers a connectivity receiver built with this fragment as its callback, and a true
 * getNetStatu starts both the ad request and location. A successful location requests live
 * weather, whose callback fills the weather views. The ad callback fills imgList from stored files
 * or downloads, and when it holds three views it installs the pager adapter and starts a timer
 * that advances the pager every five seconds while the fragment is resumed.
 */
package com.evromex.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.amap.api.location.AMapLocalWeatherForecast;
import com.amap.api.location.AMapLocalWeatherListener;
import com.amap.api.location.AMapLocalWeatherLive;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.evromex.jsoncontent.AdContent;
import com.evromex.mytool.BitmapTool;
import com.evromex.mytool.getBitmap;
import com.evromex.share.ShareData;
import com.evromex.wash.tasks.GetAdTask;
import com.evromex.wash.tasks.GetAdTask.GetAdCallBack;
import com.evromex.washcar.GoHomeActivity;
import com.evromex.washcar.R;
import com.evromex.washcar.StoreListActivity;
import com.evromex.washcar.broadcast.NetReceiver;
import com.evromex.washcar.broadcast.NetReceiver.netBroCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MenuFragment extends Fragment implements
		GetAdCallBack, AMapLocalWeatherListener,
		AMapLocationListener, netBroCallBack {
	/**
	 * Created lazily by autoChange and shut down in onDestroy; its task only posts messages, so
	 * the pager itself is moved on the handler's thread.
	 */
	private ScheduledExecutorService ses;
	/**
	 * Banner views, shared by reference with MyPagerAdapter; reaching three entries is the signal
	 * that the pager can be set up, and getAd uses the same count to skip reloading.
	 */
	private List<ImageView> imgList = new ArrayList<ImageView>();
	private ViewPager viewpager;

	/**
	 * nowWhich and oldWhich are dot indexes in 0..2, found by reducing the pager position modulo
	 * the three banners.
	 */
	private int nowWhich = 0;
	private int oldWhich = 0;
	/**
	 * Position the timer moves to next, kept by instantiateItem; starting at -1 lets the first
	 * instantiated position, 0, become the initial value.
	 */
	private int showWhich = -1;
	/**
	 * Pager start position; it stays 0 in this code.
	 */
	private int showItem = 0;
	/**
	 * Read by the timer task on its own thread and flipped by onResume and onPause, so ticks are
	 * dropped while the fragment is paused.
	 */
	private boolean isMove = true;
	/**
	 * Dot views in page order, so dot i lights for banner i.
	 */
	private List<View> dianList;
	private View menu_dian1;
	private View menu_dian2;
	private View menu_dian3;
	LinearLayout titleshow_back;
	TextView titleshow_title;
	TextView titleshow_rightbt;
	LinearLayout menufrag_gostore;
	LinearLayout menufrag_gohome;
	// 天气
	public static LocationManagerProxy mLocationManagerProxy;
	TextView menufrag_weather;
	TextView menufrag_place;
	TextView menufrag_washstate;
	ImageView menufrag_weathericon;
	String todayWeather;

	/**
	 * Holds the image addresses of the three cached banners, which the ad callback compares with
	 * fresh ads.
	 */
	ShareData sd;
	// 网络监听
	private NetReceiver netRec;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.manufragmentlayout, null);
		// init needs getActivity, which is available here because onCreateView runs while the
		// fragment is attached.
		init(view);
		return view;

	}
	
	private void initMap() {
		// The proxy is static, so getGWeather can only run after this has assigned it.
		mLocationManagerProxy = LocationManagerProxy.getInstance(getActivity());
		mLocationManagerProxy.setGpsEnable(false);
		// Asks for location with the arguments shown and GPS off; the result comes back through
		// onLocationChanged(AMapLocation).
		mLocationManagerProxy.requestLocationData(
				"lbs", -1, 15, this);
	}

	public void init(View view) {
		// 监听注册
		netRec = new NetReceiver(this);
		// The receiver is registered before any views are looked up; it is unregistered in
		// onDestroyView, so each created view balances one register with one unregister.
		registerNetworkReceiver();

		imgList = new ArrayList<ImageView>();
		dianList = new ArrayList<View>();

		viewpager = (ViewPager) view.findViewById(R.id.viewpager);
		sd = new ShareData(getActivity());
		titleshow_back = (LinearLayout) view.findViewById(R.id.titleshow_back);
		titleshow_title = (TextView) view.findViewById(R.id.titleshow_title);
		titleshow_rightbt = (TextView) view
				.findViewById(R.id.titleshow_rightbt);
		menu_dian1 = view.findViewById(R.id.menu_dian1);
		menu_dian2 = view.findViewById(R.id.menu_dian2);
		menu_dian3 = view.findViewById(R.id.menu_dian3);
		menufrag_gostore = (LinearLayout) view
				.findViewById(R.id.menufrag_gostore);
		menufrag_gohome = (LinearLayout) view
				.findViewById(R.id.menufrag_gohome);

		// 天气
		menufrag_weathericon = (ImageView) view
				.findViewById(R.id.menufrag_weathericon);
		menufrag_place = (TextView) view.findViewById(R.id.menufrag_place);
		menufrag_weather = (TextView) view.findViewById(R.id.menufrag_weather);
		menufrag_washstate = (TextView) view
				.findViewById(R.id.menufrag_washstate);

		// Insertion order ties each dot to the banner index computed in onPageSelected.
		dianList.add(menu_dian1);
		dianList.add(menu_dian2);
		dianList.add(menu_dian3);

		// The shared title bar is reused here with only its title shown.
		titleshow_back.setVisibility(View.GONE);
		titleshow_rightbt.setVisibility(View.GONE);
		titleshow_title.setText("泡泡洗车");

		viewpager.setOnPageChangeListener(new MyPagerSelect());
		menufrag_gostore.setOnClickListener(new GoToStore());
		menufrag_gohome.setOnClickListener(new GoToHome());

	}

	/**
	 * 去店面
	 */
	public class GoToStore implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getActivity(), StoreListActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 去家
	 */
	public class GoToHome implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getActivity(), GoHomeActivity.class);
			startActivity(intent);
		}
	}

	public void getAd() {
		// Three banners already shown stay on a reconnect; a partial load starts over.
		if (imgList.size() == 3) {
			return;
		}
		// A partial list is dropped so the new callback can rebuild all three views from index 0.
		imgList.clear();
		GetAdTask gt = new GetAdTask(getActivity(), this);
		gt.getAd();
	}

	@Override
	public void GetAdCallBack(final List<AdContent> adList, boolean yes) {
		// When the task reports failure nothing is built and the pager keeps its current state.
		if (yes) {
			// If any cached banner address is missing, all banners are downloaded. If all three
			// match, they are read from stored files. Otherwise each one is either read or
			// downloaded. At most three ads are used, and the all-match branch needs three.
			if (sd.getBanner1() == null || sd.getBanner2() == null
					|| sd.getBanner3() == null) {
				// One background download per ad, up to three; index is copied into a final local
				// so each task knows which banner slot it fills.
				for (int i = 0; i < adList.size() && i < 3; i++) {
					final int index = i;
					new AsyncTask<Void, Void, Bitmap>() {

						@Override
						protected Bitmap doInBackground(Void... params) {
							getBitmap gb = new getBitmap();
							Bitmap b = gb.returnBitMap(adList.get(index)
									.getAdImage());
							return b;
						}

						@Override
						protected void onPostExecute(Bitmap result) {
							// A failed download (null) or a detached fragment skips this banner,
							// so imgList stays below three and no adapter is installed.
							if (null != result && getActivity() != null) {
								ImageView iv = new ImageView(getActivity());
								LayoutParams flp = new LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);
								iv.setLayoutParams(flp);
								iv.setAdjustViewBounds(true);
								iv.setScaleType(ScaleType.FIT_XY);
								iv.setImageBitmap(result);
								imgList.add(iv);

								// The address and the image file are stored by slot, so the next
								// callback can match slot i against ad i and read banner(i+1) from
								// storage instead of downloading.
								if (index == 0) {

									sd.saveBanner1(adList.get(index)
											.getAdImage());
									BitmapTool.saveMyBitmap("banner1", result);
								} else if (index == 1) {

									sd.saveBanner2(adList.get(index)
											.getAdImage());
									BitmapTool.saveMyBitmap("banner2", result);
								} else if (index == 2) {

									sd.saveBanner3(adList.get(index)
											.getAdImage());
									BitmapTool.saveMyBitmap("banner3", result);
								}
								// Views arrive in the order downloads finish, so only the third
								// arrival installs the adapter and starts auto-scrolling.
								if (imgList.size() == 3) {
									viewpager.setAdapter(new MyPagerAdapter(
											imgList));
									viewpager.setCurrentItem(showItem);
									autoChange();
								}
							}
						}

					}.execute();
				}
			} else if (adList.size() >= 3 && sd.getBanner1().equals(adList.get(0).getAdImage())
					&& sd.getBanner2().equals(adList.get(1).getAdImage())
					&& sd.getBanner3().equals(adList.get(2).getAdImage())) {
				// All three addresses match, so the three stored image files are read directly and
				// the pager is set up at once without any background work.
				ImageView iv = new ImageView(getActivity());
				LayoutParams flp = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				iv.setLayoutParams(flp);
				iv.setAdjustViewBounds(true);
				iv.setScaleType(ScaleType.FIT_XY);
				iv.setImageBitmap(BitmapTool.getBitmapFromSd(BitmapTool.Path + "banner1.png"));
				Log.d("LJW", "banner1=" + BitmapTool.Path+"banner1");

				ImageView iv2 = new ImageView(getActivity());
				LayoutParams flp2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				iv2.setLayoutParams(flp2);
				iv2.setAdjustViewBounds(true);
				iv2.setScaleType(ScaleType.FIT_XY);
				iv2.setImageBitmap(BitmapTool.getBitmapFromSd(BitmapTool.Path + "banner2.png"));

				ImageView iv3 = new ImageView(getActivity());
				LayoutParams flp3 = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				iv3.setLayoutParams(flp3);
				iv3.setAdjustViewBounds(true);
				iv3.setScaleType(ScaleType.FIT_XY);
				iv3.setImageBitmap(BitmapTool.getBitmapFromSd(BitmapTool.Path + "banner3.png"));

				imgList.add(iv);
				imgList.add(iv2);
				imgList.add(iv3);

				viewpager.setAdapter(new MyPagerAdapter(imgList));
				viewpager.setCurrentItem(showItem);
				autoChange();
			} else {
				// Mixed case, traced: stored A, B, C and ads A, X, C load slots 0 and 2 from files
				// now and download slot 1, so X is appended last and the pages end up A, C, X.
				String[] bannerUrl = { sd.getBanner1(), sd.getBanner2(),
						sd.getBanner3() };
				for (int i = 0; i < adList.size() && i < bannerUrl.length; i++) {
					final int index = i;
					
					if(bannerUrl[i].equals(adList.get(i).getAdImage())){
						
						ImageView iv = new ImageView(getActivity());
						LayoutParams flp = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						iv.setLayoutParams(flp);
						iv.setAdjustViewBounds(true);
						iv.setScaleType(ScaleType.FIT_XY);
						// Reads the stored image for this slot, the same file names the all-match
						// branch reads.
						iv.setImageBitmap(BitmapTool.getBitmapFromSd(BitmapTool.Path+"banner"+(i+1)+".png"));
						imgList.add(iv);
						if (imgList.size() == 3) {
							viewpager.setAdapter(new MyPagerAdapter(
									imgList));
							viewpager.setCurrentItem(showItem);
							autoChange();
						}
						
					}else{

					new AsyncTask<Void, Void, Bitmap>() {

						@Override
						protected Bitmap doInBackground(Void... params) {
							getBitmap gb = new getBitmap();
							Bitmap b = gb.returnBitMap(adList.get(index)
									.getAdImage());
							return b;
						}

						@Override
						protected void onPostExecute(Bitmap result) {
							if (null != result && getActivity() != null) {
								ImageView iv = new ImageView(getActivity());
								LayoutParams flp = new LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT);
								iv.setLayoutParams(flp);
								iv.setAdjustViewBounds(true);
								iv.setScaleType(ScaleType.FIT_XY);
								iv.setImageBitmap(result);
								imgList.add(iv);

								if (index == 0) {
									// Only a slot whose stored address differs is overwritten,
									// which in this branch holds for every slot that was
									// downloaded.
									if(!sd.getBanner1().equals(adList.get(0).getAdImage())){
									sd.saveBanner1(adList.get(index).getAdImage());
									
									BitmapTool.saveMyBitmap("banner1", result);
									
									
									}
								} else if (index == 1) {
									if(!sd.getBanner2().equals(adList.get(1).getAdImage())){
									sd.saveBanner2(adList.get(index)
											.getAdImage());
									BitmapTool.saveMyBitmap("banner2", result);
									
									}
								} else if (index == 2) {
									if(!sd.getBanner3().equals(adList.get(2).getAdImage())){
									sd.saveBanner3(adList.get(index)
											.getAdImage());
									BitmapTool.saveMyBitmap("banner3", result);
								}
								}
								if (imgList.size() == 3) {
									viewpager.setAdapter(new MyPagerAdapter(
											imgList));
									viewpager.setCurrentItem(showItem);
									autoChange();
								}
							}
						}

					}.execute();
				}}
			}
		}

	}

	/**
	 * Reports Integer.MAX_VALUE pages so the pager can keep moving forward; each position maps to
	 * one of the three views by position modulo the list size.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		List<ImageView> list;

		public MyPagerAdapter(List<ImageView> imgList) {
			list = imgList;
		}

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// A view can have only one parent, and destroyItem never detaches views, so a reused
			// view is removed from where it sits before being added again.
			if (list.get(position % list.size()).getParent() != null) {
				((ViewPager) list.get(position % list.size()).getParent())
						.removeView(list.get(position % list.size()));
			}
			((ViewPager) container).addView(list.get(position % list.size()));

			// With one offscreen page on each side this tracks the page after the current one:
			// start at 0 instantiates 0 then 1, so showWhich becomes 1; after a swipe back from 3
			// to 2, position 1 is instantiated, fails the test, and showWhich becomes 3.
			if (position > showWhich) {
				showWhich = position;
			} else {
				showWhich = position + 2;
			}
			return list.get(position % list.size());
		}

		/**
		 * Left empty on purpose; detaching happens in instantiateItem when a view is reused.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

		}
	}

	public class MyPagerSelect implements OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Example: position 4 gives dot 1; that dot turns filled and the previous one hollow,
			// then oldWhich remembers 1 for the next change.
			nowWhich = position % imgList.size();

			for (int i = 0; i < dianList.size(); i++) {
				if (nowWhich == i) {
					dianList.get(i).setBackgroundResource(R.drawable.shixin);
				}

				if (oldWhich == i) {
					dianList.get(i).setBackgroundResource(R.drawable.kongxin);
				}
			}

			nowWhich = position % imgList.size();
			oldWhich = position % imgList.size();
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}

	public void autoChange() {
		// Only the first call starts the timer, so the several places that finish loading banners
		// cannot stack schedules; the first move comes five seconds after the start.
		if (ses == null) {
			ses = Executors.newSingleThreadScheduledExecutor();
			ses.scheduleWithFixedDelay(new ViewChangeThread(), 5, 5,
					TimeUnit.SECONDS);
		}

	}

	public class ViewChangeThread implements Runnable {

		@Override
		public void run() {

			if (isMove) {
				Log.d("LJW", "Thr run");
				// Moves no views on this background thread; the empty message makes the handler
				// move the pager.
				handler.obtainMessage().sendToTarget();

			}

		}
	}

	/**
	 * Built with the no-argument constructor, so messages run on the looper of the thread that
	 * created the fragment.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.d("LJW", "which=" + showWhich);
			// Moves to the page instantiateItem recorded, which in turn instantiates the next page
			// and advances showWhich again.
			viewpager.setCurrentItem(showWhich);

		}
	};

	/**
	 * The platform location callbacks do nothing; only the AMapLocation overload below acts.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	/**
	 * 定位成功后回调函数
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Weather is requested only when the location reports error code 0; the null check runs
		// first so getAMapException is never called on null.
		if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
			Log.d("LJW", "定位方法被调用了");
			getGWeather();
		} 
	}

	/**
	 * Only live weather is requested in getGWeather, so forecasts are ignored.
	 */
	@Override
	public void onWeatherForecaseSearched(AMapLocalWeatherForecast arg0) {

	}

	@Override
	public void onWeatherLiveSearched(AMapLocalWeatherLive aMapLocalWeatherLive) {
		if (aMapLocalWeatherLive != null
				&& aMapLocalWeatherLive.getAMapException().getErrorCode() == 0) {

			String city = aMapLocalWeatherLive.getCity();
			String weather = aMapLocalWeatherLive.getWeather();
			String tem = aMapLocalWeatherLive.getTemperature();
			// Example: temperature "20" and weather "小雨" give "20度  小雨", a suitability of 不宜 and
			// the rain icon.
			todayWeather = tem + "度" + "  " + weather;
			menufrag_weather.setText(todayWeather);
			menufrag_place.setText(city);

			// Rain, snow or ice mark washing as unsuitable in the unfinish colour. Anything else
			// is shown as suitable in white.
			if (weather.contains("雨") || weather.contains("雪")
					|| weather.contains("冰")) {
				menufrag_washstate.setTextColor(menufrag_washstate.getResources()
						.getColor(R.color.unfinish));
				menufrag_washstate.setText("不宜");
			} else {
				menufrag_washstate.setTextColor(Color.WHITE);
				menufrag_washstate.setText("适宜");
			}

			// Rain is tested first, so text naming both rain and snow shows the rain icon; cloud
			// and any unknown text share the same icon.
			if (weather.contains("雨")) {
				menufrag_weathericon.setImageResource(R.drawable.menufrag_weather_rain);
			} else if (weather.contains("雪")) {
				menufrag_weathericon.setImageResource(R.drawable.menufrag_weather_snow);
			} else if (weather.contains("冰")) {
				menufrag_weathericon.setImageResource(R.drawable.menufrag_weather_snow);
			} else if (weather.contains("云")) {
				menufrag_weathericon.setImageResource(R.drawable.menufrag_weather_tosun);
			} else if (weather.contains("晴")) {
				menufrag_weathericon.setImageResource(R.drawable.menufrag_weather_sun);
			} else {
				menufrag_weathericon.setImageResource(R.drawable.menufrag_weather_tosun);
			}

			Log.d("LJW", todayWeather);
		}
	}

	public void getGWeather() {
		// The live-weather result arrives in onWeatherLiveSearched.
		mLocationManagerProxy.requestWeatherUpdates(
				LocationManagerProxy.WEATHER_TYPE_LIVE, this);
	}

	@Override
	public void getNetStatu(boolean netstatue) {
		// Each time true is reported both steps run again; getAd returns early once three banners
		// exist, while initMap requests a new location.
		if (netstatue) {

			getAd();
			initMap();
			
		}

	}

	/**
	 * 注册网络广播接收器
	 */
	private void registerNetworkReceiver() {
		IntentFilter filter = new IntentFilter(
				"android.net.conn.CONNECTIVITY_CHANGE"); // 监听网络广播
		// Registered during init, and removed again in onDestroyView.
		getActivity().registerReceiver(netRec, filter);
	}

	/**
	 * 注销网络广播接收器
	 */
	private void unRegisterNetworkReceiver() {
		getActivity().unregisterReceiver(netRec);
	}

	// 在销毁时停止监听网络广播
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unRegisterNetworkReceiver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops further ticks; a fragment whose banners never reached three never created the
		// executor.
		if (ses != null) {
			ses.shutdown();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Lets queued timer ticks move the pager again; the executor itself keeps running while
		// paused.
		isMove = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		isMove = false;
	}

}

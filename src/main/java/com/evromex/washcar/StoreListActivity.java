/*
 * Shows car-wash stores on a map around the user's position and lets the user search, browse and
 * open them. onCreate wires the views, makes the activity the map's location source and adds a
 * watcher to the search box. Each location fix moves a custom position marker and, when the
 * network is up, starts StoreListTask; its callback setInitView draws one marker per store. Camera
 * moves reload stores when the view moves more than 2000 m or the zoom changes, and a typed search
 * replaces the list instead. Shared fields tie these together: latitude/longitude from the last
 * fix, storeList (marker snippets index into it) and level, the last zoom, which picks plain or
 * detailed markers.
 */
package com.evromex.washcar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.amap.api.location.AMapLocalWeatherForecast;
import com.amap.api.location.AMapLocalWeatherListener;
import com.amap.api.location.AMapLocalWeatherLive;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnCameraChangeListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.evromex.jump.Jump;
import com.evromex.mytool.FinishActivity;
import com.evromex.mytool.MyPopUpBox;
import com.evromex.mytool.MyProgress;
import com.evromex.share.ShareData;
import com.evromex.wash.callback.LoginCallBack;
import com.evromex.wash.models.StoreList;
import com.evromex.wash.tasks.GoToHomeWashTask;
import com.evromex.wash.tasks.StoreListTask;
import com.evromex.wash.utils.SearchContent;
import com.evromex.wash.utils.cmd.CmdType;
import com.evromex.wash.utils.http.WashCarsHttpConnection;
import com.evromex.washcar.broadcast.NetReceiver;
import com.evromex.washcar.broadcast.NetReceiver.netBroCallBack;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own listener for location, weather, store-list results, info windows, camera
 * moves, the map location source, login, the orientation sensor and network changes, so all these
 * callbacks share the fields below.
 */
public class StoreListActivity extends Activity implements AMapLocationListener,AMapLocalWeatherListener,StoreListTask.StoreListCallback, InfoWindowAdapter, OnCameraChangeListener, LocationSource, LoginCallBack, SensorEventListener,netBroCallBack{
	/**
	 * Set in onCreate to the running instance, so other code can reach it statically.
	 */
	public static StoreListActivity instance;
	private AMap aMap;
	private MapView mapView;
	LinearLayout searchbackll;
	public static LinearLayout nointernetll;
	public static RelativeLayout nomalll;
	/**
	 * Static and shared: created in activate or getLocation, then destroyed in onPause and
	 * deactivate.
	 */
	public static LocationManagerProxy mLocationManagerProxy;

	static EditText searchcontent;
	ImageView search;
	ImageView mascotiv;
	TextView storelistbt;
	private StoreListTask task;

	private Marker mGPSMarker;
	private UiSettings mapUiSettings;
	AMapLocation amaplocations;

	/**
	 * Both stay 0.0 until a successful fix, and search() treats a longitude of 0 as no fix yet.
	 */
	private Double latitude = 0.0, longitude = 0.0;
	Integer id;

	private String myDetailAddress;

	private LatLng personll;
	private int screenWidth;
	private int screenHeight;

	private ShareData sd;
	/**
	 * Read from ShareData; 0 or 1 makes a marker tap show a login prompt instead of opening the
	 * store detail.
	 */
	private int loadTag;

	private String descType;
	private MarkerOptions marker;
	private List<MarkerOptions> markerlist = new ArrayList<MarkerOptions>();
	private List<MarkerOptions> markerlist2 = new ArrayList<MarkerOptions>();
	/**
	 * Updated by getNetStatu; onLocationChanged starts the store request only while this is true.
	 */
	public static boolean internet = false;

	private NetReceiver netRec;

	/**
	 * Sort type sent as the third argument of every StoreListTask.
	 */
	private String descTypes = CmdType.RANGES_DESC;
	/**
	 * Stores now on the map; each marker's snippet holds the index of its store here, which
	 * MarkClick parses back.
	 */
	private List<StoreList> storeList = new ArrayList<StoreList>();
	private Double movedlatitude = 0.0, movedlongitude = 0.0;
	/**
	 * Zoom at the last camera stop; above 15, markers use the detailed view and taps open the
	 * store.
	 */
	float level = 0;
	boolean one = true;
	/**
	 * Reference point for the 2000 m reload rule, reset to the camera target on every camera stop
	 * and to each new fix.
	 */
	private LatLng oldll;
	TextView titleshow_title;
	LinearLayout titleshow_back;
	TextView titleshow_rightbt;
	boolean markState = false;
	MyProgress mp;
	TextView map_searchbt;

	private SensorManager mSensorManager;
	private Sensor mSensor;

	private long lastTime = 0;
	/**
	 * Least gap in milliseconds between two rotations of the position marker.
	 */
	private final int TIME_SENSOR = 100;
	/**
	 * Last applied heading in degrees, kept within -180 to 180.
	 */
	private float mAngle;

	long time;
	/**
	 * Move events in the current mascot gesture; zero at ACTION_UP means the gesture was a tap.
	 */
	private int mascotNum = 0;
	
	private ImageView whereami;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		DisplayMetrics dm=this.getResources().getDisplayMetrics();
		this.screenWidth=dm.widthPixels;
		// Usable height is cut by 50 pixels; the mascot drag limit takes off a further 350.
		this.screenHeight =dm.heightPixels-50;
		// Pan instead of resize, so the keyboard does not shrink the map layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); 
		setContentView(R.layout.activity_shop_list);
        
		// init must run first because it finds mapView, which initMapView and mapView.onCreate
		// use; zoom 4 gives a wide view until the first fix animates to 15.
		init();
		initMapView();
		mapView.onCreate(savedInstanceState);
		aMap.moveCamera(CameraUpdateFactory.zoomTo(4));
		judge();
		// Registered in the FinishActivity list so it can be finished together with the other
		// store screens.
		FinishActivity.goStoreYesActivityList1.add(this);
	}
	
	public void init() {
		mp = new MyProgress(StoreListActivity.this);
		netRec = new NetReceiver(StoreListActivity.this);
		// Connectivity changes come back through getNetStatu, which triggers locating and loading.
		registerNetworkReceiver();
		sd = new ShareData(StoreListActivity.this);
		mapView=(MapView) findViewById(R.id.map);
		searchbackll = (LinearLayout) findViewById(R.id.searchbackll);
		search = (ImageView) findViewById(R.id.search);
		searchcontent = (EditText) findViewById(R.id.searchcontent);
		storelistbt = (TextView) findViewById(R.id.storelistbt);
		whereami=(ImageView) findViewById(R.id.whereami);
		mascotiv=(ImageView) findViewById(R.id.mascotiv);
		nointernetll = (LinearLayout) findViewById(R.id.nointernetll);
		nomalll = (RelativeLayout) findViewById(R.id.nomalll);
		map_searchbt = (TextView) findViewById(R.id.map_searchbt);

		titleshow_back = (LinearLayout) findViewById(R.id.titleshow_back);
		titleshow_title = (TextView) findViewById(R.id.titleshow_title);
		titleshow_rightbt = (TextView) findViewById(R.id.titleshow_rightbt);

		// 获取传感器管理服务
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE); 
		// The orientation sensor drives onSensorChanged, which rotates the position marker.
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		
		
		// 200 of 255 alpha gives the search overlay a see-through background.
		searchbackll.getBackground().setAlpha(200);
		searchbackll.setOnClickListener(new SearchBackClick());
		search.setOnClickListener(new SearchBt());
		searchcontent.setOnEditorActionListener(new SearchKeyBord());
		searchcontent.setOnFocusChangeListener(new SearchF());
		searchcontent.setOnClickListener(new SearchClick());
		map_searchbt.setOnClickListener(new SearchBt());

		titleshow_back.setOnClickListener(new Back());
		titleshow_title.setText("到店洗车");
		titleshow_rightbt.setVisibility(View.GONE);
		
		whereami.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getLocation();
				
			}
		});
		
		mascotiv.setOnTouchListener(movingEventListener);
		storelistbt.setOnClickListener(new GoToStore());
		nointernetll.setOnClickListener(new GoToSet());
		loadTag = sd.getLoading();
		descType = sd.getMapType();
		// The field starts unfocusable, so a tap reaches SearchClick, whose showSearch makes it
		// focusable again.
		searchcontent.clearFocus();
		searchcontent.setFocusable(false);
	}
	
	/**
	 * Asks the shared location proxy for live weather; results arrive in onWeatherLiveSearched,
	 * and the proxy must already exist.
	 */
	public void getGWeather() {
		
		   mLocationManagerProxy.requestWeatherUpdates(
		     1, this);
		}


	/**
	 * 初始化AMap对象
	 */
	private void initMapView() {
		// The map object is fetched once and then reused.
		if (aMap == null) {
			aMap = mapView.getMap();
			}
				// The position marker must exist before any fix, since onLocationChanged moves it.
				newGpsMark();
		aMap.setLocationSource(this);// 设置定位监听
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.setInfoWindowAdapter(this);
		aMap.setMyLocationType(AMap.LOCATION_TYPE_MAP_FOLLOW);
		aMap.setOnCameraChangeListener(this);
		aMap.setOnMarkerClickListener(new MarkClick());
	}
	

	/**
	 * 对marker标注点点击响应事件
	 */
	public class MarkClick implements OnMarkerClickListener {

		@Override
		public boolean onMarkerClick(Marker clickedMarker) {
			// At zoom above 15 a tap opens the store or asks for login; at lower zoom it animates
			// to zoom 17 on the marker, and the resulting camera stop reloads with detailed
			// markers, e.g. a tap at zoom 13 zooms in and the next tap opens the store.
			if(level>15){
				// The snippet is the storeList index written by addMarker or addMarkermore.
				Integer i = Integer.parseInt(clickedMarker.getSnippet());
				StoreList store = storeList.get(i);
				loadTag = sd.getLoading();
				if (loadTag != 1&&loadTag!=0) {
					Intent intent = new Intent();
					// 跳转的页面
					intent.setClass(StoreListActivity.this, StoreDetailActivity.class);
					// 数据的封装
					intent.putExtra("id", store.getId());
					// 启动页面
					startActivity(intent);
				} else {
					MyPopUpBox.showMyToast(StoreListActivity.this, "请先登录", Toast.LENGTH_SHORT);
				}
			}else{
				aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(clickedMarker.getPosition(), 17, 0, 0)), 1000, null);  
			}
			// Returning true consumes the tap, so the map's default marker handling does not run.
			return true;
		}
	}

	/**
	 * Plain azure pin used at zoom 15 or below; the title is the store name and the snippet its
	 * list index.
	 */
	public void addMarker(LatLng postion,String title,String snippet) {
		marker = new MarkerOptions();
		marker.title(title);
		marker.snippet(snippet);
		marker.position(postion);
		BitmapDescriptor descriptor = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE); 
		marker.icon(descriptor);
		marker.perspective(true);
		marker.draggable(true);
		aMap.addMarker(marker);

	}

	

	/**
	 * 方法必须重写
	 */
	@Override
	@SuppressLint("InflateParams")
	public View getInfoContents(Marker marker) {
		
		// Returning null here lets getInfoWindow supply the whole window.
		return null;

	}

	
	/**
	 * 方法必须重写
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		// A fresh whitelayout view is inflated for every info window shown.
		View infoWindow = getLayoutInflater().inflate(
				R.layout.whitelayout, null);
		
		return infoWindow;
	}

	/**
	 * 定位监听
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		
		// Fixes are ignored after deactivate has cleared mListener.
		if (mListener != null && amapLocation != null) {
			
			// Error code 0 marks a usable fix; only then are coordinates, address and the position
			// marker updated.
			if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
				Log.d("LOC", "定位方法被调用了");
				amaplocations = amapLocation;
				longitude =  amapLocation.getLongitude();
					// 获取纬度
				latitude =  amapLocation.getLatitude();
				
					myDetailAddress = amapLocation.getAddress();
					
					LatLng here = new LatLng(latitude, longitude);
					
					mGPSMarker.setPosition(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
					
							personll = new LatLng(latitude, longitude);
							// The camera distance check now measures from this fix.
							oldll = personll;
					
			}
			// Arguments are longitude, latitude, sort type and "1", in that order.
			if(internet){	
				task = new StoreListTask(StoreListActivity.this);
				task.execute(
						String.valueOf(longitude),
						String.valueOf(latitude),descTypes,"1");
			}
			// Centers on the last good fix at zoom 15; the camera stop then runs
			// onCameraChangeFinish.
			aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(personll, 15, 0, 0)), 1000, null); 
		}

	}

	/**
	 * Platform location callbacks are required by the interface but unused; fixes come through the
	 * AMapLocation overload.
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
	
	@Override
	protected void onResume() {
		// Umeng analytics page timing, ended again in onPause.
		MobclickAgent.onPageStart("店铺信息");
		MobclickAgent.onResume(this);
		mapView.onResume();
		// The sensor is active only while resumed and is removed again in onPause.
		registerSensorListener();
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("店铺信息");
		MobclickAgent.onPause(this);
		// The location proxy is torn down on every pause, so activate or getLocation must build it
		// again.
		mLocationManagerProxy.destroy();
		mapView.onPause();
		unRegisterSensorListener();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Pairs with registerNetworkReceiver in init.
		unRegisterNetworkReceiver();
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	/**
	 * Gets the proxy and requests a network-based fix with a time of -1, which the AMap SDK treats
	 * as a single fix, and a 10 m distance; the result comes to onLocationChanged.
	 */
	private void getLocation(){
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);
		mLocationManagerProxy.requestLocationData(
				LocationProviderProxy.AMapNetwork, -1, 10, this);
	
	}
	/**
	 * StoreListTask callback: closes the progress dialog, clears markers, replaces storeList and
	 * draws each store, detailed when level is above 15; indexOf gives the first equal entry, so
	 * the snippet matches the loop position when entries are distinct.
	 */
	@Override
	public void setInitView(List<StoreList> list) {
		mp.close();
		cleanMark();
		storeList = list;
		if (list.size() > 0) {
			for (StoreList store : list) {
				Log.i("store: ", store.getName());
				LatLng latlng = new LatLng(store.getLat(), store.getLog());
				if(level > 15){
					addMarkermore(latlng, store, String.valueOf(list.indexOf(store)));
				}else{
					addMarker(latlng, store.getName(), String.valueOf(list.indexOf(store)));
				}
			}
		}
	}
	
	/**
	 * Builds the detailed marker view with name, distance, lowest price and star image;
	 * addMarkermore turns it into an icon.
	 */
	public View getview(StoreList store) {

		View view = this.getLayoutInflater().inflate(R.layout.custom_info_window, null);
        TextView titleView = ((TextView) view.findViewById(R.id.info_window_store_name));
        titleView.setText(store.getName());
        TextView howfar = ((TextView) view.findViewById(R.id.howfar));
        TextView nowprice = ((TextView) view.findViewById(R.id.nowprice));
        ImageView star=(ImageView) view.findViewById(R.id.star);
        LatLng ll = new LatLng(store.getLat(),store.getLog());
        
        // Meters divided by 1000 and cut to three characters: 2345 m gives "2.345", shown as
        // "2.3Km", while 12345 m gives "12.".
        float m = AMapUtils.calculateLineDistance(personll, ll)/1000;
        String str = String.valueOf(m);
        howfar.setText(str.substring(0, 3) + "Km");
        nowprice.setText(String.valueOf(store.getLowPrice())+"\n元起");
        // Stars 1 to 4 get their own image; any other value, including 0, shows five stars.
        int starNum=store.getStar();
        if(starNum==1){
        	star.setImageResource(R.drawable.onestar);
    	}else if(starNum==2){
    		star.setImageResource(R.drawable.twostar);
    	}else if(starNum==3){
    		star.setImageResource(R.drawable.threestar);
    	}else if(starNum==4){
    		star.setImageResource(R.drawable.fourstar);
    	}else{
    		star.setImageResource(R.drawable.fivestar);
    	}
		return view;
	}

	

	/**
	 * 用于跳转到登录页面的方法
	 * 
	 * @param str
	 *            存入Jump.where的跳转路径
	 */
	public void goToLoading(String str) {
		Intent intent = new Intent(StoreListActivity.this, LoginActivity.class);
		Bundle b = new Bundle();
		Jump j = new Jump();
		j.where = str;
		j.id = id;
		b.putSerializable("jump", j);
		intent.putExtras(b);
		startActivity(intent);
	}

	/**
	 * Required by LoginCallBack; login results are not used here.
	 */
	@Override
	public void loginCallBack(boolean isSuccess, String phone, String password,
			String message) {

	}
	

	private AsyncTask<Void, Void, SearchContent> searchtask;
	/**
	 * Posts the search text with the current coordinates, and runs only after a fix has set a
	 * nonzero longitude.
	 */
	public void search() {
		searchtask = new AsyncTask<Void, Void, SearchContent>() {

			@Override
			protected SearchContent doInBackground(Void... params) {
				WashCarsHttpConnection http = WashCarsHttpConnection.getInstance(
						"http://api.example:80/washingartifact", "/store/searchStore");
				Map<String, String> hm = new HashMap<String, String>();
				hm.put("search", searchcontent.getText().toString());
				hm.put("log", longitude.toString());
				hm.put("lat", latitude.toString());
				String res = http.sendPostMessage(hm);
				// The parsed response is returned, but onPostExecute reads the static
				// SearchContent.content.
				SearchContent sc = new SearchContent(res);
				return sc;
			}

			@Override
			protected void onPostExecute(SearchContent result) {
				hideSearch();
				// Null content shows a failure toast, a non-success message shows nothing, and an
				// empty store list shows a not-found toast.
				if (SearchContent.content != null) {
					if (SearchContent.content.message.equals("成功")) {
						if (SearchContent.content.store.size() != 0) {
							// storeList takes the results, so marker snippets now index the search
							// results.
							storeList.clear();
							storeList.addAll(SearchContent.content.store);
							cleanMark();
							for(int i=0;i<SearchContent.content.store.size();i++){
								LatLng latlng = new LatLng(SearchContent.content.store.get(i).getLat(),SearchContent.content.store.get(i).getLog());
								// Search results always get detailed markers, whatever the zoom.
								addMarkermore(latlng, SearchContent.content.store.get(i), String.valueOf(SearchContent.content.store.indexOf(SearchContent.content.store.get(i))));
								
							}
							
							// Moves to the first result at zoom 17; with text in the box, the
							// camera stop then redraws storeList without a new request.
							LatLng ll = new LatLng(SearchContent.content.store.get(0).getLat(),SearchContent.content.store.get(0).getLog());
							aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(ll, 17, 0, 0)), 1000, null); 
						} else {
							MyPopUpBox.showMyBottomToast(StoreListActivity.this, "未找到店铺", Toast.LENGTH_SHORT);
						}
					}

				} else {
					MyPopUpBox.showMyToast(StoreListActivity.this, "获取数据失败", Toast.LENGTH_SHORT);
				}
				super.onPostExecute(result);
			}
		};
		if (longitude != 0) {
			searchtask.execute();

		} else {
			MyPopUpBox.showMyToast(StoreListActivity.this, "网络连接异常", Toast.LENGTH_SHORT);
			hideSearch();
		}
	}

	public class SearchClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			showSearch();
		}

	}

	public class SearchKeyBord implements OnEditorActionListener {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Only the keyboard's search action starts a search; returning false leaves normal
			// editor handling in place.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				search();
			}
			return false;
		}
	}

	public class SearchF implements OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Gaining focus opens the search overlay and the soft keyboard.
			if (hasFocus) {
				showSearch();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(searchcontent, 0);
			}
		}

	}

	public class SearchBackClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			hideSearch();
		}

	}

	public class SearchBt implements OnClickListener {

		@Override
		public void onClick(View v) {
			search();
		}

	}



	/**
	 * Clearing the search box restores the normal view: it hides the overlay, clears markers, asks
	 * for a new fix and reloads stores at the last known coordinates; the new fix then loads again
	 * if the network is up.
	 */
	public void judge() {
		searchcontent.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(searchcontent.getText().toString().length()==0){
					hideSearch();
					cleanMark();
					getLocation();	
					task = new StoreListTask(StoreListActivity.this);
					task.execute(
							String.valueOf(longitude),
							String.valueOf(latitude),descTypes,"1");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	/**
	 * Opens system settings from the no-internet banner.
	 */
	public class GoToSet implements OnClickListener {

		@Override
		public void onClick(View v) {
			startActivity(new Intent(Settings.ACTION_SETTINGS));
		}
	}
	
	/**
	 * Hands the last fix and address to StoreActivity under the keys "lat", "long" and
	 * "myaddress".
	 */
	public class GoToStore implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(StoreListActivity.this,StoreActivity.class);
			intent.putExtra("lat", latitude);
			intent.putExtra("long", longitude);
			intent.putExtra("myaddress", myDetailAddress);
			startActivity(intent);
		}
	}

	/**
	 * Set by activate and cleared by deactivate; onLocationChanged acts only while it is non-null.
	 */
	private OnLocationChangedListener mListener;

	/**
	 * Starts the home-wash request with the current coordinates, then opens GoHomeActivity.
	 */
	public class GoHome implements OnClickListener {

		@Override
		public void onClick(View v) {
			GoToHomeWashTask.goToHomeWash(longitude.toString(),
					latitude.toString());
			Intent intnet = new Intent(StoreListActivity.this,
					GoHomeActivity.class);
			startActivity(intnet);
		}
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		
	}

	/**
	 * With an empty search box, it reloads stores at the camera target only if the move exceeds
	 * 2000 m or the zoom changed, e.g. 2500 m at the same zoom reloads but 500 m does not. With
	 * text in the box, it just redraws storeList in the style for the new zoom.
	 */
	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {//镜头移至完毕后
			// personll is reset to the last fix, and it is the fallback reference when oldll is
			// null.
			personll = new LatLng(latitude, longitude);
			float m = 0;
			if(oldll!=null){
				m=AMapUtils.calculateLineDistance(oldll, cameraPosition.target);
			}else{
				m=AMapUtils.calculateLineDistance(personll, cameraPosition.target);
			}
			if(searchcontent.getText().toString().length()==0){
			if(m>2000||level!=cameraPosition.zoom){
				cleanMark();		
				task = new StoreListTask(StoreListActivity.this);
				movedlatitude = cameraPosition.target.latitude;
				movedlongitude = cameraPosition.target.longitude;
				task.execute(
						String.valueOf(cameraPosition.target.longitude),
						String.valueOf(cameraPosition.target.latitude),descTypes,"1");
			}
		}else{
			cleanMark();
			for(int i=0;i<storeList.size();i++){
				LatLng latlng = new LatLng(storeList.get(i).getLat(),storeList.get(i).getLog());
				if(cameraPosition.zoom>15){
					addMarkermore(latlng, storeList.get(i), String.valueOf(storeList.indexOf(storeList.get(i))));
				}else{
					addMarker(latlng,storeList.get(i).getName(), String.valueOf(storeList.indexOf(storeList.get(i))));
				}
			}
		}
			// Updated last, so the next stop compares against this one; setInitView, which
			// finishes later, sees the new zoom.
			level = cameraPosition.zoom;
			oldll = cameraPosition.target;
	}
	
	
	/**
	 * Called by the map when the location layer is turned on; the proxy and request are made only
	 * if no proxy exists.
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		
		mListener = listener;

		if (mLocationManagerProxy == null) {
			mLocationManagerProxy = LocationManagerProxy.getInstance(this);
			
			mLocationManagerProxy.requestLocationData(
					LocationProviderProxy.AMapNetwork, -1, 10, this);
		}
	}

	/**
	 * Drops the listener, stops and destroys the proxy, nulls it so activate rebuilds it, and
	 * stops the sensor.
	 */
	@Override
	public void deactivate() {
		mListener = null;
		if (mLocationManagerProxy != null) {
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.destroy();
		}
		mLocationManagerProxy = null;
		unRegisterSensorListener();
	}
	/**
	 * Same layout as getview but with longer distance and price text, rendered to a Bitmap and
	 * copied at full size.
	 */
	public Bitmap getBitMap(StoreList store) {
			View view =
	                  this.getLayoutInflater().inflate(R.layout.custom_info_window, null);

			TextView titleView = ((TextView) view.findViewById(R.id.info_window_store_name));
			titleView.setText(store.getName());
			TextView howfar = ((TextView) view.findViewById(R.id.howfar));
			TextView nowprice = ((TextView) view.findViewById(R.id.nowprice));
	        ImageView star=(ImageView) view.findViewById(R.id.star);
	        LatLng ll = new LatLng(store.getLat(),store.getLog());
	        
			float m = AMapUtils.calculateLineDistance(personll, ll)/1000;
			String str = String.valueOf(m);
	        // For 4200 m this reads "4.2" between the prefix and suffix text.
	        howfar.setText("相距"+str.substring(0, 3)+"公里");
			nowprice.setText("价格:" + String.valueOf(store.getLowPrice()));
			int starNum=store.getStar();
	        if(starNum==1){
	        	star.setImageResource(R.drawable.onestar);
	    	}else if(starNum==2){
	    		star.setImageResource(R.drawable.twostar);
	    	}else if(starNum==3){
	    		star.setImageResource(R.drawable.threestar);
	    	}else if(starNum==4){
	    		star.setImageResource(R.drawable.fourstar);
	    	}else{
	    		star.setImageResource(R.drawable.fivestar);
	    	}
			Bitmap icon = BitmapDescriptorFactory.fromView(view).getBitmap();
			//获取BitmapDescriptor的Bitmap对象
			Bitmap bt = Bitmap.createBitmap(icon, 0, 0, icon.getWidth(), icon.getHeight());
		return bt;
	}
	
	/**
	 * Detailed marker whose icon is rendered from getview; the snippet is the storeList index.
	 */
	public void addMarkermore(LatLng postion, StoreList store,String which) {
		marker = new MarkerOptions();
		marker.position(postion);
		marker.title(store.getName());
		marker.snippet(which);
		marker.icon(BitmapDescriptorFactory.fromView(getview(store)));
		marker.draggable(true);
		aMap.addMarker(marker);

	}
	/**
	 * aMap.clear removes every marker, including the position marker, so it is recreated and
	 * placed at the last fix.
	 */
	public void cleanMark() {
		aMap.clear();
		newGpsMark();
		mGPSMarker.setPosition(new LatLng(latitude, longitude));
	}
	
	/**
	 * Drags the mascot image within the screen and treats a gesture without moves as a tap.
	 */
	private View.OnTouchListener movingEventListener = new View.OnTouchListener() {
	    int lastX, lastY;
	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
	        switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN:{
				time = System.currentTimeMillis();
	            lastX = (int) event.getRawX();//获取触摸事件触摸位置的原始X坐标
	            lastY = (int) event.getRawY();
	            break;
	        }
	        case MotionEvent.ACTION_MOVE: {
	            mascotNum++;
	            // Offsets come from raw screen coordinates, so they do not depend on the view's
	            // own position.
	            int dx = (int) event.getRawX() - lastX;
	            int dy = (int) event.getRawY() - lastY;
	            int left = v.getLeft() + dx;
	            int top = v.getTop() + dy;
	            int right = v.getRight() + dx;
	            int bottom = v.getBottom() + dy;
	            if (left < 0) {
	                left = 0;
	                right = left + v.getWidth();
	            }
	            // E.g. screenWidth 1080 and width 200: a left of 950 gives right 1150, clamped to
	            // right 1080 and left 880.
	            if (right > screenWidth) {
	                right = screenWidth;
	                left = right - v.getWidth();
	            }
	            if (top < 0) {
	                top = 0;
	                bottom = top + v.getHeight();
	            }
	            // E.g. 1920 px display: screenHeight is 1870, so the bottom stops at 1520.
	            if (bottom > (screenHeight-350)) {
	                bottom = (screenHeight-350);
	                top = bottom - v.getHeight();
	            }
	            v.layout(left, top, right, bottom);
	            lastX = (int) event.getRawX();
	            lastY = (int) event.getRawY();
	            break;
	        }
	        // No move events since ACTION_DOWN counts as a tap and shows the help toast; the
	        // counter is reset for the next gesture.
	        case MotionEvent.ACTION_UP: {
					if(mascotNum == 0) {
					MyPopUpBox.showMyBottomToast(StoreListActivity.this, "有任何疑问，请咨询4000000000", Toast.LENGTH_SHORT);
	            }
	            mascotNum = 0;
	            break;
	        }
	        default:
	            break;
	        }
	        // Consuming every event keeps move and up events coming to this view.
	        return true;
	    }
	};
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		 // Events within 100 ms of the last applied rotation are dropped.
		 if (System.currentTimeMillis() - lastTime < TIME_SENSOR) {
	            return;
	     }
		 switch (event.sensor.getType()) {
	        case Sensor.TYPE_ORIENTATION:
	            // Azimuth plus screen rotation, brought into -180 to 180: 350 with rotation 90
	            // gives 440, then 80; 300 with rotation 0 gives -60.
	            float x = event.values[SensorManager.DATA_X];
	            x += getScreenRotationOnPhone(this);
	            x %= 360.0F;
	            if (x > 180.0F)
	                x -= 360.0F;
	            else if (x < -180.0F)
	                x += 360.0F;
	            // Changes under 5 degrees are skipped without updating lastTime, so the next event
	            // is checked at once.
	            if (Math.abs(mAngle - x) < 5.0F) {
	                break;
	            }
	            mAngle = x;
	            if (mGPSMarker != null) {
	                // The heading is negated before being applied to the flat position marker.
	                mGPSMarker.setRotateAngle(-mAngle);
	            }
	            lastTime = System.currentTimeMillis();
	            break;
	        }
		 
		 
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	/**
	 * Fastest rate; the 100 ms throttle in onSensorChanged limits the actual marker updates.
	 */
	public void registerSensorListener() {
		   // 第三个参数有四种模式.SensorManager.SENSOR_DELAY_FASTEST即最快.
		   // SENSOR_DELAY_GAME 游戏开发中使用
		   // SENSOR_DELAY_NORMAL 正常速度
		   // SENSOR_DELAY_Ui 对于使用者来说最慢.
		   mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_FASTEST);
	}
	
	public void unRegisterSensorListener() {
		mSensorManager.unregisterListener(this, mSensor);
	}
	
	/**
	 * Maps display rotation to degrees added to the azimuth; 270 is returned as -90, the same
	 * angle modulo 360.
	 */
	public static int getScreenRotationOnPhone(Context context) {
		int rotation = 0;
		final Display display = ((WindowManager) context.getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();
				
				switch (display.getRotation()) {
				case Surface.ROTATION_0:
					rotation = 0;
					break;
						        
		case Surface.ROTATION_90:
					rotation = 90;
					break;
						        
		case Surface.ROTATION_180:
					rotation = 180;
					break;
						        
		case Surface.ROTATION_270:
					rotation = -90;
					break;
	    }
		return rotation;
	}
	
	/**
	 * Flat marker anchored at its center, so rotation turns it in place; it is kept in mGPSMarker.
	 */
	public void newGpsMark(){
		mGPSMarker = aMap.addMarker(new MarkerOptions()
		   .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
		     R.drawable.location_marker)))
		     .anchor(0.5f, 0.5f)
		     .setFlat(true)
		     .perspective(true));
	}
	
	/**
	 * Makes the field focusable again before asking for focus, since hideSearch leaves it
	 * unfocusable.
	 */
	public void showSearch(){
		searchbackll.setVisibility(View.VISIBLE);
		searchcontent.setFocusable(true);
		searchcontent.setFocusableInTouchMode(true);
		searchcontent.requestFocus();
		searchcontent.requestFocusFromTouch();
		searchcontent.setGravity(Gravity.LEFT);
		searchcontent.setHint("搜索洗车行...");
	}
	/**
	 * Reverses showSearch: drops focus, makes the field unfocusable so the next tap goes to
	 * SearchClick, hides the keyboard and the overlay.
	 */
	public void hideSearch(){
		searchcontent.clearFocus();
		searchcontent.setFocusable(false);
		searchcontent.setGravity(Gravity.CENTER_HORIZONTAL);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchcontent.getWindowToken(), 0);
		searchbackll.setVisibility(View.GONE);
	}
	public class Back implements OnClickListener {

		@Override
		public void onClick(View v) {
			finish();
		}
	}
	
	/**
	 * Listens for connectivity broadcasts; the receiver reports back through getNetStatu.
	 */
	private void registerNetworkReceiver() {
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netRec, filter);
	}

	private void unRegisterNetworkReceiver() {
		unregisterReceiver(netRec);
	}
	
	/**
	 * When connected, shows the progress dialog and requests a fix; the fix starts the store
	 * request, and setInitView closes the dialog.
	 */
	@Override
	public void getNetStatu(boolean netstatue) {
		internet = netstatue;
		if(internet){
			mp.showPro();
			mp.showtv("正在加载信息...");
			getLocation();
		}
	}

	@Override
	public void onWeatherForecaseSearched(AMapLocalWeatherForecast weatherForecast) {
		
	}

	@Override
	public void onWeatherLiveSearched(AMapLocalWeatherLive weatherLive) {
		// City, weather and temperature are read into locals only when the result has error code
		// 0.
		if (weatherLive != null && weatherLive.getAMapException().getErrorCode() == 0) {
	    	 String city = weatherLive.getCity();
	    	 String weather = weatherLive.getWeather();
	    	 String temperature = weatherLive.getTemperature();
		}
	}
}

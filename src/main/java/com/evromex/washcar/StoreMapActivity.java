/*
 * Shows a store on an AMap map and hands navigation off to an installed map app. onCreate reads
 * the destination from the extras that StoreDetailActivity's GoToNavi sets, init places a marker
 * and centres the camera on it, and getLocation requests network fixes whose callback stores the
 * user's position in startLatLng. The navigate button launches the first available of AMap, Baidu,
 * Mapbar and Google Maps, and only Baidu receives the start point. The overridden lifecycle
 * methods pass the matching calls on to the MapView.
 */
package com.evromex.washcar;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.evromex.wash.utils.CheckInstalledApplication;
import com.evromex.wash.utils.navi.AMapNavigator;
import com.evromex.wash.utils.navi.BaiduMapNavigator;
import com.evromex.wash.utils.navi.GoogleMapNavigator;
import com.evromex.wash.utils.navi.MapBarNavigator;
import com.umeng.analytics.MobclickAgent;

public class StoreMapActivity extends Activity implements AMap.OnMarkerClickListener,
			AMap.OnInfoWindowClickListener, AMapLocationListener{
	private AMap aMap;		//定义一个地图对象
	private MapView mapView;//地图容器视图
	private Button startNavigater;
	
	//地图位置导航的要素：开始点，结束点
	private LatLng startLatLng;
	private LatLng endLatLng;
	
	private String store_name;
	private String store_address;
	
	//定位
	private LocationManagerProxy mLocationManagerProxy;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_map);
		
		//获得
		mapView = (MapView) findViewById(R.id.map);	//获取地图控件引用
		startNavigater = (Button) findViewById(R.id.start_navi_btn);
		// The MapView must get onCreate with the saved state before init calls getMap on it.
		mapView.onCreate(savedInstanceState);//此方法必须重写
		/**
		 * 获取店铺的位置，确定终点
		 */
		
		double end_latitude = getIntent().getDoubleExtra("latitude",30.557680194578);
		double end_longitude = getIntent().getDoubleExtra("longitude", 104.07249206547);
		store_name = getIntent().getStringExtra("store_name");
		store_address = getIntent().getStringExtra("store_address");		
		
		/**
		 * 设置终点
		 */
		endLatLng = new LatLng(end_latitude, end_longitude);
		
		/**
		 * 初始化AMap
		 */
		init();
		/**
		 * 得到起点的位置
		 */
		getLocation();
		
		/**
		 * 开始导航
		 */
		startNavigater.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				/**
				 * 先要判断需要导航的地图是否已经安装，如果已经安装就启动该程序传递参数并且导航
				 * 如果都没有安装就提示
				 */
				CheckInstalledApplication instance = CheckInstalledApplication
						.getInstance(StoreMapActivity.this);

				// The order of checks sets the preference, and only the first installed app is
				// launched.
				if (instance.isAvilibleForAMap()) {
					AMapNavigator.startNavi(StoreMapActivity.this, store_name,
							endLatLng.latitude, endLatLng.longitude);
				} else if (instance.isAvilibleForBaiduMap()) {
					// The only navigator given startLatLng, which stays null until
					// onLocationChanged receives its first successful fix.
					BaiduMapNavigator
							.startNavi(StoreMapActivity.this, store_name,
									startLatLng, endLatLng);
				} else if (instance.isAvilibleForMapBar()) {
					MapBarNavigator.startNavi(StoreMapActivity.this, store_name,
							endLatLng.latitude, endLatLng.longitude);
				} else if (instance.isAvilibleForGoogleMap()) {
					GoogleMapNavigator.startNavi(StoreMapActivity.this,
							store_name, endLatLng.latitude, endLatLng.longitude);
				} else {
					// 没有安装默认的map软件
					Toast.makeText(StoreMapActivity.this, R.string.no_location_software,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	private void init() {
		// The map is fetched only once; a later init call reuses it.
		if(aMap == null) {
			aMap = mapView.getMap();
		}
		aMap.setOnMarkerClickListener(this);       // 对amap添加设置marker点击响应
        aMap.setOnInfoWindowClickListener(this);// 对amap设置信息窗点击事件响应
        aMap.setMyLocationEnabled(true);// 显示我的位置
        
        // addMarker needs a non-null aMap, so it runs after the fetch and listener setup above.
        addMarker();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("店铺信息");
		MobclickAgent.onResume(this);
		mapView.onResume();	//此方法必须重写
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("店铺信息");
		MobclickAgent.onPause(this);
		mapView.onPause();	//此方法必须重写
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocationManagerProxy.destory();
		mapView.onDestroy();//此方法必须重写
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	
	/** 添加marker，必须在AMap 对象初始化不为空的时候添加 */
	private void addMarker() {
        aMap.addMarker(new MarkerOptions().position(endLatLng).title(store_name).snippet(store_address)
                .icon(BitmapDescriptorFactory.defaultMarker(210.0F)).perspective(true)
                .draggable(true));
        
        // 设置地图中心
      aMap.moveCamera(CameraUpdateFactory.changeLatLng(endLatLng));
      // zoomBy adds 6 to the current zoom level rather than setting an absolute level.
      aMap.moveCamera(CameraUpdateFactory.zoomBy(6));
    }
	
	@Override
	public void onInfoWindowClick(Marker marker) {
		Log.i("marker_info_window", "你点击的是" + marker.getTitle());
	}
	
	@Override
	public boolean onMarkerClick(Marker marker) {
		marker.showInfoWindow();// 设置默认显示一个infowinfow
		Log.i("marker", "你点击的是" + marker.getTitle());
		// Returning false lets AMap's default marker handling continue after the info window is
		// shown.
		return false;
	}

	/**
	 * The android.location.LocationListener methods are required by the listener interface and
	 * left empty; only the AMapLocation overload is used.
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
	public void onLocationChanged(AMapLocation amapLocation) {
		// Error code 0 means the fix succeeded; a failed fix leaves startLatLng as it was.
		if(amapLocation != null&& amapLocation.getAMapException().getErrorCode() == 0) {
			double location_longitude = amapLocation.getLongitude();
			double location_latitude = amapLocation.getLatitude();
			
			startLatLng = new LatLng(location_latitude, location_longitude);
		}
	}
	
	/***
	 * 定位
	 */
	private void getLocation() {
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);
		// 不使用GPS，每隔60秒发起一次网络定位请求，在onDestroy中释放
		mLocationManagerProxy.setGpsEnable(false);
		// Requests "lbs" network fixes with a 60,000 ms minimum interval and 15 as the minimum
		// distance, delivered to this activity's onLocationChanged.
		mLocationManagerProxy.requestLocationData(
				"lbs", 60 * 1000, 15, this);
	}
}

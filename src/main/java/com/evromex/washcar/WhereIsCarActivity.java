/*
 * Lets the user pick a place on an AMap map and returns it to the calling activity. Location fixes
 * arrive in onLocationChanged(AMapLocation), which moves the position marker, shows the address
 * and starts a POI search near the fix. Moving the map camera more than 20 m while the search box
 * is empty starts another nearby search, and the keyboard search key runs a keyword search.
 * onPoiSearched refills the shared list and sets backresult to the first result, while typing
 * refills the same list with input tips. Tapping a row ticks it and pans the map, and the confirm
 * button returns backresult through setResult.
 */
package com.evromex.washcar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.overlay.PoiOverlay;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.evromex.otherclass.Result;
import com.evromex.wash.utils.adapters.WhereIsCarListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置选择界面
 */
public class WhereIsCarActivity extends Activity implements AMapLocationListener,
AMap.OnCameraChangeListener,LocationSource,TextWatcher,PoiSearch.OnPoiSearchListener{
	ImageView whereami;
	LinearLayout back;
	ListView wherelistview;
	TextView mylocation;
	Button yes;
	EditText autotv;
	WhereIsCarListAdapter wla;
	/**
	 * 我的地址
	 */
	private String myDetailAddress;
	
	/**
	 * oldll is the camera centre of the last camera-triggered search and personll the last located
	 * position; onCameraChangeFinish measures distance from one of them.
	 */
	LatLng oldll,personll;
	/**
	 * Shared by the list adapter, the input-tip callback and the POI callback, and cleared and
	 * refilled in place by each of them.
	 */
	List<Result> list=new ArrayList<Result>();
	/**
	 * Passed as the resultCode to setResult when a place is confirmed.
	 */
	public static final int RESULT_CODE = 1;
	//返回的数据
	Result backresult;
	AMap aMap;
	MapView map;
	
	private LocationManagerProxy mLocationManagerProxy;
	private LocationSource.OnLocationChangedListener mListener;
	/**
	 * 勾勾显示的标志位
	 */
	public static int gougouNum=0;
	
	private Marker mGPSMarker;
	private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private PoiResult poiResult; // poi返回的结果
    /**
     * Page index sent with each query; doSearchQuery resets it to 0.
     */
    private int currentPage = 0;// 当前页面，从0开始计数
    private String keyWord = "";
    /**
     * Stay 0.0 until the first fix; cleanMark puts the position marker back at these values.
     */
    private Double latitude = 0.0;
    private Double longitude = 0.0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(  
		        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);  
		setContentView(R.layout.activity_where_is_car);
		map = (MapView) findViewById(R.id.map);
		// The MapView needs onCreate with the saved state before getMap is used; the other
		// lifecycle calls are forwarded in onResume, onPause and onDestroy.
		map.onCreate(savedInstanceState);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		map.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		map.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		map.onDestroy();
		// Stops location updates and releases the location proxy when the screen goes away.
		deactivate();
	}

	// 初始化
	public void init() {
		 initMap();
		back=(LinearLayout)findViewById(R.id.back);
		wherelistview=(ListView)findViewById(R.id.wherelistview);
		wla=new WhereIsCarListAdapter(this, list);
		wherelistview.setAdapter(wla);
		mylocation=(TextView)findViewById(R.id.mylocation);
		whereami=(ImageView)findViewById(R.id.whereami);
		yes=(Button)findViewById(R.id.yes);
		autotv=(EditText)findViewById(R.id.autotv);
		autotv.addTextChangedListener(this);
		whereami.setOnClickListener(new WhereAmI());		
		wherelistview.setOnItemClickListener(new ListItem());		
		autotv.setOnEditorActionListener(new SearchKeyBord());
		autotv.clearFocus();
		back.setOnClickListener(new Back());
		yes.setOnClickListener(new CallBackContent());
	}
	/**
	 * 初始化高德地图的方法
	 */
	public void initMap () {
		if (aMap == null) {
			aMap = map.getMap();
		}
		// The position marker is added only after aMap is obtained, since newGpsMark draws on it.
		newGpsMark();
		// Making this the location source lets the map call activate and deactivate when the
		// location layer is enabled.
		aMap.setLocationSource(this);
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		// 设置定位的类型，可以由定位、跟随或地图根据面向方向旋转几种
		aMap.setMyLocationType(2);
		aMap.setOnCameraChangeListener(this);
	}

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
	public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int rCode) {
		
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// Only rCode 0 is handled, and a result whose query differs from the current query field
		// is ignored, so only the newest search fills the list.
		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {
				if (result.getQuery().equals(query)) {
					poiResult = result;
					
					List<PoiItem> poiItems = poiResult

					.getPois();
					List<SuggestionCity> suggestionCities = poiResult

					.getSearchSuggestionCitys();
					if (poiItems != null && poiItems.size() > 0) {
						cleanMark();// 清理之前搜索结果的marker
						
						PoiOverlay poiOverlay = new PoiOverlay(aMap, poiItems);
						// Removing first keeps overlays from being added twice before addToMap
						// draws the markers.
						poiOverlay.removeFromMap();
						poiOverlay.addToMap();
						list.clear();
						for (int i=0;i<poiItems.size();i++) {
							Result r=new Result();
							r.name=poiItems.get(i).getTitle();
							// The address joins province, city and snippet with no separator.
							r.address=poiItems.get(i).getProvinceName()+poiItems.get(i).getCityName()+poiItems.get(i).getSnippet();
							r.lat=poiItems.get(i).getLatLonPoint().getLatitude();
							r.lng=poiItems.get(i).getLatLonPoint().getLongitude();
							r.latlng=new LatLng(poiItems.get(i).getLatLonPoint().getLatitude(),poiItems.get(i).getLatLonPoint().getLongitude());
							list.add(r);
							// Assigned on every pass but always to element 0, so after the loop
							// backresult is the first POI; for 10 results it is still the first.
							backresult=list.get(0);
						}
						// A new adapter is bound to the refilled list.
						wla=new WhereIsCarListAdapter(this, list);
						wherelistview.setAdapter(wla);
						wla.notifyDataSetChanged();
					}  
					else if (suggestionCities != null && suggestionCities.size() > 0) {
					}
				}
			}
		}
	}

	/**
    * POI信息查询
    */
   public void doSearchQuery() {
       currentPage = 0;
       keyWord = autotv.getText().toString();
       query = new PoiSearch.Query(keyWord, "", "成都市");// 第一个参数表示查询关键字，第二个参数表示查询类型，第三个参数表示poi搜索区域（空字符串代表全国）
       query.setPageSize(10);// 设置每页最多返回多少条poiitem

       query.setPageNum(currentPage);// 设置查第一页

       poiSearch = new PoiSearch(this, query);
       poiSearch.setOnPoiSearchListener(this);
       // The result arrives in onPoiSearched, which checks it against this query.
       poiSearch.searchPOIAsyn();// 异步搜索

   }
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String newText = s.toString().trim();
		// Clearing the box drops focus, but a tip request is still sent for the empty text.
		if(newText.length() == 0){
			autotv.clearFocus();
		}
		Inputtips inputtips = new Inputtips(WhereIsCarActivity.this, 
			new Inputtips.InputtipsListener() {
					 
			 @Override
			 public void onGetInputtips(List<Tip> tipList, int rCode) {
	            if (rCode == 0) {// 正确返回
	                
					// Tip rows carry only name and district. latlng is not assigned here, so
					// tapping such a row does not pan the map.
					list.clear();
					for (int i=0;i<tipList.size();i++) {
	                	Result r=new Result();
	                	r.name=tipList.get(i).getName();
	                	r.address=tipList.get(i).getDistrict();
	                	list.add(r);
	                }
					wla.notifyDataSetChanged();
	            }
			}});
		try {
			// A failed request is only printed; the list keeps its previous rows.
			inputtips.requestInputtips(newText, "成都市");
		} catch (AMapException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	public class WhereAmI implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			getLocation();
		}
		
	}
	
	/**
	 * 列表监听
	 */
	public class ListItem implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The list is redrawn first and then the tapped row's tick is shown directly, at zoom
			// 19 over 500 ms when the row has coordinates.
			wla.notifyDataSetChanged();
			if (list.get(position).latlng!=null){
				aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(list.get(position).latlng, 19, 0, 0)),500,null);
			}
			ImageView iv=(ImageView)view.findViewById(R.id.gougouiv);
			iv.setVisibility(View.VISIBLE);
			backresult=list.get(position);
			gougouNum=position;
			
		}
		
	}
	
	public class Back implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			finish();
		}
		
	}
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
        // The proxy is created once; a later activate only replaces the listener while a proxy
        // exists.
        if (mLocationManagerProxy == null) {
            mLocationManagerProxy = LocationManagerProxy.getInstance(this);
            mLocationManagerProxy.requestLocationData(
                    LocationProviderProxy.AMapNetwork, -1, 10, this);
        }
	}

	@Override
	public void deactivate() {
		// A null listener makes onLocationChanged ignore any fix that arrives afterwards.
		mListener = null;
        if (mLocationManagerProxy != null) {
        	mLocationManagerProxy.removeUpdates(this);
        	mLocationManagerProxy.destroy();
        }
        mLocationManagerProxy = null;
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		
	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		// Runs only while the search box is empty. Distance is measured from oldll, or from
		// personll if no camera search has run; with neither set, m stays 0 and no search starts.
		if (autotv.getText().toString().trim().length()==0) {
			LatLonPoint llp = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
			float m=0;
			if (oldll!=null){
				m=AMapUtils.calculateLineDistance(oldll, cameraPosition.target);
			}else {
				if (personll!=null){
					m=AMapUtils.calculateLineDistance(personll, cameraPosition.target);
				}
			}
			// For example, moving 35 m from the last centre starts a new search, while 15 m does
			// nothing.
			if (m>20){
				cleanMark();
				query = new PoiSearch.Query("", "", "成都市");// 第一个参数表示查询关键字，第二个参数表示查询类型，第三个参数表示poi搜索区域（空字符串代表全国）
		        query.setPageSize(10);// 设置每页最多返回多少条poiitem

		        query.setPageNum(currentPage);// 设置查第一页

				if (llp != null) {

		        	poiSearch = new PoiSearch(this, query);

		        	poiSearch.setOnPoiSearchListener(this);

		        	// The search is limited to 2000 m around the camera centre.
		        	poiSearch.setBound(new PoiSearch.SearchBound(llp, 2000,true));

		        	poiSearch.searchPOIAsyn();// 异步搜索

		        }

				// oldll moves only when a search starts, so small moves add up against the last
				// search centre.
				oldll=cameraPosition.target;
			}
		}
	}
	/**
     * 定位回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
    	// Fixes are handled only while the map has an active listener.
    	if (mListener != null && amapLocation != null) {
        if (amapLocation != null
                &&amapLocation.getAMapException().getErrorCode() == 0) {
            LatLonPoint llp = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
            Log.d("LJW", "定位方法被调用了");
            longitude = amapLocation.getLongitude();
            latitude = amapLocation.getLatitude();
            myDetailAddress = amapLocation.getAddress();
            LatLng ll=new LatLng(latitude, longitude);
            mGPSMarker.setPosition(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
            mylocation.setText("我的位置:\n"+amapLocation.getAddress());
	        // Stored as the base for camera distance checks and as the camera target below.
	        personll=new LatLng(latitude, longitude);
	        query = new PoiSearch.Query("", "", "成都市");// 第一个参数表示查询关键字，第二个参数表示查询类型，第三个参数表示poi搜索区域（空字符串代表全国）
	        query.setPageSize(10);// 设置每页最多返回多少条poiitem

	        query.setPageNum(currentPage);// 设置查第一页

	        if (llp != null) {

	        	poiSearch = new PoiSearch(this, query);

	        	poiSearch.setOnPoiSearchListener(this);

	        	poiSearch.setBound(new PoiSearch.SearchBound(llp, 2000,true));

	        	poiSearch.searchPOIAsyn();// 异步搜索

	        }
          
        } else {
            Log.e("AmapErr","Location ERR:" + amapLocation.getAMapException().getErrorCode());
        }
       
        // Runs even when this fix failed, re-centring on an earlier position if one was set.
        if (personll != null) {
        	aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(personll, 19, 0, 0)),1000,null);
        }

    }
    }

    private void getLocation () {
		// A new proxy replaces the stored one, and the fix comes back through onLocationChanged;
		// deactivate later stops whichever proxy is stored.
		mLocationManagerProxy = LocationManagerProxy.getInstance(this);
		mLocationManagerProxy.requestLocationData("lbs", -1, 10, this);
	}
    public class MyAdapter extends BaseAdapter{
    	LayoutInflater inflater;
    	List<Result> reslist;
    	public MyAdapter (List<Result> reslist) {
    		super();
    		this.reslist=reslist;
    		inflater=LayoutInflater.from(WhereIsCarActivity.this);
    	}
		@Override
		public int getCount() {
			return reslist.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView=inflater.inflate(R.layout.wherelistviewlayout, null);
			TextView name=(TextView)convertView.findViewById(R.id.wherenametv);
			TextView address=(TextView)convertView.findViewById(R.id.whereaddresstv);
			ImageView gougouiv=(ImageView)convertView.findViewById(R.id.gougouiv);
			// Only the row at gougouNum shows its tick; all others are hidden but keep their
			// space.
			if (gougouNum==position){
				gougouiv.setVisibility(View.VISIBLE);
			}else {
				gougouiv.setVisibility(View.INVISIBLE);
			}
			name.setText(reslist.get(position).name);
			address.setText(reslist.get(position).address);
			return convertView;
		}
    	
    }
    
    /**
     * 当前地址标记
     */
  	public void newGpsMark(){
  		// Centre anchor so the icon sits on the coordinate; flat so it lies on the map surface.
  		mGPSMarker=aMap.addMarker(new MarkerOptions()
  		.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.whereiacardingwei)))
  		.anchor(0.5f, 0.5f)
  		.setFlat(true)
  		.perspective(true));
  	}
  	
  	/**
  	 * 搜索框监听
  	 */
  	public class SearchKeyBord implements TextView.OnEditorActionListener{

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Only the search action runs a keyword query; returning false leaves the default
			// editor handling in place.
			if (actionId==EditorInfo.IME_ACTION_SEARCH) {  
	        	doSearchQuery();
			} 
			return false;
		}
  		
  	}
  	
  	public void cleanMark() {
  		// clear removes every overlay, the position marker included, so it is re-added at the last
  		// known coordinates, which are (0,0) before the first fix.
  		aMap.clear();
  		newGpsMark();
  		mGPSMarker.setPosition(new LatLng(latitude, longitude));
  	} 
    
    /**
     * 回传数据监听
     */
    public class CallBackContent implements View.OnClickListener{

		/**
		 * backresult is set by the first POI result or by a list tap; until then a toast asks for
		 * a pick. The extras keys must match what the caller reads.
		 */
		@Override
		public void onClick(View v) {
			if (backresult == null) {
				Toast.makeText(WhereIsCarActivity.this, "请先选择地址", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("backname", backresult.name);
			intent.putExtra("lat", backresult.lat);
			intent.putExtra("lng", backresult.lng);
			intent.putExtra("address", backresult.address);
			WhereIsCarActivity.this.setResult(RESULT_CODE, intent);
			WhereIsCarActivity.this.finish();
		}
    	
    }
}

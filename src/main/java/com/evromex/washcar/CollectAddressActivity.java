/*
 * Lists the user's saved addresses, loaded through GetAddressTask, and lets the user add or edit
 * one or, in order mode, pick one to return to the caller with result code RESULT. Intent extras
 * read in init pick the mode. "address"="order" makes a tap return the entry.
 * "discount"="discount" makes each address load be followed by CheckDiscountTask, whose locations
 * then replace the list. "first"="orderFirst" is passed on to the add screen. Registering with
 * ChangeCollectAddressActivity.setRefreshPlace lets that screen trigger a reload, and each reload
 * builds a fresh DefaultAddressAdapter.
 */
package com.evromex.washcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evromex.jsoncontent.AddressStore;
import com.evromex.jsoncontent.DiscountContent;
import com.evromex.mytool.MyPopUpBox;
import com.evromex.mytool.MyProgress;
import com.evromex.share.ShareData;
import com.evromex.wash.tasks.CheckDiscountTask;
import com.evromex.wash.tasks.GetAddressTask;
import com.evromex.wash.utils.adapters.DefaultAddressAdapter;

import java.util.ArrayList;
import java.util.List;

//默认地址的activity
public class CollectAddressActivity extends Activity implements DefaultAddressAdapter.TellPlaceCallBack,GetAddressTask.GetAddressCallBack,CheckDiscountTask.CheckDiscountCallBack,ChangeCollectAddressActivity.RefreshPlaceCallBack{
	TextView titleshow_title;//标题控件
	LinearLayout titleshow_back;//回退
	TextView titleshow_rightbt;//编辑按钮
	ListView place_listview;//默认地址的列表
	FrameLayout place_fram;//初始化数据的布局
	ShareData sd;
	
	TextView address_discount_tv;//有抵用劵地址时显示的提示
	
	boolean isOrder=false;//判断是否是从订单中点击地址进入的
	
	boolean isDisocunt=false;//是否是以优惠地址方式进入的
	
	DefaultAddressAdapter da;
	/**
	 * Refilled in place on each successful load; AddressClick indexes it by list position, so it
	 * must match what the adapter shows whenever the discount mode is off.
	 */
	List<AddressStore> collectList;//集合
	
	/**
	 * Built from the discount's location and coordinate strings; taps read from this list instead
	 * of collectList when isDisocunt is set.
	 */
	List<AddressStore> discountList;
	
	RelativeLayout addaddressll;//底部的添加地址
	
	RelativeLayout address_addre;
	RelativeLayout place_noplace;//如果没有地址要显示的布局
	TextView address_add;//添加地址
	/**
	 * Static, so it is shared by all instances and outlives this one; onDestroy resets it so a
	 * later opening does not start in edit mode.
	 */
	public static boolean isChange=false;//是否处于编辑状态
	public static int RESULT=3;
	
	MyProgress mp;
	String address=null;
	
	
private boolean isOrderFirst;//首次下单
	
	/**
	 * onActivityResult only acts on this request code, which is used for the add-address screen.
	 */
	private int FIRSTORDERREQUEST=1;//首次下单请求码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_default_address);
		init();
	}
	
	
	
	/**
	 * Mode flags are read from the intent before any view is set up, because the title text
	 * depends on isOrder; the method ends by starting the first address load.
	 */
	public void init()
	{
		discountList=new ArrayList<AddressStore>();
		isOrderFirst=false;
		sd=new ShareData(CollectAddressActivity.this);
		mp=new MyProgress(CollectAddressActivity.this);
		Intent intent=getIntent();
		address=intent.getStringExtra("address");
		// A missing extra leaves the flag false, since each check tests for null before comparing.
		if(address!=null&&address.equals("order"))
		{
			isOrder=true;
		}
		
		if(intent.getStringExtra("discount")!=null&&intent.getStringExtra("discount").equals("discount"))
		{
			isDisocunt=true;
		}
		
		if(intent.getStringExtra("first")!=null&&intent.getStringExtra("first").equals("orderFirst"))
		{
			isOrderFirst=true;
		}
		
		place_fram=(FrameLayout)findViewById(R.id.place_fram);
		
		titleshow_back=(LinearLayout)findViewById(R.id.titleshow_back);
		titleshow_title=(TextView)findViewById(R.id.titleshow_title);
		titleshow_rightbt=(TextView)findViewById(R.id.titleshow_rightbt);
		place_listview=(ListView)findViewById(R.id.place_listview);
		
		place_listview.setVerticalScrollBarEnabled(false);
		
		address_add=(TextView)findViewById(R.id.address_add);
		address_addre=(RelativeLayout)findViewById(R.id.address_addre);
		place_noplace=(RelativeLayout)findViewById(R.id.place_noplace);
		addaddressll=(RelativeLayout)findViewById(R.id.addaddressll);
		
		address_discount_tv=(TextView)findViewById(R.id.address_discount_tv);

		// From here on, a save in ChangeCollectAddressActivity reaches refreshPlaceCallBack and
		// reloads this list.
		ChangeCollectAddressActivity.setRefreshPlace(this);
		
		//根据是否从订单界面进入设置标题
		if(isOrder)
		{
			titleshow_title.setText("选择地址");
		}else{
			titleshow_title.setText("地址管理");
		}
		titleshow_rightbt.setText("编辑");
		
		titleshow_back.setOnClickListener(new Back());
		address_addre.setOnClickListener(new AddAddress());
		titleshow_rightbt.setOnClickListener(new ChangeClick());
		collectList=new ArrayList<AddressStore>();
		
		place_listview.setOnItemClickListener(new AddressClick());
	
		Log.d("LJW", "init");
		getPlace();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		isChange=false;
		
		
	}

	
	//tellPlaceCallBack是DefaultAddressAdapter类中的回调接口
	@Override
	public void tellPlaceCallBack(String msg,boolean yes) {
		// The adapter reports the outcome of an action on a row; success reloads from the server,
		// and the message is shown either way.
		if(yes)
		{
			getPlace();
		}
		MyPopUpBox.showMyBottomToast(CollectAddressActivity.this, msg, Toast.LENGTH_SHORT);
	}
	
	
	
	public void getPlace()
	{
		// The loading animation covers place_fram until getAddressCallBack closes it, whether the
		// load worked or not.
		mp.showAnimLoading(place_fram);
		GetAddressTask gt=new GetAddressTask(CollectAddressActivity.this,CollectAddressActivity.this);
		gt.getAddress();
	}
	

	//getAddressCallBack是一个通过自定义Task中返回的回调接口
	@Override
	public void getAddressCallBack(String msg,List<AddressStore> list, boolean yes) {
		mp.closeAnimLoading();
		//如果成功了那么显示相对应的适配器
		if(yes)
		{
			if(list.size()!=0)
			{
				place_noplace.setVisibility(View.GONE);
				collectList.clear();
				collectList.addAll(list);
				 da=new DefaultAddressAdapter(CollectAddressActivity.this,collectList,CollectAddressActivity.this);
				 place_listview.setAdapter(da);
			}else
			{
				// With no addresses left, edit mode is dropped so the button label and isChange
				// agree.
				titleshow_rightbt.setText("编辑");
				isChange=false;
				place_noplace.setVisibility(View.VISIBLE);
			}
		}else
		{
			MyPopUpBox.showMyBottomToast(CollectAddressActivity.this, msg, Toast.LENGTH_SHORT);
		}
		
		// The discount lookup runs after every address load, success or failure, and on success
		// its list replaces whatever was just shown.
		if(isDisocunt)
		{
			getDiscountPlace();
		}
	}
	
	
	
	
	public void getDiscountPlace()
	{
		CheckDiscountTask ct=new CheckDiscountTask(this,this);
		ct.checkDiscount();
	}
	
	
	/**
	 * getLimitLocation holds ";"-separated place names and getCoords ";"-separated "lng,lat" pairs
	 * matched by index. For example, names "A;B" with coords "104.0,30.6;104.1,30.7" give two
	 * entries, the first with lng 104.0 and lat 30.6. Each entry gets the same fixed province and
	 * city text and the stored phone. A failed check changes nothing.
	 */
	@Override
	public void checkDiscountCallBack(String msg, DiscountContent dc,boolean yes) {

		if(yes)
		{
			discountList.clear();
			String[] strs=dc.getLimitLocation().split(";");
			
			String[] zuoStrs=dc.getCoords().split(";");
			// The raw string's length is tested rather than the array's, because splitting an
			// empty string still yields one empty element.
			if(dc.getLimitLocation().length()!=0)
			{
				
				place_noplace.setVisibility(View.GONE);
				for(int i=0;i<strs.length;i++)
				{
					AddressStore as=new AddressStore();
					as.setAddress("四川省 成都市");
					as.setPhone(sd.getphone());
					as.setRemarks(strs[i]);
					as.setLat(Double.parseDouble(zuoStrs[i].split(",")[1]));
					as.setLng(Double.parseDouble(zuoStrs[i].split(",")[0]));
					discountList.add(as);
				}
				// The hint is shown and the add row hidden, since the list now holds only discount
				// locations.
				address_discount_tv.setVisibility(View.VISIBLE);
				address_addre.setVisibility(View.GONE);
				da=new DefaultAddressAdapter(CollectAddressActivity.this,discountList,CollectAddressActivity.this);
				 place_listview.setAdapter(da);
				
			}else
			{
				place_noplace.setVisibility(View.VISIBLE);
			}
		}
	}
	

	
	
	//当在ChangeCollectAddressActivity类中添加地址的一个回调接口
	//返回时间yes表示添加收藏地址成功了，那么也重新去获取地址
	@Override
	public void refreshPlaceCallBack(boolean yes) {
		if(yes)
		{
			getPlace();
		}
	}
	
	
	
	public class AddAddress implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(CollectAddressActivity.this,ChangeCollectAddressActivity.class);
			// The first-order marker is passed on so the add screen knows this is a first order.
			if(isOrderFirst)
			{
				intent.putExtra("firstOrder", "firstOrder");
			}
			// The add screen is started for a result so that a newly added address can be handed
			// straight back in onActivityResult.
			startActivityForResult(intent, FIRSTORDERREQUEST);
		}
		
	}
	
	
	public class Back implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			finish();
		}
		
	}
	
	public class ChangeClick implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			// The label switches between edit and save, and notifyDataSetChanged redraws the rows
			// for the new state; da stays null until the first non-empty load.
			if(isChange)
			{
				titleshow_rightbt.setText("编辑");
				isChange=false;
				if(da!=null)
				{
					da.notifyDataSetChanged();
				}
			}else{
				titleshow_rightbt.setText("保存");
				isChange=true;
				if(da!=null)
				{
					da.notifyDataSetChanged();
				}
			}
		}
		
	}
	
	
	
	public class AddressClick implements AdapterView.OnItemClickListener
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The returned entry comes from discountList in discount mode, because that is the
			// list the adapter is showing.
			if(isOrder)
			{
				Intent intent=new Intent();
				Bundle b=new Bundle();
				if(isDisocunt)
				{
					b.putSerializable("address", discountList.get(position));
				}else{
					b.putSerializable("address", collectList.get(position));
				}
				intent.putExtras(b);
				setResult(RESULT, intent);
				finish();
			}else
			{
				// Outside order mode the address opens for editing, not for a result; a save comes
				// back through refreshPlaceCallBack instead.
				Intent intent=new Intent(CollectAddressActivity.this,ChangeCollectAddressActivity.class);
				Bundle b=new Bundle();
				b.putSerializable("address", collectList.get(position));
				intent.putExtras(b);
				startActivity(intent);
				
			}
		}
		
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request or result code leaves this screen open.
		if(requestCode==FIRSTORDERREQUEST&&resultCode==ChangeCollectAddressActivity.RESULT)
		{
			// The address bundle from the add screen is put into the reply, and the screen
			// finishes with RESULT, so the caller gets the new address without a second tap.
			Bundle b=data.getExtras();
			AddressStore as=(AddressStore)b.getSerializable("address");
			Intent intent=new Intent();
			Bundle b2=new Bundle();
			if(!isDisocunt)
			{
				b2.putSerializable("address", as);
			}
			intent.putExtras(b);
			setResult(RESULT, intent);
			finish();
		}
	}
	
	
}

/*
 * Collects an at-home wash order (car, address with coordinates and remark, phone, time slot),
 * restoring earlier choices from ShareData, then sends it down one of three payment routes. init
 * starts a chain: checkVip, then checkVipCallBack calls checkDiscount, then checkDiscountCallBack
 * calls getOrderTimes for state 1. These callbacks set vipPayType (1) and discountPayType (2), and
 * YesClick sums the two to pick the route. Slots come from getTimeContent for the chosen
 * coordinates and are split into todayList and tomorrowList. The ChooseTime dialog shows them
 * through the shared timelist and its adapter tcaa. Normal orders end in goHomePayCallBack and
 * Alipay; VIP and discount orders end in paySuccess or payFail.
 */
package com.evromex.washcar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evromex.gohomewash.GoHomePayDiolog;
import com.evromex.jsoncontent.AddressStore;
import com.evromex.jsoncontent.DiscountContent;
import com.evromex.jsoncontent.TimeAlerContent;
import com.evromex.jsoncontent.VipContent;
import com.evromex.mytool.FinishActivity;
import com.evromex.mytool.MyDioLog;
import com.evromex.mytool.MyPopUpBox;
import com.evromex.mytool.MyProgress;
import com.evromex.share.ShareData;
import com.evromex.wash.tasks.CheckDiscountTask;
import com.evromex.wash.tasks.CheckVipTask;
import com.evromex.wash.tasks.GetGoHomeTimeTask;
import com.evromex.wash.tasks.GetUserPayTimesTask;
import com.evromex.wash.tasks.GoHomePayTask;
import com.evromex.wash.tasks.PayAsDiscountTask;
import com.evromex.wash.tasks.PayAsVipTask;
import com.evromex.wash.utils.adapters.TimeChooseAlerAdapter;
import com.evromex.wash.utils.http.WashCarsHttpConnection;
import com.evromex.wash.utils.pay.AlipayPay;
import com.evromex.wash.utils.pay.PayHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageWriteActivity extends Activity implements GoHomePayTask.GoHomePayCallBack,GetGoHomeTimeTask.GetGoHomeTimeCallBack,PayAsVipTask.PayAsVipCallBack,PayAsDiscountTask.PayAsDiscountCallBack,CheckVipTask.CheckVipCallBack,CheckDiscountTask.CheckDiscountCallBack,GetUserPayTimesTask.GetUserPayTimesCallBack{
/**
 * Both CollectAddressActivity launches use this request code, so onActivityResult tells first-time
 * entry from a change by the result code alone.
 */
private   static  final int  REQUEST_CODE = 0;
private   static final int CHOOSE_CAR = 1;
LinearLayout back;
TextView titleshow_title;
TextView whereiscartv;
TextView watch_vip_tv;
RelativeLayout collect_add_placere;
RelativeLayout collect_addressre;
String userCarAddress;
String userCarRemerk;
String userCarlat;
String userCarlng;
TextView timetv;
String nowTimestr;
LinearLayout watch_vip;
TextView phoneedit;
Button yes;
/**
 * Static, so every instance shares it. It is read from the intent in init, may be replaced by
 * "1.00" in getUserPayTimesCallBack, and is the amount given to PayHandler and AlipayPay in
 * goHomePayCallBack.
 */
public static String nowpricestr;
TextView nowprice;
TextView nowpricetitle;
public static String orignalpricestr;
TextView carcontenttv;
RelativeLayout carrel;
TextView washcartv;
RelativeLayout timerel;
String userCarWashTime;
/**
 * Stays hidden unless checkDiscountCallBack finds enough discount uses for the current state. Its
 * checked state chooses discount over the other routes in YesClick.
 */
CheckBox discountcheckbox;//打折
RelativeLayout discountrel;//打折
View discount_xian_up;
View discount_xian_down;
/**
 * Comes from the "washstate" extra (default 0). Values 1 to 4 pick the title and which VIP counter
 * applies, and the value is passed to every pay task as washstate.
 */
int userState;
GoHomePayDiolog gd;
//判断结果
private int vipNomalCount=0;
private int vipMeirongCount=0;
private int vipShenduCount=0;
private String vipEndTime=null;
private int discountNomalCount=0;
private String discountEndTime=null;
//优惠限定的洗车地点
private String[] places;
//初始化
LayoutInflater inflater;
/**
 * The list the time adapter actually displays. Its contents are swapped between todayList and
 * tomorrowList rather than the adapter being pointed at those lists.
 */
List<TimeAlerContent> timelist;
List<TimeAlerContent> todayList;
List<TimeAlerContent> tomorrowList;
Button timetodaybt;
Button timetomorrowbt;
GridView timechoosegv;
TimeChooseAlerAdapter tcaa;
ImageView pay_ser_icon;
TextView tv;
MyProgress mp;
AlertDialog.Builder timeAler;
AlertDialog aler;
ShareData sd;
String remark=null;
//pay情况
private int vipPayType=0;
private int discountPayType=0;
/**
 * Set by the discount checkbox. While true, the address picker is sent a "discount" extra.
 */
private boolean isDiscount=false;
String userCar;
String userCarNum;
String userPhone;
MyDioLog md;
/**
 * Service point of the slot picked in TimeAlerGvClick, sent with every order.
 */
int userServicePoint;
String  userBorke;
String nextDay;
/**
 * Counts how many of four saved values exist: phone, address, coordinates and remark. Only when
 * all four are present is the saved-address row shown instead of the add-address row.
 */
private int firstAddAddress=0;
@Override
protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_message_write);
      // init must run first because it creates sd and finds every view used below.
      init();

      FinishActivity.activityList.add(this);
      // A restored car name is shown as stored, while a fresh choice in onActivityResult is shown
      // with the "车辆:" prefix.
      if (sd.getCarNum()!=null) {
        userCarNum=sd.getCarNum();
        userCar	 =sd.getCar();
        washcartv.setText(userCar);
	}
      if (sd.getGoHomePhone()!=null) {
		userPhone=sd.getGoHomePhone();
		phoneedit.setText(userPhone);
		firstAddAddress++;
	}
      //地点初始化
      if (sd.getAddress()!=null) {
		userCarAddress=sd.getAddress();
		whereiscartv.setText(sd.getAddress());
		firstAddAddress++;
	}
      if (sd.getLat()!=null&&sd.getLng()!=null) {
		userCarlat=sd.getLat();
		userCarlng=sd.getLng();
		// Slot loading starts as soon as saved coordinates exist, so the time dialog can open
		// without visiting the address picker.
		getTimeContent(userCarlat, userCarlng);
		firstAddAddress++;
	}
      if (sd.getRemark()!=null) {
		userCarRemerk=sd.getRemark();
		carcontenttv.setText(userCarRemerk);
		firstAddAddress++;
	}

      // Example: phone, address and coordinates are saved but there is no remark. The count is 3,
      // so the add-address row appears and the saved one is hidden.
      if (firstAddAddress==4) {
		 collect_add_placere.setVisibility(View.GONE);
			collect_addressre.setVisibility(View.VISIBLE);
	}else {
		 collect_add_placere.setVisibility(View.VISIBLE);
			collect_addressre.setVisibility(View.GONE);
	}
      // This checks the view found in init, not the string. If the layout has no nowprice view,
      // the price title is hidden instead.
      if (nowprice!=null) {
		nowprice.setText(nowpricestr);
	}else {
		nowpricetitle.setVisibility(View.GONE);
	}
      //初始化两天时间
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
      Date curDate = new Date(System.currentTimeMillis());//获取当前时间
      nowTimestr= formatter.format(curDate);
      Calendar cal = Calendar.getInstance();  
      try {
		cal.setTime(formatter.parse(nowTimestr));
	} catch (ParseException e1) {
		e1.printStackTrace();
	}  
      cal.add(Calendar.DAY_OF_YEAR,1);
      //获得后一天的日期
      nextDay=formatter.format(cal.getTime());
}

public  void init(){
	mp=new MyProgress(this);
	gd=new GoHomePayDiolog(this);
	Intent intent=getIntent();
	  // Missing extras leave the prices null; a missing washstate gives 0, which matches no title
	  // case and sends VipPay to its default branch.
	  nowpricestr=intent.getStringExtra("nowprice");
      orignalpricestr=intent.getStringExtra("orignalprice");
      userState=intent.getIntExtra("washstate", 0);
	sd=new ShareData(this);
   inflater= LayoutInflater.from(this);
   timelist=new ArrayList<TimeAlerContent>();
   // Later loads in getTimeContent replace tcaa with a new adapter over the same timelist.
   // ChooseTime attaches whatever tcaa is current each time it opens.
   tcaa=new TimeChooseAlerAdapter(this, timelist);
   todayList=new ArrayList<TimeAlerContent>();
   tomorrowList=new ArrayList<TimeAlerContent>();
 phoneedit=(TextView) findViewById(R.id.phoneedit);//电话
nowprice=(TextView) findViewById(R.id.nowprice);
watch_vip=(LinearLayout) findViewById(R.id.watch_vip);
yes=(Button) findViewById(R.id.yes);
back=(LinearLayout) findViewById(R.id.back);
  washcartv=(TextView) findViewById(R.id.washcartv);
  timetv=(TextView) findViewById(R.id.timetv);
  nowpricetitle=(TextView) findViewById(R.id.nowpricetitle);
  carrel=(RelativeLayout) findViewById(R.id.carrel);
  timerel=(RelativeLayout) findViewById(R.id.timerel);
  whereiscartv=(TextView) findViewById(R.id.whereiscartv);
  carcontenttv=(TextView) findViewById(R.id.carcontenttv);
 	collect_addressre=(RelativeLayout) findViewById(R.id.collect_addressre);
 	discountcheckbox=(CheckBox) findViewById(R.id.discountcheckbox);//打折
   collect_add_placere=(RelativeLayout) findViewById(R.id.collect_add_placere);	
   titleshow_title=(TextView) findViewById(R.id.titleshow_title);
   discountrel=(RelativeLayout) findViewById(R.id.discountrel);//打折
   discount_xian_up=findViewById(R.id.discount_xian_up);
   discount_xian_down=findViewById(R.id.discount_xian_down);
   watch_vip_tv=(TextView) findViewById(R.id.watch_vip_tv);
   
  back.setOnClickListener(new Back());
  discountcheckbox.setOnClickListener(new CheckBoxChecked());
  carrel.setOnClickListener(new MyCar());
  yes.setOnClickListener(new YesClick());
  timerel.setOnClickListener(new ChooseTime());
  collect_addressre.setOnClickListener(new GoToCollect());
  collect_add_placere.setOnClickListener(new FirstAddPlace());
  watch_vip.setOnClickListener(new GoToWatchVip());
  // Both the layout and its text open VipActivity.
  watch_vip_tv.setOnClickListener(new GoToWatchVip());
 
  switch (userState) {
  case 1:
	titleshow_title.setText("普洗下单");
	break; 
  case 2:
		titleshow_title.setText("精洗下单");
		break;
  case 3:
		titleshow_title.setText("美容养护下单");
		break;
  case 4:
		titleshow_title.setText("深度清洁下单");
		break;
  }
  // Only starts the check chain; the pay-type fields change later, when the callbacks arrive.
  checkVip();
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
   // Both address activities answer on REQUEST_CODE, so the branch is chosen by resultCode.
   if(requestCode==REQUEST_CODE){
	   // A first-time address swaps the rows, stores every value in ShareData so the next onCreate
	   // restores it, and reloads slots for the new coordinates.
	   if (resultCode==CollectAddressActivity.RESULT) {
		collect_add_placere.setVisibility(View.GONE);
		collect_addressre.setVisibility(View.VISIBLE);
		Bundle b=data.getExtras();
    	AddressStore as=(AddressStore) b.getSerializable("address");
        phoneedit.setText(as.getPhone());
        userPhone=as.getPhone();
        whereiscartv.setText(as.getAddress());
        carcontenttv.setText(as.getRemarks());
       userCarRemerk =as.getRemarks();
       userCarAddress=as.getAddress();
        sd.saveAddress(as.getAddress());
        sd.saveLat(as.getLat()+"");
        sd.saveLng(as.getLng()+"");
        sd.saveRemark(as.getRemarks());
        sd.saveGoHomePhone(as.getPhone());
        getTimeContent(as.getLat()+"", as.getLng()+"");
        userCarlat=as.getLat()+"";
        userCarlng=as.getLng()+"";
	} else if (resultCode==ChangeCollectAddressActivity.RESULT) {
	        Bundle b=data.getExtras();
	    	AddressStore as=(AddressStore) b.getSerializable("address");
	       userCarRemerk =as.getRemarks();
	       userCarAddress=as.getAddress();
	        phoneedit.setText(as.getPhone());
	        whereiscartv.setText(as.getAddress());
	        carcontenttv.setText(as.getRemarks());
	        collect_add_placere.setVisibility(View.GONE);
			collect_addressre.setVisibility(View.VISIBLE);
	        sd.saveAddress(as.getAddress());
	        sd.saveLat(as.getLat()+"");
	        sd.saveLng(as.getLng()+"");
	        sd.saveRemark(as.getRemarks());
	        sd.saveGoHomePhone(as.getPhone());
	        getTimeContent(as.getLat()+"",as.getLng()+"");
	        userCarlat=as.getLat()+"";
	        userCarlng=as.getLng()+"";
	}
   }else if (requestCode==CHOOSE_CAR) {
	  if (resultCode==RESULT_OK) {
		  String CarNumber=data.getStringExtra("carNumber");
     	   String CarName=data.getStringExtra("carName"); 	
           userBorke=data.getStringExtra("broke");	
      	   washcartv.setText("车辆:"+CarName);
      	   sd.saveCarNum(CarNumber);
      	   sd.saveCar(CarName);
      	userCar=CarName;
      	userCarNum=CarNumber;
	}
}
}
 /**
  * Sends the coordinates to the server on a background thread, turns each top-level entry into a
  * TimeAlerContent, and splits the result on the UI thread. A null result is treated as a network
  * failure.
  */
 public void getTimeContent(final String lat,final String lng){
	   new AsyncTask<Void, Void, List<TimeAlerContent>>() {

		@Override
		protected List<TimeAlerContent> doInBackground(Void... params) {
			WashCarsHttpConnection http=WashCarsHttpConnection.getInstance("http://washcar.example:80/washingartifact","/user/serverPoint/checkBusying");
			 Map<String,String> paramsamp=new HashMap<String, String>();
			 paramsamp.put("lng", lng);
			paramsamp.put("lat", lat);
			   String result=http.sendPostMessage(paramsamp);
			 // Stays null when the response cannot be read as a JSON object or a field is missing,
			 // and onPostExecute turns that into a toast.
			 List<TimeAlerContent> slots=null;
			 try{
			 TreeMap<String, Object> m=getMapForJson(result);
			 if (m!=null) {
				    // Keys are walked in TreeMap order, which sorts strings lexically, not in
				    // response order. For example, keys "1", "10", "2" would come out as "1",
				    // "10", "2".
				    Iterator<String> keyIter= m.keySet().iterator();
				  String key;
				    int a=0;
				    JSONObject jsono=new JSONObject(result);
				    slots=new ArrayList<TimeAlerContent>();
				  while (keyIter.hasNext()) {
				    
				   key = keyIter.next();
				   // Each value is fetched as text and parsed again as an object holding timesolt,
				   // isBusy, servicePoint and onday.
				   String strs=jsono.getString(key);
				   JSONObject jsono2=new JSONObject(strs);
				     TimeAlerContent t=new TimeAlerContent();
				     t.time=jsono2.getString("timesolt");
					 t.statue=jsono2.getBoolean("isBusy");
					 t.servicePoint=jsono2.getInt("servicePoint");
					 t.onday=jsono2.getString("onday");
					 	 slots.add(t);
					 	 Log.d("LJW", "a:"+a);
					     Log.d("LJW","timelist总长度:"+slots.size());
				  }
				}
			 }catch(JSONException e) {
		e.printStackTrace();
	}
			return slots;
		}
		@Override
		protected void onPostExecute(List<TimeAlerContent> result) {
			// Both lists are cleared before the null check, so a failed load leaves no slots from
			// the previous address.
			todayList.clear();
			 tomorrowList.clear();
			 if (result!=null) {
			    for (int i = 0; i < result.size(); i++) {
				 // The first 24 entries go to today and the rest to tomorrow. Example: 30 entries
				 // give 24 today and 6 tomorrow.
				 if (i<24) {
					  todayList.add(result.get(i));
				}else {
					 tomorrowList.add(result.get(i));
				}
				}
			    timelist.clear();
			    timelist.addAll(todayList);
			    // The dialog is not open during this load, so swapping in a new adapter is enough;
			    // ChooseTime attaches it the next time it opens.
			    tcaa=new TimeChooseAlerAdapter(MessageWriteActivity.this, timelist);
			}else {//获取不到时间
				Toast.makeText(MessageWriteActivity.this, "网络连接故障", Toast.LENGTH_SHORT).show();
			}
		}
		   
	}.execute();
   }
/**
 * Copies each top-level key and value of the JSON text into a sorted map. Any exception while
 * parsing, including unreadable input, returns null.
 */
public static TreeMap<String, Object> getMapForJson (String jsonStr) {
	JSONObject jsonObject;
	try {
		jsonObject = new JSONObject(jsonStr);
	    Iterator<String> keyIter = jsonObject.keys();
	    String key;
	    Object value;
	    TreeMap<String, Object> map = new TreeMap<String, Object>();
	 
	    while (keyIter.hasNext()) {

	        key = keyIter.next();
	        value = jsonObject.get(key);
	        map.put(key, value);
	    }
	    return map;
	} catch (Exception e) {
		e.printStackTrace();
	}
	return null;
}

/*--------------------------------------------------非vip回调--------------------------------------------------*/
@Override
public void goHomePayCallBack(String msg, String carNum, String orderId,
		boolean yes) {
	// On success the Alipay order is started with the current nowpricestr. The progress view is
	// closed as soon as pay returns.
	if (yes) {
		mp.showtv("支付订单正在生成...");
		AlipayPay alipay=new AlipayPay(this, new PayHandler(this, nowpricestr, 5), "http://washcar.example:80/washingartifact/alipayedDoorWash");
		alipay.pay("泡泡洗车", carNum, orderId, nowpricestr);
		mp.close();
	}else {
		mp.close();
		MyPopUpBox.showMyBottomToast(MessageWriteActivity.this, msg, Toast.LENGTH_SHORT);
	}
} 
/*--------------------------------------------------获取洗车的时间列表--------------------------------------------------*/
@Override
public void getGoHomeTimeCallBack(String msg,List<TimeAlerContent> result, boolean yes) {
	// The no-network message is checked before the success flag, so it is always shown as a toast.
	if (msg.equals(getResources().getString(R.string.nonet))) {
		MyPopUpBox.showMyBottomToast(MessageWriteActivity.this, msg, Toast.LENGTH_SHORT);	
	}else if (yes) {
	// Uses the same 24-entry split as getTimeContent.
	todayList.clear();
 tomorrowList.clear();
 if (result!=null) {
    for (int i = 0; i < result.size(); i++) {
	 if (i<24) {
		  todayList.add(result.get(i));
	}else {
		 tomorrowList.add(result.get(i));
	}
	}
    timelist.clear();
    timelist.addAll(todayList);
    tcaa=new TimeChooseAlerAdapter(MessageWriteActivity.this, timelist);
}
	}else {
		MyPopUpBox.showMyBottomToast(MessageWriteActivity.this, msg, Toast.LENGTH_SHORT);
	}
}

/*--------------------------------------------------打折处理--------------------------------------------------*/
public  boolean chargeCheckBox(){
    return discountcheckbox.isChecked();
}
//vip支付类型
public void vipPay(String carNum,int washstate,String lat,String lng,String address,String remark,String time,int serveciPoint,String carName,String userName,String userPhone){
	// The progress shown here is closed in payAsVipCallBack.
	mp.showPro();
	mp.showtv("正在支付...");
	PayAsVipTask pt=new PayAsVipTask(this, this);
	 pt.payAsVip(carNum, washstate, lat, lng, address, remark, time, serveciPoint, carName, userName, userPhone);
}
@Override
public void payAsVipCallBack(String msg, boolean yes) {
// The progress closes first, then the outcome opens the success or failure screen.
mp.close();
if (yes) {
	 paySuccess();
}else {
	 payFail();
}	
}
//打折支付
public  void discountPay(String carNum,int washstate,String lat,String lng,String address,String remark,String time,int serveciPoint,String carName,String userName,String userPhone){
	// The progress shown here is closed in payAsDiscountCallBack.
	mp.showPro();
	mp.showtv("正在支付...");
	PayAsDiscountTask pt=new PayAsDiscountTask(this, this);
	 pt.payAsDiscount(carNum, washstate, lat, lng, address, remark, time, serveciPoint, carName, userName, userPhone);
}

@Override
public void payAsDiscountCallBack(String msg, boolean yes) {
   mp.close();
   if (yes) {
   	 paySuccess();
   }else {
   	 payFail();
   }
}
/*--------------------------------------------------查看vip--------------------------------------------------*/
public void checkVip(){
	CheckVipTask ct=new CheckVipTask(this,this);
	ct.checkVip();
}
@Override
public void checkVipCallBack(String msg, VipContent vc, boolean yes) {
	// A failed check leaves vipPayType at 0. checkDiscount runs either way, so the two checks
	// never overlap.
	if (yes) {
		 vipPayType=1;
		 vipNomalCount=vc.getTimes();
		 vipMeirongCount=vc.getMeirongyanghu();
		 vipShenduCount=vc.getShenduqingjie();
		  vipEndTime=vc.getVipEndTime();
	}
	checkDiscount();
}
/*--------------------------------------------------查看discount--------------------------------------------------*/
public void checkDiscount(){
	CheckDiscountTask ct=new CheckDiscountTask(this,this);
	ct.checkDiscount();
}
@Override
public void checkDiscountCallBack(String msg, DiscountContent dc, boolean yes) {
	// The discount row shows for state 1 with at least one use and for state 2 with at least two.
	// Example: two uses in state 2 show it; one use does not. discountPayType is set to 2 even
	// when the row stays hidden.
	if (yes) {
		discountNomalCount=dc.getTimes();
		if (userState==1&&discountNomalCount>0) {
			discountrel.setVisibility(View.VISIBLE);
			discount_xian_up.setVisibility(View.VISIBLE);
			discount_xian_down.setVisibility(View.VISIBLE);
		}else if (userState==2&&discountNomalCount>1) {
			discountrel.setVisibility(View.VISIBLE);
			discount_xian_up.setVisibility(View.VISIBLE);
			discount_xian_down.setVisibility(View.VISIBLE);
		}
		discountPayType=2;
		  // Example: a limit location of "A;B" gives places {"A", "B"}.
		  String [] strs=dc.getLimitLocation().split(";");
		   places=new String[strs.length];
		   for (int i = 0; i < strs.length; i++) {
			places[i]=strs[i];
		}
		   discountEndTime=dc.getEndTime();
	}
	   // For state 1 the order count is fetched even when the discount check failed.
	   if (userState==1) {
		   getOrderTimes();
		}
	   
}
/*--------------------------------------------------非会员--------------------------------------------------*/
public void nomalPay(String carNum,int washstate,String lat,String lng,String address,String remark,String time,int serveciPoint,String carName,String userName,String userPhone){
    // The progress shown here is closed in goHomePayCallBack, on both success and failure.
    mp.showPro();
    mp.showtv("正在生成订单");
	GoHomePayTask gt=new GoHomePayTask(this, this);
	gt.goHomePay(carNum, washstate, lat, lng, address, remark, time, serveciPoint, carName, userPhone, userPhone);
}
/*--------------------------------------------------vip支付并判断状态--------------------------------------------------*/
public void VipPay(){
	// States 1, 3 and 4 need at least one use left on their own counter, while state 2 needs more
	// than one normal use. Otherwise a toast is shown and the order goes to nomalPay. When uses
	// remain, vipPay runs only after the user confirms the dialog. Example: state 2 with
	// vipNomalCount 1 falls back to normal pay.
	switch (userState) {
	case 1:
		if (vipNomalCount>0) {
			gd.vipPayDiolog(vipEndTime,vipNomalCount+"", "洗车次数");
			gd.setYesClick(new GoHomePayDiolog.SetYesClickCallBack(){
				@Override
				public void setYesClickCallBack() {
					vipPay(userCarNum,userState,userCarlat,userCarlng,userCarAddress, userCarRemerk,userCarWashTime, userServicePoint, userCar, userPhone, userPhone);
				}

			});
		}else {
			MyPopUpBox.showMyBottomToast(MessageWriteActivity.this, "抱歉，VIP次数不足，请用网银支付", Toast.LENGTH_SHORT);
			nomalPay(userCarNum,userState,userCarlat,userCarlng,userCarAddress, userCarRemerk,userCarWashTime, userServicePoint, userCar, userPhone, userPhone);
		}
		break;
	case 2:
		if (vipNomalCount>1) {
			gd.vipPayDiolog(vipEndTime,vipNomalCount+"", "洗车次数");
			gd.setYesClick(new GoHomePayDiolog.SetYesClickCallBack(){
				@Override
				public void setYesClickCallBack() {
					vipPay(userCarNum,userState,userCarlat,userCarlng,userCarAddress, userCarRemerk,userCarWashTime, userServicePoint, userCar, userPhone, userPhone);
				}

			});
		}else {
			MyPopUpBox.showMyBottomToast(MessageWriteActivity.this, "抱歉，VIP次数不足，请用网银支付", Toast.LENGTH_SHORT);
			nomalPay(userCarNum,userState,userCarlat,userCarlng,userCarAddress, userCarRemerk,userCarWashTime, userServicePoint, userCar, userPhone, userPhone);
		}
		break;
	case 3:
		if (vipMeirongCount>0) {
			gd.vipPayDiolog(vipEndTime,vipMeirongCount+"", "美容养护次数");
			gd.setYesClick(new GoHomePayDiolog.SetYesClickCallBack(){
				@Override
				public void setYesClickCallBack() {
					vipPay(userCarNum,userState,userCarlat,userCarlng,userCarAddress, userCarRemerk,userCarWashTime, userServicePoint, userCar, userPhone, userPhone);
				}

			});
		}else {
			MyPopUpBox.showMyBottomToast(MessageWriteActivity.this, "抱歉，VIP次数不足，请用网银支付", Toast.LENGTH_SHORT);
			nomalPay(userCarNum,userState,userCarlat,userCarlng,userCarAddress, userCarRemerk,userCarWashTime, userServicePoint, userCar, userPhone, userPhone);
		}
		break;
	case 4:
		if (vipShenduCount>0) {
			gd.vipPayDiolog(vipEndTime,vipShenduCount+"", "深度清洁次数");
			gd.setYesClick(new GoHomePayDiolog.SetYesClickCallBack(){
				@Override
				public void setYesClickCallBack() {
					vipPay(userCarNum,userState,userCarlat,userCarlng,userCarAddress, userCarRemerk,userCarWashTime, userServicePoint, userCar, userPhone, userPhone);
				}

			});
		}else {
			MyPopUpBox.showMyBottomToast(MessageWriteActivity.this, "抱歉，VIP次数不足，请用网银支付", Toast.LENGTH_SHORT);
			nomalPay(userCarNum,userState,userCarlat,userCarlng,userCarAddress, userCarRemerk,userCarWashTime, userServicePoint, userCar, userPhone, userPhone);
		}
		break;
	// Any other state, such as 0 from a missing extra, is ordered at the normal price with no VIP
	// prompt.
	default:
		nomalPay(userCarNum,userState,userCarlat,userCarlng,userCarAddress, userCarRemerk,userCarWashTime, userServicePoint, userCar, userPhone, userPhone);
		break;
	}
}
/*--------------------------------------------------打折支付--------------------------------------------------*/
public void discountPay(){
	// The place check runs before any count check. On a wrong place only a toast is shown and no
	// order is created. States 1 and 2 use the same thresholds as VipPay, and any other state
	// falls back to normal pay.
	if (checkDiscountPlace()) {	
		switch (userState) {
		case 1:
			if (discountNomalCount>0) {
				gd.discountPayDialog(discountEndTime, discountNomalCount+"");
				gd.setYesClick(new GoHomePayDiolog.SetYesClickCallBack(){
					@Override
					public void setYesClickCallBack() {
						 discountPay(userCarNum,userState,userCarlat,userCarlng,userCarAddress, userCarRemerk,userCarWashTime, userServicePoint, userCar, userPhone, userPhone);
					}

				});
			}else {
				MyPopUpBox.showMyBottomToast(MessageWriteActivity.this, "抱歉，优惠次数不足，请用网银支付", Toast.LENGTH_SHORT);
				nomalPay(userCarNum,userState,userCarlat,userCarlng,userCarAddress, userCarRemerk,userCarWashTime, userServicePoint, userCar, userPhone, userPhone);
			}
			break;
		case 2:
			if (discountNomalCount>1) {
				gd.discountPayDialog(discountEndTime, discountNomalCount+"");
				gd.setYesClick(new GoHomePayDiolog.SetYesClickCallBack(){
					@Override
					public void setYesClickCallBack() {
						 discountPay(userCarNum,userState,userCarlat,userCarlng,userCarAddress,userCarRemerk,userCarWashTime,userServicePoint,userCar,userPhone,userPhone);
					}

				});
			}else {
				MyPopUpBox.showMyBottomToast(MessageWriteActivity.this, "抱歉，优惠次数不足，请用网银支付", Toast.LENGTH_SHORT);
				nomalPay(userCarNum,userState,userCarlat,userCarlng,userCarAddress, userCarRemerk,userCarWashTime, userServicePoint, userCar, userPhone, userPhone);
			}
			break;
		default:
			MyPopUpBox.showMyBottomToast(MessageWriteActivity.this, "抱歉，优惠次数不足，请用网银支付", Toast.LENGTH_SHORT);
			nomalPay(userCarNum,userState,userCarlat,userCarlng,userCarAddress, userCarRemerk,userCarWashTime, userServicePoint, userCar, userPhone, userPhone);
			break;
		}
	}else {
		MyPopUpBox.showMyBottomToast(MessageWriteActivity.this, "洗车地点错误，请选择指定地点", Toast.LENGTH_SHORT);
	}
	
}
/*--------------------------------------------------支付完成交界处--------------------------------------------------*/
public void paySuccess(){
	 // Reached only from the VIP and discount callbacks, never from the Alipay route.
	 Intent intent=new Intent(this, PayFinishYesActivity.class);
	  intent.putExtra("nomoney", "nomoney");
	  intent.putExtra("whichActi", 6);
	  startActivity(intent);
}
public void payFail(){
	Intent intent=new Intent(this, PayFinishNoActivity.class);
	intent.putExtra("whichActi", 6);
	startActivity(intent);
}
/*--------------------------------------------------打折判断--------------------------------------------------*/
public  boolean checkDiscountPlace(){
	// Looks for an exact match of userCarRemerk, not the address, among places. YesClick has
	// already checked that the remark is non-null.
	boolean isRight=false;
	for (int i = 0; i < places.length; i++) {
		if (userCarRemerk.equals(places[i])) {
			isRight=true;
			break;
		}
	}
	return isRight;
}
/*--------------------------------------------------点击事件--------------------------------------------------*/
public class FirstAddPlace implements View.OnClickListener{
	@Override
	public void onClick(View v) {
		   // Sends "first" and "address" extras; the answer comes back through onActivityResult.
		   Intent intent=new Intent(MessageWriteActivity.this, CollectAddressActivity.class);
		   intent.putExtra("first", "orderFirst");
		   intent.putExtra("address", "order");
		   startActivityForResult(intent, REQUEST_CODE);
	}
}

public class GoToCollect implements View.OnClickListener{
	@Override
	public void onClick(View v) {
		   Intent intent=new Intent(MessageWriteActivity.this, CollectAddressActivity.class);
		   // Slots depend on the address, so the chosen time is cleared and must be picked again
		   // after the address changes.
		   userCarWashTime=null;
		   timetv.setText("请选择预约时间");
		   if (isDiscount) {
			   intent.putExtra("discount", "discount");
		}
		   intent.putExtra("first", "orderFirst");
		   intent.putExtra("address", "order");
		   startActivityForResult(intent, REQUEST_CODE);
	}
}

public class GoToWatchVip implements View.OnClickListener{
	@Override
	public void onClick(View v) {
		   Intent intent=new Intent(MessageWriteActivity.this, VipActivity.class);
		   startActivity(intent);
	}
}
public class Back implements View.OnClickListener{
	@Override
	public void onClick(View v) {
		finish();
	}
}
public class CheckBoxChecked implements View.OnClickListener{
	@Override
	public void onClick(View v) {
		// Checking the box sends the user to the address picker with the "discount" extra and no
		// "first" extra, and clears the chosen time. Unchecking only clears the flag.
		if (chargeCheckBox()) {
			isDiscount=true;
			 Intent intent=new Intent(MessageWriteActivity.this, CollectAddressActivity.class);
			   userCarWashTime=null;
			   timetv.setText("请选择预约时间");
			   if (isDiscount) {
				   intent.putExtra("discount", "discount");
			}
			   intent.putExtra("address", "order");
			   startActivityForResult(intent, REQUEST_CODE);
		}else {
			isDiscount=false;
		}
	}
}
public class YesClick implements View.OnClickListener{
	@Override
	public void onClick(View v) {
		// Example: VIP and discount both found gives 3. A checked box then means discount,
		// otherwise VIP. Only car number, latitude, remark and time are required; longitude and
		// address are not checked.
		int payType=vipPayType+discountPayType;
		if (userCarNum!=null&&userCarlat!=null&&userCarRemerk!=null&&userCarWashTime!=null) {
             if (payType==0) {//无会员普通支付
            	 nomalPay(userCarNum,userState,userCarlat,userCarlng,userCarAddress, userCarRemerk,userCarWashTime, userServicePoint, userCar, userPhone, userPhone);
			}//vip会员支付
             else if (payType==1) {//vip支付
            	 VipPay();
			}
             else if (payType==2) {//打折支付
            	if (chargeCheckBox()) {
            		discountPay();
				}else {
            		nomalPay(userCarNum,userState,userCarlat,userCarlng,userCarAddress, userCarRemerk,userCarWashTime, userServicePoint, userCar, userPhone, userPhone);
				}
            	 
			}else if (payType==3) {//vip和打折都有
				if (chargeCheckBox()) {
					discountPay();
				}else {
           	    VipPay();
				}
			}
		}else {
			MyPopUpBox.showMyBottomToast(MessageWriteActivity.this, "请填完数据", Toast.LENGTH_SHORT);
		}
	}
}
public class MyCar implements View.OnClickListener{
 @Override
public void onClick(View v) {
	  // The "msg" extra is sent to MyCarsActivity; the choice returns through CHOOSE_CAR.
	  Intent intent=new Intent();
	  intent.setClass(MessageWriteActivity.this, MyCarsActivity.class);
	  intent.putExtra("msg", "选车");
	  startActivityForResult(intent, CHOOSE_CAR);
}
}
public class ChooseTime implements View.OnClickListener{
	@Override
	public void onClick(View v) {
		// Needs coordinates first, since slots are loaded per address. The dialog view is inflated
		// again on every open and always starts on today's slots.
		if (userCarlat!=null&&userCarlng!=null) {
		 View view= inflater.inflate(R.layout.timechooselayout, null);
		 timetodaybt=(Button) view.findViewById(R.id.timetodaybt);
		 timetomorrowbt=(Button) view.findViewById(R.id.timetomorrowbt);
		 timetodaybt.setOnClickListener(new TodayClick());
		 timetomorrowbt.setOnClickListener(new TomorrowClick());
	     timechoosegv=(GridView) view.findViewById(R.id.timechoosegv);
         timelist.clear();
         timelist.addAll(todayList);
	     timechoosegv.setAdapter(tcaa);
	     timechoosegv.setOnItemClickListener(new TimeAlerGvClick());
		 // The window is moved to the bottom (y set to the screen height), stretched to full width
		 // and wraps its content height.
		 timeAler=new AlertDialog.Builder(MessageWriteActivity.this,3);
		 timeAler.setView(view);
		 aler=timeAler.show();
		 Window window = aler.getWindow();
			window.setWindowAnimations(R.style.main_menu_animstyle); //添加动画  
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.x = 0;
			wl.y = getWindowManager().getDefaultDisplay().getHeight();
			wl.width = WindowManager.LayoutParams.FILL_PARENT; 
			wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
			aler.onWindowAttributesChanged(wl);
			aler.setCanceledOnTouchOutside(true);
		}else {
			MyPopUpBox.showMyBottomToast(MessageWriteActivity.this, "请先选择地址", Toast.LENGTH_SHORT);
		}
	}
}
public class TimeAlerGvClick implements AdapterView.OnItemClickListener{
@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	TextView timealertimetv=(TextView) view.findViewById(R.id.timealertimetv);
	TextView statuetv=(TextView) view.findViewById(R.id.statuetv);
	// Availability is judged by the status text "可预约" shown in the cell. The stored time joins the
	// slot's onday and the shown time with a space. position indexes timelist, so it refers to
	// whichever day is shown.
	if (statuetv.getText().toString().trim().equals("可预约")) {
		if (timealertimetv.getText().toString().trim()!=null) {
			timetv.setText("选择时间为:"+timealertimetv.getText().toString().trim());
			userCarWashTime=timelist.get(position).onday+" "+timealertimetv.getText().toString().trim();
			userServicePoint=timelist.get(position).servicePoint;
			aler.dismiss();
		}		
	}else {
		MyPopUpBox.showMyBottomToast(MessageWriteActivity.this, "当前时间不可预约", Toast.LENGTH_SHORT);
	}
}
}
public class TodayClick implements View.OnClickListener{
@Override
public void onClick(View v) {
	   // Restyles the two buttons and refills the shared list. notifyDataSetChanged redraws the
	   // grid because the adapter keeps that same list.
	   timetodaybt.setBackgroundResource(R.drawable.timegridlanse);
	   timetodaybt.setTextColor(Color.WHITE);
	   timetomorrowbt.setBackgroundResource(R.drawable.timegridhuise);
	   timetomorrowbt.setTextColor(getResources().getColor(R.color.listviewitem));
	  	timelist.clear();
	    timelist.addAll(todayList);
	    tcaa.notifyDataSetChanged();
}
}
public class TomorrowClick implements View.OnClickListener{
@Override
public void onClick(View v) {
	   timetomorrowbt.setBackgroundResource(R.drawable.timegridlanse);
	   timetomorrowbt.setTextColor(Color.WHITE);
	   timetodaybt.setBackgroundResource(R.drawable.timegridhuise);
	   timetodaybt.setTextColor(getResources().getColor(R.color.listviewitem));
	    timelist.clear();
	    // If tomorrow has no slots, the grid is left empty.
	    if (tomorrowList.size()!=0) {
     	 timelist.addAll(tomorrowList);
    }
	    tcaa.notifyDataSetChanged();
}
}
public void getOrderTimes(){
       	GetUserPayTimesTask gt=new GetUserPayTimesTask(this, this);
               gt.getUserPayTimes();
}
@Override
public void getUserPayTimesCallBack(String msg, String times, boolean yes) {
	if (yes) {
		// With fewer than one earlier order, the price becomes "1.00" and is shown.
		// goHomePayCallBack later charges this value.
		if (Integer.parseInt(times)<1) {
			nowpricestr="1.00";
			nowprice.setText(nowpricestr);
		}
	}else {
		MyPopUpBox.showMyBottomToast(MessageWriteActivity.this, msg, Toast.LENGTH_SHORT);
	}
}
}

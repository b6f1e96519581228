/*
 * Shows the discount package: price, name, validity, banner image, and either a buy bar or, once
 * bought, its end date. Every onResume starts a chain of tasks in which each callback starts the
 * next one, ending with GetIconTask, whose callback closes the loading animation. When
 * sd.getLoading() is 1 the chain skips CheckDiscountTask and starts at GetAllDiscountMsgTask.
 * Buying goes from the paySure dialog to BuyDiscountTask for an order number, and then to
 * AlipayPay with that number and the loaded price.
 */
package com.evromex.washcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evromex.jsoncontent.AllDiscountContent;
import com.evromex.jsoncontent.DiscountContent;
import com.evromex.jsoncontent.GetVipDiscountContent;
import com.evromex.jump.Jump;
import com.evromex.mytool.FinishActivity;
import com.evromex.mytool.MyPopUpBox;
import com.evromex.mytool.MyProgress;
import com.evromex.share.ShareData;
import com.evromex.wash.tasks.BuyDiscountTask;
import com.evromex.wash.tasks.CheckDiscountTask;
import com.evromex.wash.tasks.GetAllDiscountMsgTask;
import com.evromex.wash.tasks.GetIconTask;
import com.evromex.wash.utils.pay.AlipayPay;
import com.evromex.wash.utils.pay.PayHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DiscountActivity extends Activity implements BuyDiscountTask.BuyDiscountCallBack,CheckDiscountTask.CheckDiscountCallBack,GetAllDiscountMsgTask.GetAllDiscountMsgCallBack,GetIconTask.GetIconCallBack{
	FrameLayout youhui_fram;
	TextView titleshow_title;
	TextView titleshow_rightbt;
	LinearLayout titleshow_back;
	ImageView youhui_iv;
	TextView youhui_buy;
	RelativeLayout youhui_bottom;
	RelativeLayout youhui_bottom_after;
	TextView youhui_price;
	TextView youhui_time;
	TextView youhui_watch;
	ScrollView discount_scroll;
	
	
	
	MyProgress mp;
	ShareData sd;
	
	
	Dialog dialogs;
	
	
	
	/**
	 * Both fields are set only by a successful getAllDiscountMsgCallBack; until then they are
	 * null, and the dialog and payment use them as they stand.
	 */
	private String discountTitle;
	
	private String discountPrice;
	
	
	/**
	 * Formatted once when the instance is created, so the dialog shows the day the screen was
	 * opened, not the day of the tap.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");       
    Date curDate = new Date(System.currentTimeMillis());   //获取当前时间  
    String payTime =formatter.format(curDate); 
    
    
   /**
    * Validity in whole months as text, derived from the day count divided by 30.
    */
   private  String useTime;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discount);
		init();
		
		
		// Registers this activity in both static FinishActivity lists.
		FinishActivity.BuyDiscountYesActivityList.add(this);
		FinishActivity.BuyDiscountYesGoToWatchActivityList.add(this);
		
	}
	
	
	public void init()
	{
		
		
		sd=new ShareData(DiscountActivity.this);
		mp=new MyProgress(DiscountActivity.this);
		
		
		titleshow_back=(LinearLayout)findViewById(R.id.titleshow_back);
		titleshow_title=(TextView)findViewById(R.id.titleshow_title);
		titleshow_rightbt=(TextView)findViewById(R.id.titleshow_rightbt);
		youhui_iv=(ImageView)findViewById(R.id.youhui_iv);
		youhui_buy=(TextView)findViewById(R.id.youhui_buy);
		youhui_bottom=(RelativeLayout)findViewById(R.id.youhui_bottom);
		youhui_price=(TextView)findViewById(R.id.youhui_price);
		youhui_bottom_after=(RelativeLayout)findViewById(R.id.youhui_bottom_after);
		youhui_time=(TextView)findViewById(R.id.youhui_time);
		youhui_watch=(TextView)findViewById(R.id.youhui_watch);
		
		youhui_fram=(FrameLayout)findViewById(R.id.youhui_fram);
		discount_scroll=(ScrollView)findViewById(R.id.discount_scroll);
		discount_scroll.setVerticalScrollBarEnabled(false);
		
		titleshow_back.setOnClickListener(new Back());
		titleshow_title.setText("优惠活动介绍");
		titleshow_rightbt.setVisibility(View.GONE);
		youhui_buy.setOnClickListener(new PayClick());
		youhui_watch.setOnClickListener(new GoToWatch());
				
		}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// clear empties the whole lists, so any other activity held in them is dropped too, not
		// just this one.
		FinishActivity.BuyDiscountYesActivityList.clear();
		FinishActivity.BuyDiscountYesGoToWatchActivityList.clear();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		
		// The loading animation is shown here in one branch and inside checkDiscount in the other;
		// getIconCallBack closes it in both chains.
		if(sd.getLoading()==1)
		{
			mp.showAnimLoading(youhui_fram);
			getAllMsg();
		}else{
			checkDiscount();
		}
		
	}
	
	
	
	public void paySure()
	{
		View view = LayoutInflater.from(this).inflate(
				R.layout.youhuidiolog, null);
		dialogs = new Dialog(this,
				R.style.transparentFrameWindowStyle);
		dialogs.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		
		TextView youhui_diolog_time=(TextView)view.findViewById(R.id.youhui_diolog_time);
		TextView youhui_yes=(TextView)view.findViewById(R.id.youhui_yes);
		TextView youhui_no=(TextView)view.findViewById(R.id.youhui_no);
		TextView discount_diolog_price=(TextView)view.findViewById(R.id.discount_diolog_price);
		
		TextView discount_title=(TextView)view.findViewById(R.id.discount_title);
		TextView discount_usetime=(TextView)view.findViewById(R.id.discount_usetime);
		
		// Title and validity text come from fields filled by the discount-details load.
		discount_title.setText("确认购买"+discountTitle+"?");
		discount_usetime.setText(discountTitle+"有效期限为"+useTime+"个月");
		
		youhui_diolog_time.setText("购买时间:"+payTime);
		discount_diolog_price.setText(discountPrice);
		youhui_no.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					dialogs.dismiss();
			}
		});
		
		
		youhui_yes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// When sd.getLoading() is 1, confirming opens LoginActivity with a Jump under
				// "jump" instead of buying; in both branches the dialog is dismissed.
				if(sd.getLoading()==1)
				{
					Intent intent=new Intent(DiscountActivity.this,LoginActivity.class);
					Jump j=new Jump();
					Bundle b=new Bundle();
					b.putSerializable("jump", j);
					intent.putExtras(b);
					startActivity(intent);
					dialogs.dismiss();
				}else{
					getOrderNum();
					dialogs.dismiss();
				}
			}
		});
		
		
		// The window width is set to match the parent so the dialog spans the screen.
		Window window = dialogs.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialogs.onWindowAttributesChanged(wl);
		dialogs.setCanceledOnTouchOutside(true);
		
		dialogs.show();
	}
	
	
	//开启支付宝支付 传入订单号
	public void payyouhui(String dis,String orderId)
	{
		// The PayHandler gets the same price that is passed as the payment amount, and the order
		// number comes from buyDiscountCallBack.
		AlipayPay alipay=new AlipayPay(this, new PayHandler(DiscountActivity.this,discountPrice,9),"http://washcar.example:80/washingartifact/alipayedCreateYouHui");
		alipay.pay("泡泡洗车", dis, orderId, discountPrice);
	}
	
	
	//进入购买过程中的生成订单
	public void getOrderNum()
	{
		// The order number arrives in buyDiscountCallBack, which starts payment only on success.
		BuyDiscountTask bt=new BuyDiscountTask(this,this);
		bt.butDiscount();
	}
	
	
	//第一个是成功之后生成的消息，yes表示是否成功
	@Override
	public void buyDiscountCallBack(String msg,GetVipDiscountContent gc, boolean yes) {
		if(yes)
		{
		payyouhui("优惠", gc.getOrderNumber());
		}else{
			MyPopUpBox.showMyBottomToast(DiscountActivity.this, msg, Toast.LENGTH_SHORT);
		}
	}

	
	
	
	public void checkDiscount()
	{
		mp.showAnimLoading(youhui_fram);
		CheckDiscountTask ct=new CheckDiscountTask(this,this);
		ct.checkDiscount();
	}
	
	
	
	//已购买时显示优惠到期日期
	@Override
	public void checkDiscountCallBack(String msg,DiscountContent dc, boolean yes) {
		// A successful check means the discount is held: the bought bar replaces the buy bar and
		// shows only the end-time text before its first space. In either case the details load
		// follows.
		if(yes)
		{
			youhui_bottom_after.setVisibility(View.VISIBLE);
			youhui_bottom.setVisibility(View.GONE);
			youhui_time.setText(dc.getEndTime().split(" ")[0]);
		}else{
			youhui_bottom_after.setVisibility(View.GONE);
			youhui_bottom.setVisibility(View.VISIBLE);
		}
		
		getAllMsg();
	}
	
	
	
	
	
	public void getAllMsg()
	{
		GetAllDiscountMsgTask gt=new GetAllDiscountMsgTask(this,this);
		gt.getAllDiscountMsg();
		
	}
	
	
	
	@Override
	public void getAllDiscountMsgCallBack(String msg,AllDiscountContent ac,
			boolean yes) {
		if(yes)
		{
			discountPrice=ac.getYouhuiPrice();
			youhui_price.setText(discountPrice);
			
			// Integer division drops the remainder, so 90 days gives 3 months and 45 days gives 1.
			int time=Integer.parseInt(ac.getYouhuiDate())/30;
			useTime=new StringBuilder().append(time).toString();
			
			discountTitle=ac.getYouhuiName();
			
		}
	
		
		// The image load runs even when the details failed, so the loading animation is still
		// closed in getIconCallBack.
		addAd();
		
	}
	
	
	
	
	//添加广告
	public void addAd()
	{
		GetIconTask it=new GetIconTask(this,this);
		it.getIcon("http://washcar.example/washingartifact/common/imgs/youhui.png");
		
	}
	//广告图片加载完毕
	@Override
	public void getIconCallBack(Bitmap result) {
		// The animation closes whether or not an image arrived; a null bitmap leaves the image
		// view unchanged.
		mp.closeAnimLoading();
		if(result!=null)
		{
			youhui_iv.setImageBitmap(result);
		}
	}
	
	
	public class Back implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
				finish();
		}
		
	}
	
	public class PayClick implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			// Only the confirmation dialog opens here; nothing is bought until its yes button is
			// pressed.
			paySure();
			
			
		}
		
	}
	
	
	
	public class GoToWatch implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(DiscountActivity.this,VipContentActivity.class);
			startActivity(intent);
		}
	}
	

}

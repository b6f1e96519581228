/*
 * Shows the confirmation screen after a successful payment and decides where each button leads
 * based on the integer code in the "whichActi" extra. The shown amount comes from the "msg" extra,
 * or from "vipprice" when that extra is present. Both buttons finish the earlier screens of the
 * flow, which are held in static lists on FinishActivity, clear that list and then close this
 * screen. The order button can also notify the static callbacks or open VipContentActivity. For
 * flows 1, 3, 5 and 6 the first callback is called with no null check, so setPayYesCallBack must
 * run before the order button is pressed.
 */
package com.evromex.washcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evromex.mytool.FinishActivity;

public class PayFinishYesActivity extends Activity {
	TextView pay_price,pay_watchorder,pay_backmenu;
	LinearLayout pay_ll;
	String msg=null;
	/**
	 * When present, this replaces msg as the displayed amount.
	 */
	private String vipprice=null;
	// identifies the screen that started the payment
	private int whichActi;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_finish);
		init();
	}
	public void init() {
		Intent intent=getIntent();
		msg=intent.getStringExtra("msg");
		// The -1 default covers a missing extra: BackMenu then only finishes this screen, and
		// GoToOrder does nothing.
		whichActi=intent.getIntExtra("whichActi", -1);
		vipprice=intent.getStringExtra("vipprice");
		
		pay_price=(TextView) findViewById(R.id.pay_price);
		pay_watchorder=(TextView) findViewById(R.id.pay_watchorder);
		pay_backmenu=(TextView)findViewById(R.id.pay_backmenu);
		pay_ll=(LinearLayout) findViewById(R.id.pay_ll);
		pay_backmenu.setOnClickListener(new BackMenu());
		pay_price.setText(msg);
		if(vipprice!=null){
			pay_price.setText(vipprice);
		}
		
		pay_watchorder.setOnClickListener(new GoToOrder());
		
		
		// The null check comes first, so a missing extra skips the comparison; only the exact
		// value "nomoney" hides pay_ll.
		if(intent.getStringExtra("nomoney")!=null&&intent.getStringExtra("nomoney").equals("nomoney")){
			pay_ll.setVisibility(View.GONE);
		
		}
		// Flows 8 and 9 relabel the order button. Flows 2, 3 and 4 relabel the back button and
		// hide the order button, so GoToOrder is only reachable for the other codes.
		if(whichActi==8||whichActi==9){
			pay_watchorder.setText("\u67e5\u770b\u8be6\u60c5");
		}else if(whichActi==4||whichActi==2||whichActi==3){
			pay_backmenu.setText("\u786e\u5b9a");
			pay_watchorder.setVisibility(View.GONE);
		}
		
		
	}
	
	
	public class BackMenu implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (whichActi) {
			case 1:
				// 清除栈的其他activity及本身
				if(FinishActivity.goStoreYesActivityList1.size()!=0){
					// Each activity registered for this flow is finished. The list is cleared
					// afterwards so that a later payment does not finish stale instances again.
					for (int i = 0; i < FinishActivity.goStoreYesActivityList1.size(); i++) {
						FinishActivity.goStoreYesActivityList1.get(i).finish();
					}
				}
				FinishActivity.goStoreYesActivityList1.clear();
				finish();
				break;
			case 2:
				finish();
				break;
			case 3:
				if(FinishActivity.goStoreYesActivityList3.size()!=0){
					for (int i = 0; i < FinishActivity.goStoreYesActivityList3.size(); i++) {
						FinishActivity.goStoreYesActivityList3.get(i).finish();
					}
				}
				FinishActivity.goStoreYesActivityList3.clear();
				finish();
				break;
			case 4:
				finish();
				break;
			// Codes 5, 6 and 7 share one list, activityList.
			case 5:
			case 6:
			case 7:
				// 清除栈的其他activity及本身
				if(FinishActivity.activityList.size()!=0){
					for (int i = 0; i < FinishActivity.activityList.size(); i++) {
						FinishActivity.activityList.get(i).finish();
					}
				}
				FinishActivity.activityList.clear();
				finish();
				break;
			case 8:
				// 清除栈的其他activity及本身
				if(FinishActivity.BuyVipYesActivityList.size()!=0){
					for (int i = 0; i < FinishActivity.BuyVipYesActivityList.size(); i++) {
						FinishActivity.BuyVipYesActivityList.get(i).finish();
					}
				}
				FinishActivity.BuyVipYesActivityList.clear();
				finish();
				break;
			case 9:
				// 清除栈的其他activity及本身
				if(FinishActivity.BuyDiscountYesActivityList.size()!=0){
					for (int i = 0; i < FinishActivity.BuyDiscountYesActivityList.size(); i++) {
						FinishActivity.BuyDiscountYesActivityList.get(i).finish();
					}
				}
				FinishActivity.BuyDiscountYesActivityList.clear();
				finish();
				break;
			default:
				finish();
				break;
			}
		}

	}
	public class GoToOrder implements View.OnClickListener{//查看订单
		@Override
		public void onClick(View v) {
			switch (whichActi) {
			case 1:
				// 清除栈的其他activity及本身
				if(FinishActivity.goStoreYesActivityList1.size()!=0){
					for (int i = 0; i < FinishActivity.goStoreYesActivityList1.size(); i++) {
						FinishActivity.goStoreYesActivityList1.get(i).finish();
					}
				}
				// Flows 1 and 3 send 0 to both callbacks, while flows 5 and 6 send 5 and 4. The
				// second callback is optional and is checked for null.
				payYesFinishCallBack.payYesFinishCallBack(0);
				if(payYesFinishCallBack2!=null){
					payYesFinishCallBack2.payYesFinishCallBack2(0);
				}
				FinishActivity.goStoreYesActivityList1.clear();
				finish();
				break;
			case 2:
				finish();
				break;
			case 3:
				if(FinishActivity.goStoreYesActivityList3.size()!=0){
					for (int i = 0; i < FinishActivity.goStoreYesActivityList3.size(); i++) {
						FinishActivity.goStoreYesActivityList3.get(i).finish();
					}
				}
				payYesFinishCallBack.payYesFinishCallBack(0);
				if(payYesFinishCallBack2!=null){
					payYesFinishCallBack2.payYesFinishCallBack2(0);
				}
				FinishActivity.goStoreYesActivityList3.clear();
				finish();
				break;
			case 5:
			case 6:
				// 清除栈的其他activity及本身
				if(FinishActivity.activityList.size()!=0){
					for (int i = 0; i < FinishActivity.activityList.size(); i++) {
						FinishActivity.activityList.get(i).finish();
					}
				}
				payYesFinishCallBack.payYesFinishCallBack(5);
				if(payYesFinishCallBack2!=null){
					payYesFinishCallBack2.payYesFinishCallBack2(4);
				}
				FinishActivity.activityList.clear();
				finish();
				break;
			// Flows 8 and 9 use the GoToWatch lists, which differ from the lists BackMenu clears.
			// After finishing them they open VipContentActivity.
			case 8: //进入贵宾会员列表
				// 清除栈的其他activity及本身
				if(FinishActivity.BuyVipYesGoToWatchActivityList.size()!=0){
					for (int i = 0; i < FinishActivity.BuyVipYesGoToWatchActivityList.size(); i++) {
						FinishActivity.BuyVipYesGoToWatchActivityList.get(i).finish();
					}
				}
				FinishActivity.BuyVipYesGoToWatchActivityList.clear();
				// The new screen is started before finish() so that it takes this screen's place
				// on top.
				Intent intent= new Intent(PayFinishYesActivity.this, VipContentActivity.class);
	    		startActivity(intent);
				finish();	
				break;
			case 9:
				if(FinishActivity.BuyDiscountYesGoToWatchActivityList.size()!=0){
					for (int i = 0; i < FinishActivity.BuyDiscountYesGoToWatchActivityList.size(); i++) {
						FinishActivity.BuyDiscountYesGoToWatchActivityList.get(i).finish();
					}
				}
				FinishActivity.BuyDiscountYesGoToWatchActivityList.clear();
				Intent intent2= new Intent(PayFinishYesActivity.this, VipContentActivity.class);
	    		startActivity(intent2);
				finish();
				break;
			// Codes 4, 7 and -1 land here and leave the screen open.
			default:
				break;
			}
		}
	}
	
	/**
	 * These are static and shared by every instance. The last setter call wins, and the value
	 * stays after this activity finishes.
	 */
	public static PayYesFinishCallBack payYesFinishCallBack;
	public static PayYesFinishCallBack2 payYesFinishCallBack2;
	public static void setPayYesCallBack(PayYesFinishCallBack paramPayYesFinishCallBack){
		payYesFinishCallBack=paramPayYesFinishCallBack;
	}
	public interface PayYesFinishCallBack{
		public void payYesFinishCallBack(int type);
	}
	public static void setPayYesCallBack2(PayYesFinishCallBack2 paramPayYesFinishCallBack2){
		payYesFinishCallBack2=paramPayYesFinishCallBack2;
	}
	public interface  PayYesFinishCallBack2{
		public void payYesFinishCallBack2(int type);
	}
	
}

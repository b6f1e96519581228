/*
 * Shows the screen for a payment that did not finish, with a way back and a way to pay the order
 * again. init reads the order number and the source code whichActi from the intent. The back
 * button uses whichActi to choose which shared FinishActivity list of screens to close along with
 * this one. The pay button fetches the order again and starts Alipay or the balance dialog, and it
 * is hidden when no order number was passed.
 */
package com.evromex.washcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.evromex.mytool.FinishActivity;
import com.evromex.wash.models.OrderDetail;
import com.evromex.wash.tasks.OrderDetailTask;
import com.evromex.wash.tasks.OrderDetailTask.ShowOrderCallBack;
import com.evromex.wash.utils.pay.AlipayPay;
import com.evromex.wash.utils.pay.PayHandler;
import com.evromex.wash.utils.views.BalancePayDialog;
import com.evromex.wash.utils.views.CustomProgressDialog;

/**
 * 支付未完成
 */
public class PayFinishNoActivity extends Activity {
	TextView pay_back, pay_watchorder;
	/**
	 * Source screen code from the "whichActi" extra; it is -1 when absent, and the back handler
	 * then only finishes this screen.
	 */
	int whichActi;
	String orderNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oay_finish_no);
		init();
	}
	
	public void init(){
		pay_back=(TextView) findViewById(R.id.pay_back);
		Intent intent=getIntent();
		orderNum=intent.getStringExtra("orderNum");
		whichActi=intent.getIntExtra("whichActi", -1);
		pay_back.setOnClickListener(new BackMenu());
		
		pay_watchorder=(TextView)findViewById(R.id.pay_watchorder);
		pay_watchorder.setOnClickListener(new Pay(orderNum));
		// Without an order number the pay button is hidden, though its listener is still set with
		// null.
		if(orderNum==null){
			pay_watchorder.setVisibility(View.GONE);
		}
	}
	
	public void payclick(final String orderNumber){
		final CustomProgressDialog payHandleDialog = new CustomProgressDialog(
				PayFinishNoActivity.this, R.style.progress_dialog);
		payHandleDialog.setHintMessage(R.string.order_handle);
		payHandleDialog.show();
		OrderDetailTask task = new OrderDetailTask(
				new ShowOrderCallBack() {
					@Override
					public void showOrder(boolean success,
							OrderDetail order) {
						payHandleDialog.dismiss();
						if (!success) {
							Toast.makeText(PayFinishNoActivity.this, R.string.error_network, Toast.LENGTH_SHORT).show();
							return;
						}
						// A needPay above zero goes to Alipay for that amount, passing whichActi
						// on; otherwise the balance dialog opens for allPay.
						if (order.getNeedPay() > 0) {
							AlipayPay alipay = new AlipayPay(PayFinishNoActivity.this,
									new PayHandler(PayFinishNoActivity.this, String.valueOf(order
											.getNeedPay()), orderNumber,whichActi),
									"http://pay.example:80/washingartifact/payed");
							alipay.pay(getResources().getString(R.string.app_name),
									order.getStoreName(), order
											.getOrderNumber(), String.valueOf(order
											.getNeedPay()));
							finish();

						} else {
							BalancePayDialog payDialog = new BalancePayDialog(
									PayFinishNoActivity.this, R.style.custom_dialog);
							payDialog.setContent(PayFinishNoActivity.this,
									order.getAllPay(), order.getOrderNumber());
							payDialog.show();
						}
					}
				});
		task.execute(orderNumber);
		// This screen closes once Alipay is started (whichActi is passed on to PayHandler); the
		// balance dialog is shown over it.
	}
	
	/**
	 * Cases 1 and 3 finish every activity in the matching list and clear it, so the finished
	 * screens are not kept there, then finish this one. Codes 2 and 4, and any other value, finish
	 * only this screen.
	 */
	public class BackMenu implements OnClickListener{
		@Override
		public void onClick(View v) {
			switch(whichActi){
			case 1:
				if(FinishActivity.goStoreActivityList1.size()!=0){
					for(int i=0;i<FinishActivity.goStoreActivityList1.size();i++){
						FinishActivity.goStoreActivityList1.get(i).finish();
					}
				}
				FinishActivity.goStoreActivityList1.clear();
				finish();
				break;
			case 2:
				finish();
				break;
			case 3:
				if(FinishActivity.goStoreActivityList3.size()!=0){
					for(int i=0;i<FinishActivity.goStoreActivityList3.size();i++){
						FinishActivity.goStoreActivityList3.get(i).finish();
					}
				}
				FinishActivity.goStoreActivityList3.clear();
				finish();
				break;
			case 4:
				finish();
				break;
			default:
				finish();
				break;
			}
		}
	}
	
	/**
	 * Keeps the order number captured at setup and passes it to payclick on each tap.
	 */
	public class Pay implements OnClickListener{
		String orderNumber;
		public Pay(String orderNumber){
			this.orderNumber=orderNumber;
		}
		@Override
		public void onClick(View v) {
			payclick(orderNumber);
			
		}
	}
}

/*
 * Turns an Alipay result into a screen: the success page with the paid amount, or the failure page
 * with the order number.
 */
package com.evromex.wash.utils.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evromex.washcar.PayFinishNoActivity;
import com.evromex.washcar.PayFinishYesActivity;

/**
 * 支付宝结果：成功进入PayFinishYesActivity，失败进入PayFinishNoActivity
 */
public class PayHandler extends Handler {
	private Activity activity;
	private String price;
	private String orderNumber;
	private int whichActi;

	/**
	 * Leaves orderNumber null, so a failed payment opens the failure page with a null orderNum
	 * extra.
	 */
	public PayHandler(Activity activity, String price, int whichActi) {
		this(activity, price, null, whichActi);
	}

	public PayHandler(Activity activity, String price, String orderNumber, int whichActi) {
		this.activity = activity;
		this.price = price;
		this.orderNumber = orderNumber;
		this.whichActi = whichActi;
	}

	/**
	 * Both outcomes pass whichActi on to the next screen. Only status 9000 counts as success; any
	 * other value, including an empty one, opens PayFinishNoActivity. A price of 30 gives
	 * 您已成功支付30元.
	 */
	@Override
	public void handleMessage(Message msg) {
		Intent intent = new Intent();
		intent.putExtra("whichActi", whichActi);
		if ("9000".equals(AlipayPay.resultStatus((String) msg.obj))) {
			intent.setClass(activity, PayFinishYesActivity.class);
			intent.putExtra("msg", "您已成功支付" + price + "元");
		} else {
			intent.setClass(activity, PayFinishNoActivity.class);
			intent.putExtra("orderNum", orderNumber);
		}
		activity.startActivity(intent);
	}
}

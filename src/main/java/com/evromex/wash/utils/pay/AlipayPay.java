/*
 * Builds an Alipay order string, runs the blocking PayTask on a worker thread and posts the raw
 * result string to the given Handler. It also extracts resultStatus for the result handlers.
 */
package com.evromex.wash.utils.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付：拼订单信息，在后台线程调起支付，结果交给handler
 */
public class AlipayPay {
	/**
	 * The what of the posted Message; the handlers here do not check it.
	 */
	public static final int SDK_PAY_FLAG = 1;

	private Activity activity;
	private Handler handler;
	private String notifyUrl;

	public AlipayPay(Activity activity, Handler handler, String notifyUrl) {
		this.activity = activity;
		this.handler = handler;
		this.notifyUrl = notifyUrl;
	}

	/**
	 * Wraps each value in double quotes and appends the fixed service, payment type and charset
	 * entries. The values are inserted without escaping.
	 */
	public String getOrderInfo(String subject, String body, String outTradeNo, String price) {
		return "out_trade_no=\"" + outTradeNo + "\"" + "&subject=\"" + subject + "\"" + "&body=\"" + body + "\""
				+ "&total_fee=\"" + price + "\"" + "&notify_url=\"" + notifyUrl + "\""
				+ "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
	}

	/**
	 * PayTask.pay blocks until the user finishes, so it runs off the main thread. The Handler then
	 * delivers the result on its own looper, with the result string in msg.obj.
	 */
	public void pay(String subject, String body, String outTradeNo, String price) {
		final String orderInfo = getOrderInfo(subject, body, outTradeNo, price);
		new Thread() {
			public void run() {
				String result = new PayTask(activity).pay(orderInfo);
				Message msg = handler.obtainMessage(SDK_PAY_FLAG, result);
				handler.sendMessage(msg);
			}
		}.start();
	}

	/** 支付结果中的resultStatus，9000为成功 */
	public static String resultStatus(String result) {
		int i = result == null ? -1 : result.indexOf("resultStatus={");
		if (i < 0) {
			return "";
		}
		int from = i + "resultStatus={".length();
		return result.substring(from, result.indexOf('}', from));
	}
}

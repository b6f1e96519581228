// Stand-in for the Alipay SDK's PayTask (a billing service; not rebuilt): it answers unpaid (user cancelled).
// Only a test's own call to payNextOrders(true) makes it pay; it then also posts the order's notify URL to the
// backend, as Alipay's servers would.
package com.alipay.sdk.app;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.app.Activity;

public class PayTask {
	private static volatile boolean pays;

	/**
	 * The activity is ignored, and pay shows no payment screen, unlike Alipay's PayTask, which
	 * does.
	 */
	public PayTask(Activity activity) {
	}

	/** For a test's own call only. */
	public static void payNextOrders(boolean pay) {
		pays = pay;
	}

	private static String field(String orderInfo, String name) {
		Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(orderInfo);
		return m.find() ? m.group(1) : "";
	}

	public String pay(String orderInfo) {
		if (!pays) {
			return "resultStatus={6001};memo={用户中途取消};result={}";
		}
		String tradeNo = field(orderInfo, "out_trade_no");
		String fee = field(orderInfo, "total_fee");
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(field(orderInfo, "notify_url")).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = c.getOutputStream();
			out.write(("out_trade_no=" + URLEncoder.encode(tradeNo, "UTF-8") + "&total_fee=" + fee
					+ "&trade_status=TRADE_SUCCESS").getBytes("UTF-8"));
			out.close();
			if (c.getResponseCode() != 200) {
				return "resultStatus={4000};memo={系统繁忙};result={}";
			}
		} catch (Exception e) {
			return "resultStatus={6002};memo={网络连接出错};result={}";
		}
		return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
	}
}

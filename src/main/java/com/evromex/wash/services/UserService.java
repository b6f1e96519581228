/*
 * Calls the user-account endpoints: reading profile info and coupons over GET, and posting
 * password changes, feedback and update checks. Feedback and update checks add a fixed android
 * value to their parameters. Each method returns the response body as an unparsed string.
 */
package com.evromex.wash.services;

import com.evromex.wash.utils.http.WashCarsHttpConnection;

import java.util.HashMap;
import java.util.Map;

public class UserService {

	public final static String getUserInfo() {
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance(
				"http://api.example:80/washingartifact", "/user/getInfor");
		return http.sendGetMessage();
	}

	public final static String getUserCoupons() {
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance(
				"http://api.example:80/washingartifact", "/user/getCoupon");
		return http.sendGetMessage();
	}

	public final static String updatePassword(String oPWD, String nPWD) {
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance(
				"http://api.example:80/washingartifact", "/user/updatePassword");
		Map<String, String> params = new HashMap<String, String>();
		// The old password travels with the new one in the same POST body.
		params.put("oldPassword", oPWD);
		params.put("newPassword", nPWD);
		return http.sendPostMessage(params);
	}

	public final static String submitFeedback(String feedbackcontent) {
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance(
				"http://api.example:80/washingartifact", "/user/addFeedBack");
		Map<String, String> params = new HashMap<String, String>();
		params.put("content", feedbackcontent);
		// terminal is always the literal android, whatever the caller passes.
		params.put("terminal", "android");
		return http.sendPostMessage(params);
	}

	public final static String checkUpdate(Double version) {
		// device version
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance(
				"http://api.example:80/washingartifact", "/user/getVersion");
		Map<String, String> params = new HashMap<String, String>();
		// version is a Double, so String.valueOf sends a null version as the text null, and a
		// value like 2.0 as 2.0 rather than 2.
		params.put("version", String.valueOf(version));
		params.put("device", "android");
		return http.sendPostMessage(params);

	}
}

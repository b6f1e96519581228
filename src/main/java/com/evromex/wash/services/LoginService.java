/*
 * Sends account requests. Login and registration post phone and password, getPhoneToken sends only
 * the phone as a GET query to the login path, and getAds fetches advertising. Results come back as
 * unparsed response strings for the caller to interpret.
 */
package com.evromex.wash.services;

import com.evromex.wash.utils.http.WashCarsHttpConnection;

import java.util.HashMap;
import java.util.Map;

public class LoginService {

	public static String login(String username, String password) {
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance(
				"http://api.example:80/washingartifact", "/user/login");
		Map<String, String> params = new HashMap<String, String>();
		// The username argument is posted under the key phone.
		params.put("phone", username);
		params.put("password", password);
		return http.sendPostMessage(params);
	}
	
	public static String getPhoneToken(String phone){
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance(
				"http://api.example:80/washingartifact", "/user/login");
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		// Uses the same path as login, but as a GET carrying only the phone parameter.
		return http.sendGetMessage(params);
	}

	public static String register(String phoneNumber, String password) {
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance(
				"http://api.example:80/washingartifact", "/user/regist");
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phoneNumber);
		params.put("password", password);
		return http.sendPostMessage(params);
	}
	
	public static String getAds(){
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance(
				"http://api.example:80/washingartifact", "/advertising/getAdvertising");
		return http.sendGetMessage();
	}
}

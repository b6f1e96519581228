/*
 * Asks the server for a registration token for a phone number by sending one GET request.
 */
package com.evromex.wash.services;

import java.util.HashMap;
import java.util.Map;

import com.evromex.wash.utils.cmd.MethodConst;
import com.evromex.wash.utils.http.WashCarsHttpConnection;

public class GetPhoneService {

	/**
	 * Sends the phone as the only query parameter under MethodConst.GET_PHONE_TOKEN and returns
	 * the connection's response string unchanged. The call runs on the calling thread.
	 */
	public static String getRegiserToken(String phone) {
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance(
				"http://api.example:80/washingartifact", MethodConst.GET_PHONE_TOKEN);
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		return http.sendGetMessage(params);
	}

}

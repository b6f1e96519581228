/*
 * Posts a recharge amount to the recharge-order endpoint and returns the server's response body as
 * an unparsed string. The amount is sent exactly as the caller gives it.
 */
package com.evromex.wash.services;

import com.evromex.wash.utils.http.WashCarsHttpConnection;

import java.util.HashMap;
import java.util.Map;

public class BalanceService {

	public static String recharge(String rechargeAmount) {
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance(
				"http://api.example:80/washingartifact", "/user/recharge/createOrder");
		Map<String, String> params = new HashMap<String, String>();
		params.put("amount", rechargeAmount);
		return http.sendPostMessage(params);
	}

}

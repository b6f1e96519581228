/*
 * Reads coupon data over GET from four endpoints: the top record, the full record, the coupons a
 * store offers, and exchanging a store coupon for a user coupon. None of them sends parameters,
 * and every method returns the raw response string.
 */
package com.evromex.wash.services;

import com.evromex.wash.utils.http.WashCarsHttpConnection;

public class CouponService {

	public static String getTopRecord() {
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance(
				"http://api.example:80/washingartifact", "/userCoupon/getTopRecord");
		String result = http.sendGetMessage();
		return result;
	}
	
	public static String getRecord() {
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance(
				"http://api.example:80/washingartifact", "/userCoupon/getRecord");
		String result = http.sendGetMessage();
		return result;
	}
	
	public static String getStoreCoupon() {
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance(
				"http://api.example:80/washingartifact", "/user/getStoreCoupon");
		String result = http.sendGetMessage();
		return result;
	}

	/**
	 * The int id is turned into text and appended as the last path segment, so the exchange is
	 * done by GET.
	 */
	public static String exchange_user_coupon(int storeCouponId) {
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance(
				"http://api.example:80/washingartifact", "/user/addUserCoupon/" + String.valueOf(storeCouponId));
		String result = http.sendGetMessage();
		return result;
	}
}

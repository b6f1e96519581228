/*
 * Wraps the order endpoints: checking and confirming orders, listing them by status, cancelling,
 * refunding, viewing details, commenting and paying from balance. Each method gets a connection
 * for a fixed base URL plus its path. Ids travel either as the last path segment or as posted form
 * fields, and every call returns the raw response body.
 */
package com.evromex.wash.services;

import com.evromex.wash.utils.http.WashCarsHttpConnection;

import java.util.HashMap;
import java.util.Map;

public class OrderService {

	/**
	 * storeIds is appended to the path unchanged, so whatever list format the caller builds is
	 * passed through as is.
	 */
	public static String checkOrder(String storeIds) {
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance(
				"http://api.example:80/washingartifact", "/order/checkOrder/" + storeIds);
		return http.sendGetMessage();
	}

	public static String createOrder(String storeIds, String carNumber,
			String couponNumber, String chooseNowType) {
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance(
				"http://api.example:80/washingartifact", "/order/confirmOrders");
		Map<String, String> params = new HashMap<String, String>();
		// storeIds is posted under the key productId.
		params.put("productId", storeIds);
		params.put("carNumber", carNumber);
		// A null coupon is sent as "0", so the coupon field is always present.
		params.put("coupon", couponNumber == null ? "0" : couponNumber);
		params.put("payType", chooseNowType);
        return http.sendPostMessage(params);
	}

	public static String getNotUsedOrders() {
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance(
				"http://api.example:80/washingartifact", "/order/getOrder?type=1");
		return http.sendGetMessage();
	}

	public static String getUsedOrders() {
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance(
				"http://api.example:80/washingartifact", "/order/getOrder?type=0");
		return http.sendGetMessage();
	}

	public static String getNotPayedOrders() {
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance(
				"http://api.example:80/washingartifact", "/order/getOrder?type=2");
		return http.sendGetMessage();
	}

	public static String cancelOrder(String orderNumber) {
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance(
				"http://api.example:80/washingartifact", "/order/cancelOrder/" + orderNumber);
		return http.sendGetMessage();
	}

	public static String refundOrder(String orderNumber) {
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance(
				"http://api.example:80/washingartifact", "/order/RefundOrders/" + orderNumber);
		return http.sendGetMessage();
	}

	public static String showOrder(String orderNumber) {
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance(
				"http://api.example:80/washingartifact", "/order/getOrderInfor/" + orderNumber);
		return http.sendGetMessage();
	}

	public static String createCommentOrder(String orderNumber,
			String comment, String level) {
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance(
				"http://api.example:80/washingartifact", "/user/addComment");
		Map<String, String> params = new HashMap<String, String>();
		// Posted to the user addComment path, with comment sent as content and level sent as star.
		params.put("orderNumber", orderNumber);
		params.put("content", comment);
		params.put("star", level);
        return http.sendPostMessage(params);
	}

	public static String payByBalance(String orderNumber, String password) {
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance(
				"http://api.example:80/washingartifact", "/user/payByBalance");
		Map<String, String> params = new HashMap<String, String>();
		// The payment password and the order number go in one POST body.
		params.put("password", password);
		params.put("orderNumber", orderNumber);
		return http.sendPostMessage(params);
	}

}

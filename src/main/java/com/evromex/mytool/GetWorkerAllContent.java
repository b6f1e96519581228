/*
 * Three GET requests for the at-home flow. Each one appends the given id to a MethodConst path and
 * returns the raw body from sendGetMessage.
 */
package com.evromex.mytool;

import com.evromex.wash.utils.cmd.MethodConst;
import com.evromex.wash.utils.http.WashCarsHttpConnection;

/**
 * 上门洗车：工人详情、工人评论、单个订单
 */
public class GetWorkerAllContent {
	/**
	 * The id is concatenated as it is, so it must already be valid in a URL; a null id becomes the
	 * text null.
	 */
	public static String showWorkerContent(String masterId) {
		return WashCarsHttpConnection.getInstance(MethodConst.URL, MethodConst.GETWORKERCONTENT + masterId)
				.sendGetMessage();
	}

	public static String getWorkerComment(String masterId) {
		return WashCarsHttpConnection.getInstance(MethodConst.URL, MethodConst.GETWORKERCOMMENT + masterId)
				.sendGetMessage();
	}

	public static String getOrderContent(String orderId) {
		return WashCarsHttpConnection.getInstance(MethodConst.URL, MethodConst.GETONEORDER + orderId)
				.sendGetMessage();
	}
}

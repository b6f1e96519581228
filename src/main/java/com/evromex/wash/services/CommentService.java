/*
 * Fetches a store's comments with a GET whose path ends in storeId, and returns the response text
 * unparsed.
 */
package com.evromex.wash.services;

import com.evromex.wash.utils.http.WashCarsHttpConnection;

public class CommentService {

	public static String getAllComments(String storeId) {
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance(
				"http://api.example:80/washingartifact", "/store/getCommentsByStoreId/" + storeId);
		String result = http.sendGetMessage();
		return result;
	}

}

/*
 * Queries stores in two ways: a paged, sorted list near a position, sent as GET query parameters,
 * and a single store's details, with its id in the path.
 */
package com.evromex.wash.services;

import com.evromex.wash.utils.http.WashCarsHttpConnection;

import java.util.HashMap;
import java.util.Map;

public class StoreService {

	public static String getAllStore(String lng, String lat, String sortType, String pageNumber) {
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance(
				"http://api.example:80/washingartifact", "/store/getAllStore");
		Map<String, String> params = new HashMap<String, String>();
		// Longitude is sent under the key log, sortType under descBy and pageNumber under
		// pageIndex.
		params.put("log", lng);
		params.put("lat", lat);
		params.put("descBy", sortType);
		params.put("pageIndex", pageNumber);
		return http.sendGetMessage(params);
	}

	public static String getStoreDetail(String id) {
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance(
				"http://api.example:80/washingartifact", "/store/getStore/" + id);
		return http.sendGetMessage();
	}

}

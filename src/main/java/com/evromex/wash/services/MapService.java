/*
 * getAmapLocation ignores its arguments and always returns null without making a request.
 */
package com.evromex.wash.services;

public class MapService {
	
	public static String getAmapLocation(String otherMap,Double longitude,Double latitude) {
		return null;
	}
}

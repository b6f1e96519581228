/*
 * Starts Google Maps turn-by-turn navigation to a coordinate.
 */
package com.evromex.wash.utils.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 用谷歌地图导航到门店（高德坐标）
 */
public class GoogleMapNavigator {
	/**
	 * Only lat and lon go into the URI; name is not sent. An uninstalled app leads to
	 * ActivityNotFoundException.
	 */
	public static void startNavi(Context context, String name, double lat, double lon) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + lat + "," + lon));
		intent.setPackage("com.google.android.apps.maps");
		context.startActivity(intent);
	}
}

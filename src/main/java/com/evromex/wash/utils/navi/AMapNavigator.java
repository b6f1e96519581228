/*
 * Opens the AMap app's navigation to a named point with the given coordinates.
 */
package com.evromex.wash.utils.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evromex.washcar.R;

/**
 * 用高德地图导航到门店（高德坐标）
 */
public class AMapNavigator {
	public static void startNavi(Context context, String name, double lat, double lon) {
		// The app name and point name are URL-encoded, and the coordinates are inserted with
		// Java's default double formatting. setPackage targets one app, so if it is not installed
		// startActivity throws ActivityNotFoundException, which is not caught here.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication=" + Uri.encode(context.getString(R.string.app_name)) + "&poiname=" + Uri.encode(name) + "&lat=" + lat + "&lon=" + lon + "&dev=0&style=2"));
		intent.setPackage("com.autonavi.minimap");
		context.startActivity(intent);
	}
}

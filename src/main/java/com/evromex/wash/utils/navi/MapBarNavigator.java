/*
 * Opens the Mapbar app on a geo URI that marks the store.
 */
package com.evromex.wash.utils.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 用图吧导航导航到门店（高德坐标）
 */
public class MapBarNavigator {
	public static void startNavi(Context context, String name, double lat, double lon) {
		// The coordinates appear twice: once as the map position and once in q, followed by the
		// encoded name in parentheses as the marker label.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lon + "?q=" + lat + "," + lon + "(" + Uri.encode(name) + ")"));
		intent.setPackage("com.mapbar.android.mapbarmap");
		context.startActivity(intent);
	}
}

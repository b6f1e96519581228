/*
 * Opens Baidu Map driving directions to a store, sending its coordinates tagged as gcj02.
 */
package com.evromex.wash.utils.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;

/**
 * 用百度地图导航到门店，坐标按高德(gcj02)标明；起点未知时由百度地图定位
 */
public class BaiduMapNavigator {
	public static void startNavi(Context context, String name, LatLng start, LatLng end) {
		// When start is null, the origin part is left out entirely. For start (31.2, 121.4) it
		// becomes origin=latlng:31.2,121.4|name:我的位置&, and the trailing & joins it to the
		// destination part.
		String origin = start == null ? "" : "origin=latlng:" + start.latitude + "," + start.longitude + "|name:我的位置&";
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?" + origin
				+ "destination=latlng:" + end.latitude + "," + end.longitude + "|name:" + Uri.encode(name)
				+ "&mode=driving&coord_type=gcj02"));
		intent.setPackage("com.baidu.BaiduMap");
		context.startActivity(intent);
	}
}

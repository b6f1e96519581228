// Stand-in for AMap's PoiItem (the AMap SDK is not served): one place from the place table.
package com.amap.api.services.core;

public class PoiItem {
	private final String title;
	private final String provinceName;
	private final String cityName;
	private final String snippet;
	private final LatLonPoint point;

	public PoiItem(String title, String provinceName, String cityName, String snippet, LatLonPoint point) {
		this.title = title;
		this.provinceName = provinceName;
		this.cityName = cityName;
		this.snippet = snippet;
		this.point = point;
	}

	public String getTitle() {
		return title;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public String getSnippet() {
		return snippet;
	}

	public LatLonPoint getLatLonPoint() {
		return point;
	}
}

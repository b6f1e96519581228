// Stand-in for AMap's Marker (the AMap SDK is not served): a marker the map keeps.
package com.amap.api.maps.model;

public class Marker {
	private final MarkerOptions options;
	private float rotateAngle;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public String getTitle() {
		return options.title;
	}

	public String getSnippet() {
		return options.snippet;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public void setPosition(LatLng position) {
		options.position = position;
	}

	public void setRotateAngle(float angle) {
		rotateAngle = angle;
	}

	public void showInfoWindow() {
	}
}

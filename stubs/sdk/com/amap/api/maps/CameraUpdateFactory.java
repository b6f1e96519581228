// Stand-in for AMap's CameraUpdateFactory (the AMap SDK is not served): builds camera changes.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {
	public static CameraUpdate newCameraPosition(final CameraPosition position) {
		return new CameraUpdate() {
			CameraPosition apply(CameraPosition from) {
				return position;
			}
		};
	}

	public static CameraUpdate changeLatLng(final LatLng target) {
		return new CameraUpdate() {
			CameraPosition apply(CameraPosition from) {
				return new CameraPosition(target, from.zoom, from.tilt, from.bearing);
			}
		};
	}

	public static CameraUpdate zoomTo(final float zoom) {
		return new CameraUpdate() {
			CameraPosition apply(CameraPosition from) {
				return new CameraPosition(from.target, zoom, from.tilt, from.bearing);
			}
		};
	}

	public static CameraUpdate zoomBy(final float amount) {
		return new CameraUpdate() {
			CameraPosition apply(CameraPosition from) {
				return new CameraPosition(from.target, from.zoom + amount, from.tilt, from.bearing);
			}
		};
	}
}

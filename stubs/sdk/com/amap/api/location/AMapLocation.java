// Stand-in for AMap's AMapLocation (the AMap SDK is not served; location is a device): an Android fix plus the
// address of the nearest place in the stand-in place table.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;

public class AMapLocation extends Location {
	private final String[] place;

	public AMapLocation(Location fix) {
		super(fix);
		place = Places.nearest(fix.getLatitude(), fix.getLongitude());
	}

	public AMapException getAMapException() {
		// Always success here; AMap's can carry a location error code.
		return new AMapException("success", 0);
	}

	public String getAddress() {
		return place[1] + place[2] + place[3] + place[4];
	}
}

// Stand-in for AMap's PoiOverlay (the AMap SDK is not served): puts a search's places on the map as markers.
package com.amap.api.maps.overlay;

import java.util.ArrayList;
import java.util.List;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

public class PoiOverlay {
	private final AMap map;
	private final List<PoiItem> items;
	private final List<Marker> markers = new ArrayList<Marker>();

	public PoiOverlay(AMap map, List<PoiItem> items) {
		this.map = map;
		this.items = items;
	}

	public void addToMap() {
		for (PoiItem item : items) {
			markers.add(map.addMarker(new MarkerOptions().title(item.getTitle()).snippet(item.getSnippet())
					.position(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()))));
		}
	}

	public void removeFromMap() {
		for (Marker m : markers) {
			map.removeMarker(m);
		}
		markers.clear();
	}
}

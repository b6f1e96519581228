// Stand-in data for the AMap services (the AMap SDK and its servers are not served): a small table of places and
// of each city's live weather, from which the location, weather, POI search and input-tip stand-ins answer.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

public class Places {
	/** title, province, city, district, street, latitude, longitude */
	private static final String[][] PLACES = {
			{ "天府广场", "四川省", "成都市", "锦江区", "人民南路一段", "30.6574", "104.0658" },
			{ "春熙路", "四川省", "成都市", "锦江区", "春熙路步行街", "30.6546", "104.0806" },
			{ "宽窄巷子", "四川省", "成都市", "青羊区", "长顺上街", "30.6693", "104.0559" },
			{ "武侯祠", "四川省", "成都市", "武侯区", "武侯祠大街231号", "30.6461", "104.0477" },
			{ "成都东站", "四川省", "成都市", "成华区", "邛崃山路333号", "30.6289", "104.1412" },
			{ "天府软件园", "四川省", "成都市", "高新区", "天府大道中段1268号", "30.5402", "104.0691" },
			{ "北京站", "北京市", "北京市", "东城区", "毛家湾胡同甲13号", "39.9029", "116.4274" } };
	/** city, weather, temperature */
	private static final String[][] WEATHER = { { "成都市", "多云", "18" }, { "北京市", "晴", "6" } };

	public static List<PoiItem> search(String keyword, String city, LatLonPoint near, int radius) {
		List<PoiItem> hits = new ArrayList<PoiItem>();
		for (String[] p : PLACES) {
			boolean inCity = city == null || city.length() == 0 || p[2].equals(city);
			boolean named = keyword == null || keyword.length() == 0 || p[0].contains(keyword) || p[4].contains(keyword);
			boolean close = near == null || distance(near.getLatitude(), near.getLongitude(),
					Double.parseDouble(p[5]), Double.parseDouble(p[6])) <= radius;
			if (inCity && named && close) {
				hits.add(new PoiItem(p[0], p[1], p[2], p[3] + p[4],
						new LatLonPoint(Double.parseDouble(p[5]), Double.parseDouble(p[6]))));
			}
		}
		return hits;
	}

	/** The place of the table nearest to a point: {title, province, city, district, street}. */
	public static String[] nearest(double lat, double lng) {
		String[] best = PLACES[0];
		for (String[] p : PLACES) {
			if (distance(lat, lng, Double.parseDouble(p[5]), Double.parseDouble(p[6])) < distance(lat, lng,
					Double.parseDouble(best[5]), Double.parseDouble(best[6]))) {
				best = p;
			}
		}
		return best;
	}

	/** {weather, temperature} of a city, or null when the table has none. */
	public static String[] weather(String city) {
		for (String[] w : WEATHER) {
			if (w[0].equals(city)) {
				return new String[] { w[1], w[2] };
			}
		}
		return null;
	}

	static double distance(double lat1, double lng1, double lat2, double lng2) {
		return AMapUtils.calculateLineDistance(new LatLng(lat1, lng1), new LatLng(lat2, lng2));
	}
}

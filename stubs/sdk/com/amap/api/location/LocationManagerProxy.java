// Stand-in for AMap's LocationManagerProxy (the AMap SDK is not served; location is a device): fixes come from
// Android's LocationManager (a test or the start example gives one through Robolectric); the live weather is that
// of the fix's city in the stand-in table.
package com.amap.api.location;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

public class LocationManagerProxy {
	public static final int WEATHER_TYPE_LIVE = 1;
	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };

	private final LocationManager manager;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	/**
	 * The flag is ignored here; in AMap's SDK it turns GPS use on or off.
	 */
	public void setGpsEnable(boolean enable) {
	}

	private Location lastFix() {
		for (String p : PROVIDERS) {
			try {
				Location l = manager.getLastKnownLocation(p);
				if (l != null) {
					return l;
				}
			} catch (RuntimeException e) {
				// provider missing or not allowed
			}
		}
		return null;
	}

	/** minTime -1 asks for one fix only. */
	public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		final boolean once = minTime < 0;
		LocationListener relay = new LocationListener() {
			public void onLocationChanged(Location location) {
				if (once) {
					removeUpdates(listener);
				}
				listener.onLocationChanged(new AMapLocation(location));
			}

			public void onStatusChanged(String p, int status, Bundle extras) {
			}

			public void onProviderEnabled(String p) {
			}

			public void onProviderDisabled(String p) {
			}
		};
		removeUpdates(listener);
		listeners.put(listener, relay);
		final Location fix = lastFix();
		if (fix != null) {
			main.post(new Runnable() {
				public void run() {
					if (!once || listeners.containsKey(listener)) {
						if (once) {
							removeUpdates(listener);
						}
						listener.onLocationChanged(new AMapLocation(fix));
					}
				}
			});
			if (once) {
				return;
			}
		}
		for (String p : PROVIDERS) {
			try {
				manager.requestLocationUpdates(p, Math.max(0, minTime), minDistance, relay, Looper.getMainLooper());
			} catch (RuntimeException e) {
				// provider missing or not allowed
			}
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener relay = listeners.remove(listener);
		if (relay != null) {
			manager.removeUpdates(relay);
		}
	}

	/**
	 * Weather comes from the local Places table, not AMap's weather service; no fix or no table
	 * entry gives error code 1.
	 */
	public void requestWeatherUpdates(int type, final AMapLocalWeatherListener listener) {
		Location fix = lastFix();
		String city = fix == null ? null : Places.nearest(fix.getLatitude(), fix.getLongitude())[2];
		String[] w = city == null ? null : Places.weather(city);
		final AMapLocalWeatherLive live = w == null ? new AMapLocalWeatherLive(city, null, null, 1)
				: new AMapLocalWeatherLive(city, w[0], w[1], 0);
		main.post(new Runnable() {
			public void run() {
				listener.onWeatherLiveSearched(live);
			}
		});
	}

	public void destroy() {
		for (LocationListener relay : listeners.values()) {
			manager.removeUpdates(relay);
		}
		listeners.clear();
	}

	public void destory() {
		destroy();
	}
}

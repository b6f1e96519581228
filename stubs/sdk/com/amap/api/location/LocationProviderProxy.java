// Stand-in for AMap's LocationProviderProxy (the AMap SDK is not served): the provider names.
package com.amap.api.location;

public class LocationProviderProxy {
	public static final String AMapNetwork = "lbs";
}

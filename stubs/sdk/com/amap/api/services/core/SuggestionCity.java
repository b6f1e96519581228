// Stand-in for AMap's SuggestionCity (the AMap SDK is not served): a city where a search would find more.
package com.amap.api.services.core;

public class SuggestionCity {
	private final String cityName;

	public SuggestionCity(String cityName) {
		this.cityName = cityName;
	}

	public String getCityName() {
		return cityName;
	}
}

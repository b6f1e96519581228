// Stand-in for AMap's AMapLocalWeatherLive (the AMap SDK is not served): a city's live weather from the table.
package com.amap.api.location;

import com.amap.api.services.core.AMapException;

public class AMapLocalWeatherLive {
	private final String city;
	private final String weather;
	private final String temperature;
	private final int errorCode;

	AMapLocalWeatherLive(String city, String weather, String temperature, int errorCode) {
		this.city = city;
		this.weather = weather;
		this.temperature = temperature;
		this.errorCode = errorCode;
	}

	public AMapException getAMapException() {
		return new AMapException(errorCode == 0 ? "success" : "no weather", errorCode);
	}

	public String getCity() {
		return city;
	}

	public String getWeather() {
		return weather;
	}

	public String getTemperature() {
		return temperature;
	}
}

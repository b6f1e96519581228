// Stand-in for AMap's AMapLocalWeatherForecast (the AMap SDK is not served): only the type is used.
package com.amap.api.location;

public class AMapLocalWeatherForecast {
}

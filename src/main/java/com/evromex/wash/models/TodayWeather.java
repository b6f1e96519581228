/*
 * Today's weather for a city, with the date, weekday, temperature, conditions, wind, dressing
 * advice and car-wash index, all kept as raw strings.
 */
package com.evromex.wash.models;

/**
 * 聚合数据的今日天气
 */
public class TodayWeather {
	private String city;
	private String date_y;
	private String week;
	private String temperature;
	private String weather;
	private String wind;
	private String dressing_advice;
	private String wash_index;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDate_y() {
		return date_y;
	}

	public void setDate_y(String date_y) {
		this.date_y = date_y;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getWind() {
		return wind;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}

	public String getDressing_advice() {
		return dressing_advice;
	}

	public void setDressing_advice(String dressing_advice) {
		this.dressing_advice = dressing_advice;
	}

	public String getWash_index() {
		return wash_index;
	}

	public void setWash_index(String wash_index) {
		this.wash_index = wash_index;
	}

	/**
	 * Joins the fields with spaces in a fixed order and labels wash_index with 洗车指数:. For example,
	 * a wash_index of 较适宜 appears as 洗车指数:较适宜 near the end. A null field prints as the text null.
	 */
	@Override
	public String toString() {
		return city + "  " + date_y + " " + week + "  " + weather + "  " + temperature + "  " + wind + "  洗车指数:"
				+ wash_index + "  " + dressing_advice;
	}
}

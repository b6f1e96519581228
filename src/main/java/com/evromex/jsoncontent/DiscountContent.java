/*
 * Bean for a discount card the user owns: remaining times, name, location limit, coordinates, and
 * purchase and end times, all filled in through setters.
 */
package com.evromex.jsoncontent;

/**
 * 我的优惠卡
 */
public class DiscountContent {
	/**
	 * A primitive int, so a missing value reads as 0 rather than null.
	 */
	private int times;
	private String name;
	private String limitLocation;
	/**
	 * coords is kept as a single string and is not parsed into numbers here.
	 */
	private String coords;
	private String buyTime;
	private String endTime;

	public int getTimes() {
		return times;
	}

	public void setTimes(int times) {
		this.times = times;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLimitLocation() {
		return limitLocation;
	}

	public void setLimitLocation(String limitLocation) {
		this.limitLocation = limitLocation;
	}

	public String getCoords() {
		return coords;
	}

	public void setCoords(String coords) {
		this.coords = coords;
	}

	public String getBuyTime() {
		return buyTime;
	}

	public void setBuyTime(String buyTime) {
		this.buyTime = buyTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}

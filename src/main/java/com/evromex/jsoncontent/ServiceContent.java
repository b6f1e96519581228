/*
 * Bean for the at-home service price and its original price. Both are kept as strings as received,
 * so they must be parsed before any comparison.
 */
package com.evromex.jsoncontent;

/**
 * 上门服务的价格
 */
public class ServiceContent {
	private String price;
	private String originPrice;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOriginPrice() {
		return originPrice;
	}

	public void setOriginPrice(String originPrice) {
		this.originPrice = originPrice;
	}
}

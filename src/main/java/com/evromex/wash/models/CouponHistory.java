/*
 * Plain holder pairing a phone number with a coupon face value for history lists; both fields are
 * wrapper types and stay null until set.
 */
package com.evromex.wash.models;

/**
 * CouponHistory.java-优惠券历史类
 */
public class CouponHistory {
	private String phone;// 电话号码
	private Double parValue;// 优惠券面值

	public CouponHistory() {

	}

	public CouponHistory(String phone, Double parValue) {
		this.phone = phone;
		this.parValue = parValue;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Double getParValue() {
		return parValue;
	}

	public void setParValue(Double parValue) {
		this.parValue = parValue;
	}

}

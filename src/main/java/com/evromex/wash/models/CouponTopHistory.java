/*
 * Plain holder pairing a phone number with a points total for ranking entries; the no-argument
 * constructor leaves both fields null until their setters run.
 */
package com.evromex.wash.models;

/**
*CouponTopHistory.java-优惠券资产排行榜类
*/
public class CouponTopHistory {

	private String phone;// 电话号码
	private Integer excIntegral;// 积分

	public CouponTopHistory(String phone, Integer excIntegral) {
		this.phone = phone;
		this.excIntegral = excIntegral;
	}

	public CouponTopHistory() {

	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Integer getExcIntegral() {
		return excIntegral;
	}

	public void setExcIntegral(Integer excIntegral) {
		this.excIntegral = excIntegral;
	}

}

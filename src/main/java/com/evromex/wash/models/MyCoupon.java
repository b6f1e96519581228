/*
 * Plain holder for a coupon the user owns: its id, face value, a URL and how many the user holds.
 * Every field is a wrapper type and there is only the default constructor, so all fields start
 * null. They must be set before they are unboxed, for example before comparing userCouponNumber
 * with zero.
 */
package com.evromex.wash.models;

/**
 * MyCoupon.java- 兑换商场商家优惠券
 **/
public class MyCoupon{
	private Integer id;// 优惠券id
	private Double parValue; // 优惠券面值
	private String couponAfterUrl; //优惠后url
	private Integer userCouponNumber; // 优惠券我拥有的数量
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Double getParValue() {
		return parValue;
	}

	public void setParValue(Double parValue) {
		this.parValue = parValue;
	}


	public String getCouponAfterUrl() {
		return couponAfterUrl;
	}

	public void setCouponAfterUrl(String couponAfterUrl) {
		this.couponAfterUrl = couponAfterUrl;
	}

	public Integer getUserCouponNumber() {
		return userCouponNumber;
	}

	public void setUserCouponNumber(Integer userCouponNumber) {
		this.userCouponNumber = userCouponNumber;
	}

}

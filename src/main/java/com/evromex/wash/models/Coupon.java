/*
 * Coupon value object that can be passed between Android components as a Parcelable. writeToParcel
 * writes the id, URL, face value and points cost in that order. CREATOR and the Parcel constructor
 * both read them back in the same order, so any new field must go in the same position in all
 * three.
 */
package com.evromex.wash.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Coupon.java-优惠券类
 */
public class Coupon implements Parcelable {
	private Integer id;// id
	private String couponUrl;// 优惠券url
	private Double parValue;// 优惠券面值
	private Integer excIntegral; // 兑换商场标记为优惠券需要积分

	public Integer getExcIntegral() {
		return excIntegral;
	}

	public void setExcIntegral(Integer excIntegral) {
		this.excIntegral = excIntegral;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCouponUrl() {
		return couponUrl;
	}

	public void setCouponUrl(String couponUrl) {
		this.couponUrl = couponUrl;
	}

	public Double getParValue() {
		return parValue;
	}

	public void setParValue(Double parValue) {
		this.parValue = parValue;
	}
	
	public Coupon(Integer id,String couponUrl,Double parValue,Integer excIntegral){
		this.id=id;
		this.couponUrl=couponUrl;
		this.parValue=parValue;
		this.excIntegral=excIntegral;
	}
	public Coupon(){
		
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeInt and writeDouble unbox id and parValue, so a null in either throws
		// NullPointerException. excIntegral goes through writeValue, which also records null, and
		// readValue restores it.
		dest.writeInt(id);
		dest.writeString(couponUrl);
		dest.writeDouble(parValue);
		dest.writeValue(excIntegral);
	}
	
	
	/**
	 * The framework uses this to rebuild coupons. It fills a new Coupon field by field rather than
	 * calling the Parcel constructor below.
	 */
	public static final Parcelable.Creator<Coupon> CREATOR =new Creator<Coupon>() {
		
		
		@Override
		public Coupon[] newArray(int size) {
			return new Coupon[size];
		}
		
		@Override
		public Coupon createFromParcel(Parcel source) {
			Coupon coupon=new Coupon();
			coupon.id=source.readInt();
			coupon.couponUrl=source.readString();
			coupon.parValue=source.readDouble();
			coupon.excIntegral=(Integer) source.readValue(Integer.class.getClassLoader());
			return coupon;
		}
	};
	public Coupon(Parcel source){
		id=source.readInt();
		couponUrl=source.readString();
		parValue=source.readDouble();
		excIntegral=(Integer) source.readValue(Integer.class.getClassLoader());
	}
}

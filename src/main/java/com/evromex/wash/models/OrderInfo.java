/*
 * Carries the order being confirmed (product, store, balance, coupons and cars) between Android
 * components as a Parcelable. writeToParcel and the private Parcel constructor must keep the same
 * field order, because the parcel is read back strictly in sequence. CREATOR is the entry point
 * the framework uses to rebuild an instance from a parcel.
 */
package com.evromex.wash.models;

import java.util.ArrayList;
import java.util.List;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 确认订单的信息
 */
public class OrderInfo implements Parcelable {
	private String productName;
	private int productId;
	/**
	 * productOriginPrice and blance are boxed so they can be null, but their setters take a
	 * primitive, so a value stored through a setter is never null.
	 */
	private Double productOriginPrice;
	private int storeId;
	private Double blance;
	private List<Coupon> coupons;
	private List<CarNumber> cars;
	private String storeAddress;
	private String storeName;
	private String storeOpenningTime;
	private String storeCloseTime;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public Double getProductOriginPrice() {
		return productOriginPrice;
	}

	public void setProductOriginPrice(double productOriginPrice) {
		this.productOriginPrice = productOriginPrice;
	}

	public int getStoreId() {
		return storeId;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public Double getBlance() {
		return blance;
	}

	public void setBlance(double blance) {
		this.blance = blance;
	}

	public List<Coupon> getCoupons() {
		return coupons;
	}

	public void setCoupons(List<Coupon> coupons) {
		this.coupons = coupons;
	}

	public List<CarNumber> getCars() {
		return cars;
	}

	public void setCars(List<CarNumber> cars) {
		this.cars = cars;
	}

	public String getStoreAddress() {
		return storeAddress;
	}

	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getStoreOpenningTime() {
		return storeOpenningTime;
	}

	public void setStoreOpenningTime(String storeOpenningTime) {
		this.storeOpenningTime = storeOpenningTime;
	}

	public String getStoreCloseTime() {
		return storeCloseTime;
	}

	public void setStoreCloseTime(String storeCloseTime) {
		this.storeCloseTime = storeCloseTime;
	}

	public OrderInfo() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel wrote them; adding or moving a field in one
	 * method without the other shifts every later read. coupons is always a fresh list here,
	 * filled by readList, while cars comes back as whatever list was serialized, or null.
	 */
	@SuppressWarnings("unchecked")
	private OrderInfo(Parcel in) {
		productName = in.readString();
		productId = in.readInt();
		productOriginPrice = (Double) in.readValue(Double.class.getClassLoader());
		storeId = in.readInt();
		blance = (Double) in.readValue(Double.class.getClassLoader());
		coupons = new ArrayList<Coupon>();
		in.readList(coupons, Coupon.class.getClassLoader());
		cars = (List<CarNumber>) in.readSerializable();
		storeAddress = in.readString();
		storeName = in.readString();
		storeOpenningTime = in.readString();
		storeCloseTime = in.readString();
	}

	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(productName);
		dest.writeInt(productId);
		// writeValue records the value's type, so a null Double survives the round trip, which
		// writeDouble could not carry.
		dest.writeValue(productOriginPrice);
		dest.writeInt(storeId);
		dest.writeValue(blance);
		dest.writeList(coupons);
		// The list is copied into an ArrayList because writeSerializable needs a Serializable
		// object and the List interface is not one; every CarNumber is sent through Java
		// serialization with it.
		dest.writeSerializable(cars == null ? null : new ArrayList<CarNumber>(cars));
		dest.writeString(storeAddress);
		dest.writeString(storeName);
		dest.writeString(storeOpenningTime);
		dest.writeString(storeCloseTime);
	}

	/**
	 * Used by the framework to recreate an OrderInfo, or an array of them, from a parcel.
	 */
	public static final Parcelable.Creator<OrderInfo> CREATOR = new Parcelable.Creator<OrderInfo>() {
		public OrderInfo createFromParcel(Parcel in) {
			return new OrderInfo(in);
		}

		public OrderInfo[] newArray(int size) {
			return new OrderInfo[size];
		}
	};
}

/*
 * Bean for one in-store order as listed: order number, store name, thumbnail URL, price, order
 * type, wash code and a commented flag. It also holds a bitmap icon that is set separately from
 * the other fields.
 */
package com.evromex.jsoncontent;

import android.graphics.Bitmap;

/**
 * 到店订单
 */
public class GoStoreOrderContent {
	private String orderNumber;
	private String storeName;
	private String thumbnailUrl;
	/**
	 * price is a Double and may be null, so unboxing it without a check throws.
	 */
	private Double price;
	private int orderType;
	private String washCode;
	/**
	 * isComment is a Boolean that may be null; handle null before using it as a condition.
	 */
	private Boolean isComment;
	/**
	 * Marked transient so that Java serialization skips the bitmap; the icon has to be set again
	 * after deserialization.
	 */
	private transient Bitmap icon;

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public String getWashCode() {
		return washCode;
	}

	public void setWashCode(String washCode) {
		this.washCode = washCode;
	}

	public Boolean getIsComment() {
		return isComment;
	}

	public void setIsComment(Boolean isComment) {
		this.isComment = isComment;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}
}

/*
 * Plain holder for one order list entry: the store name, thumbnail, status code, order number,
 * wash code and whether a comment has been left.
 */
package com.evromex.wash.models;

/**
 * Order.java-订单类
 */
public class Order{
	private String storeName;// 商家门店名字
	private String thumbnailUrl;// 缩略图地址
	private Integer orderType;// 订单状态
	private String orderNumber;// 订单编号
	private String washCode;//兑换码
	/**
	 * The field is a primitive, so it is never null; the no-argument constructor sets false
	 * explicitly, which matches the default value.
	 */
	private boolean isComment;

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

	public Integer getOrderType() {
		return orderType;
	}

	public void setOrderType(Integer orderType) {
		this.orderType = orderType;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public boolean getIsComment() {
		return isComment;
	}

	public void setIsComment(boolean isComment) {
		this.isComment = isComment;
	}

	public String getWashCode() {
		return washCode;
	}

	public void setWashCode(String washCode) {
		this.washCode = washCode;
	}

	public Order() {
		isComment = false;
	}

	/**
	 * Writes the same field as setIsComment, so either setter has the same effect.
	 */
	public void setComment(boolean isComment) {
		this.isComment = isComment;
	}

	/**
	 * This constructor does not take a wash code, so washCode stays null until setWashCode is
	 * called.
	 */
	public Order(String storeName, String thumbnailUrl, Integer orderType, String orderNumber, boolean isComment) {
		this.storeName = storeName;
		this.thumbnailUrl = thumbnailUrl;
		this.orderType = orderType;
		this.orderNumber = orderNumber;
		this.isComment = isComment;
	}

}

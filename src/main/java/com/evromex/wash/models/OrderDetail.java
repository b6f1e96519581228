/*
 * Plain holder for the detail view of one order: the store and its address, the wash type, the
 * amounts, the coupon, a creation time string and the wash code.
 */
package com.evromex.wash.models;

/**
 * OrderDetail.java-订单详情类
 */
public class OrderDetail {
	private String storeName; // 商家门店名字
	private String storeAddress;// 洗车门店地址
	private String washType; // 洗车类型
	/**
	 * allPay has no constructor parameter and is set only through setAllPay.
	 */
	private Double allPay; 
	public Double getAllPay() {
		return allPay;
	}

	public void setAllPay(Double allPay) {
		this.allPay = allPay;
	}

	private Double needPay; // 价格
	private String orderNumber;// 订单编号
	/**
	 * The amounts mix types: orderPrice is an Integer, while needPay, allPay and deduction are
	 * Doubles. Arithmetic across them unboxes and widens to double, and throws
	 * NullPointerException if any of them is null.
	 */
	private Integer orderPrice;// 订单价格
	private String coupon;// 优惠券
	/**
	 * Kept as whatever string the caller supplies; nothing here parses or checks its format.
	 */
	private String createDateTime;// 创建时间
	private Double deduction;//优惠券抵扣
	private String washCode;//兑换码

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public OrderDetail() {

	}

	/**
	 * Sets every field except storeName and allPay, which stay null until their setters run.
	 */
	public OrderDetail(String storeAddress,  String washType, Double needPay, String orderNumber, Integer orderPrice, String coupon, String createDateTime, Double deduction,String washCode) {
		this.storeAddress = storeAddress;
		this.washType = washType;
		this.needPay = needPay;
		this.orderNumber = orderNumber;
		this.orderPrice = orderPrice;
		this.coupon = coupon;
		this.createDateTime = createDateTime;
		this.deduction = deduction;
		this.washCode = washCode;
	}

	public String getStoreAddress() {
		return storeAddress;
	}

	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}

	public String getWashType() {
		return washType;
	}

	public void setWashType(String washType) {
		this.washType = washType;
	}

	public Double getNeedPay() {
		return needPay;
	}

	public void setNeedPay(Double needPay) {
		this.needPay = needPay;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public Integer getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(Integer orderPrice) {
		this.orderPrice = orderPrice;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public String getCreateDateTime() {
		return createDateTime;
	}

	public void setCreateDateTime(String createDateTime) {
		this.createDateTime = createDateTime;
	}

	public Double getDeduction() {
		return deduction;
	}

	public void setDeduction(Double deduction) {
		this.deduction = deduction;
	}

	public String getWashCode() {
		return washCode;
	}

	public void setWashCode(String washCode) {
		this.washCode = washCode;
	}

}

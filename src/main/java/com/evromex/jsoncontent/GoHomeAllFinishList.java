/*
 * Serializable bean for one at-home wash order, so a whole order can travel in a Bundle between
 * screens. It groups the identifiers, order type and category, the amount payable, the assigned
 * worker id, a handled flag, the customer's phone, car and address, and a series of time stamps.
 * It does no parsing or checking of its own.
 */
package com.evromex.jsoncontent;

import java.io.Serializable;

/**
 * 上门洗车订单
 */
public class GoHomeAllFinishList implements Serializable {
	/**
	 * A fixed version id keeps serialized orders readable across compatible builds.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The boxed fields (Integer, Double and Boolean) stay null when a value is absent, while
	 * orderType and categoryId are primitives that default to 0. Callers must check the boxed
	 * getters for null before unboxing them, or they will get a NullPointerException.
	 */
	private Integer id;
	private String orderNumber;
	private int orderType;
	private int categoryId;
	private Double payable;
	private Integer masterId;
	/**
	 * A Boolean, so it has three states: true, false, or null when no value was received.
	 */
	private Boolean isHandled;
	private String userPhone;
	private String carname;
	private String address;
	/**
	 * All time stamps are strings in whatever format they arrive in; nothing here parses or orders
	 * them.
	 */
	private String createDateTime;
	private String agreeTime;
	private String departTime;
	private String startTime;
	/**
	 * The accessors follow this spelling, and bean-based JSON mapping derives the property name
	 * from them, so renaming them changes which key is matched.
	 */
	private String complateDateTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public Double getPayable() {
		return payable;
	}

	public void setPayable(Double payable) {
		this.payable = payable;
	}

	public Integer getMasterId() {
		return masterId;
	}

	public void setMasterId(Integer masterId) {
		this.masterId = masterId;
	}

	public Boolean getIsHandled() {
		return isHandled;
	}

	public void setIsHandled(Boolean isHandled) {
		this.isHandled = isHandled;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getCarname() {
		return carname;
	}

	public void setCarname(String carname) {
		this.carname = carname;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCreateDateTime() {
		return createDateTime;
	}

	public void setCreateDateTime(String createDateTime) {
		this.createDateTime = createDateTime;
	}

	public String getAgreeTime() {
		return agreeTime;
	}

	public void setAgreeTime(String agreeTime) {
		this.agreeTime = agreeTime;
	}

	public String getDepartTime() {
		return departTime;
	}

	public void setDepartTime(String departTime) {
		this.departTime = departTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getComplateDateTime() {
		return complateDateTime;
	}

	public void setComplateDateTime(String complateDateTime) {
		this.complateDateTime = complateDateTime;
	}
}

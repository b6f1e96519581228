/*
 * Data holder for a store's detail page: its identity, address, opening and closing times, comment
 * count, phone, coordinates, and its lists of products and pictures.
 */
package com.evromex.wash.models;

import java.util.List;

/**
 * 门店详情
 */
public class StoreDetail {
	private int id;
	private String name;
	private String address;
	private String openningTime;
	private String closeTime;
	private int commentsNum;
	private String phone;
	/**
	 * lat and log are boxed, so a store with no coordinates keeps them null rather than 0.
	 */
	private Double lat;
	private Double log;
	/**
	 * products feeds StoreDetailAdapter, and pictures holds StorePicture entries that each carry
	 * one image address.
	 */
	private List<Product> products;
	private List<StorePicture> pictures;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getOpenningTime() {
		return openningTime;
	}

	public void setOpenningTime(String openningTime) {
		this.openningTime = openningTime;
	}

	public String getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}

	public int getCommentsNum() {
		return commentsNum;
	}

	public void setCommentsNum(int commentsNum) {
		this.commentsNum = commentsNum;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLog() {
		return log;
	}

	public void setLog(Double log) {
		this.log = log;
	}

	public List<Product> getProducts() {
		return products;
	}

	public void setProducts(List<Product> products) {
		this.products = products;
	}

	public List<StorePicture> getPictures() {
		return pictures;
	}

	public void setPictures(List<StorePicture> pictures) {
		this.pictures = pictures;
	}
}

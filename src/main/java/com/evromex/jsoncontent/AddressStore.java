/*
 * Serializable bean for a saved address, so it can be put into a Bundle or an Intent. It holds an
 * id, the address text, remarks, a phone number and a position.
 */
package com.evromex.jsoncontent;

import java.io.Serializable;

/**
 * 常用地址
 */
public class AddressStore implements Serializable {
	/**
	 * A fixed version id, so serialized copies stay readable while the fields remain compatible.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String address;
	private String remarks;
	private String phone;
	/**
	 * lat and lng hold the address position as doubles; a missing value reads as 0.
	 */
	private double lat;
	private double lng;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}
}

/*
 * Bean for a worker's detail view: name, username, a thumbnail reference, a star rating and two
 * counts, orderNumber and commentsNumber.
 */
package com.evromex.jsoncontent;

/**
 * 工人详情
 */
public class WorkerContent {
	private String name;
	private String username;
	/**
	 * A string reference only; this class does no image loading.
	 */
	private String masterThumb;
	/**
	 * The rating here is a whole number, while single comments carry float ratings.
	 */
	private int star;
	private int orderNumber;
	private int commentsNumber;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMasterThumb() {
		return masterThumb;
	}

	public void setMasterThumb(String masterThumb) {
		this.masterThumb = masterThumb;
	}

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public int getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(int orderNumber) {
		this.orderNumber = orderNumber;
	}

	public int getCommentsNumber() {
		return commentsNumber;
	}

	public void setCommentsNumber(int commentsNumber) {
		this.commentsNumber = commentsNumber;
	}
}

/*
 * Bean for one review of a worker: the reviewer's phone, the text in context, a float star rating
 * and the creation time.
 */
package com.evromex.jsoncontent;

/**
 * 工人评论
 */
public class WorkerComment {
	private String phone;
	private String context;
	/**
	 * A float keeps fractional ratings; an absent value reads as 0.
	 */
	private float star;
	private String createDateTime;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public float getStar() {
		return star;
	}

	public void setStar(float star) {
		this.star = star;
	}

	public String getCreateDateTime() {
		return createDateTime;
	}

	public void setCreateDateTime(String createDateTime) {
		this.createDateTime = createDateTime;
	}
}

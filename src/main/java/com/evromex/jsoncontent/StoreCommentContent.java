/*
 * Bean for one store review: the reviewer's phone, the text, a star rating and the creation time.
 */
package com.evromex.jsoncontent;

/**
 * 门店评论
 */
public class StoreCommentContent {
	private String userPhone;
	private String content;
	/**
	 * A float, so a rating such as 4.5 is kept; a missing value reads as 0.
	 */
	private float star;
	private String createAt;

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public float getStar() {
		return star;
	}

	public void setStar(float star) {
		this.star = star;
	}

	public String getCreateAt() {
		return createAt;
	}

	public void setCreateAt(String createAt) {
		this.createAt = createAt;
	}
}

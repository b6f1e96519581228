/*
 * Plain data holder for one store review: the writer's phone, the text, a star count and the
 * creation time, which is kept as an unparsed string.
 */
package com.evromex.wash.models;

/**
 * 门店评论
 */
public class Comment {
	private String userPhone;
	private String content;
	private int star;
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

	public int getStar() {
		return star;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public String getCreateAt() {
		return createAt;
	}

	public void setCreateAt(String createAt) {
		this.createAt = createAt;
	}
}

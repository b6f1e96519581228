/*
 * Holds the image address of one store picture.
 */
package com.evromex.wash.models;

/**
 * 门店图片
 */
public class StorePicture {
	private String imgUrl;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}

/*
 * Plain bean holding the image reference of one ad.
 */
package com.evromex.jsoncontent;

/**
 * 广告
 */
public class AdContent {
	private String adImage;

	public String getAdImage() {
		return adImage;
	}

	public void setAdImage(String adImage) {
		this.adImage = adImage;
	}
}

/*
 * Holds the image address of one advertisement.
 */
package com.evromex.wash.models;

/**
 * 广告
 */
public class Ad {
	private String adImage;

	public String getAdImage() {
		return adImage;
	}

	public void setAdImage(String adImage) {
		this.adImage = adImage;
	}
}

/*
 * Carousel of service-intro images that shows only the first count pages of the list it is given.
 */
package com.evromex.wash.utils.adapters;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * 上门服务介绍图片，前count张
 */
public class SerContentViewPagerAdapter extends AdPagerAdapter {
	private int count;

	/**
	 * The ImageView list is copied into a new List of View because the parent's constructor cannot
	 * take a List of ImageView directly.
	 */
	public SerContentViewPagerAdapter(Context context, List<ImageView> pages, int count) {
		super(new ArrayList<View>(pages));
		this.count = count;
	}

	/**
	 * count must not be larger than pages.size(), because instantiateItem looks pages up by
	 * position.
	 */
	@Override
	public int getCount() {
		return count;
	}
}

package com.evromex.wash.utils.adapters;

import java.util.List;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 上门服务介绍图片，前count张
 */
public class SerContentViewPagerAdapter extends PagerAdapter {
	private List<ImageView> pages;
	private int count;

	public SerContentViewPagerAdapter(Context context, List<ImageView> pages, int count) {
		this.pages = pages;
		this.count = count;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView page = pages.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}

/*
 * Builds three guide pages for an indicator pager, plus one tab view per page from a shared tab
 * layout. The constructor inflates all pages once into a list, and getCount and getViewForPage
 * both read that list, so the page count always matches its size.
 */
package com.evromex.wash.utils.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evromex.washcar.R;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class GuidePageAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {
	
	private LayoutInflater inflate;
	private List<View> pageViews;
	
	public GuidePageAdapter(Activity activity) {
		inflate = activity.getLayoutInflater();
		pageViews = new ArrayList<View>();
		
		// Pages are inflated with no parent, so they stay detached until the pager adds them to
		// its container.
		pageViews.add(inflate.inflate(R.layout.guide_1, null));
		pageViews.add(inflate.inflate(R.layout.guide_2, null));
		pageViews.add(inflate.inflate(R.layout.guide_3, null));
	}
	
	public List<View> getPageViews() {
		return pageViews;
	}
	
	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public View getViewForTab(int position, View convertView, ViewGroup container) {
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.tab_guide, container, false);
		}

		return convertView;
	}

	@Override
	public View getViewForPage(int position, View convertView, ViewGroup container) {
		if (convertView == null) {
			// A recycled convertView is returned unchanged; otherwise the prebuilt view at this
			// position is handed out, so position must be 0 to 2.
			convertView =  pageViews.get(position);
		}
		
		return convertView;
	}
}

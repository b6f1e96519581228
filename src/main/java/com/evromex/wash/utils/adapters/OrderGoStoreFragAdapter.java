/*
 * Provides a three-tab pager of store orders. The title array sets both the number of pages and
 * their labels, and each page is a new OrderGoStoreFragment given its tab index.
 */
package com.evromex.wash.utils.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evromex.fragment.OrderGoStoreFragment;

public class OrderGoStoreFragAdapter extends FragmentPagerAdapter {
	/**
	 * The array length sets getCount, so adding a title adds a tab.
	 */
	public static String title[] = { "待支付", "未消费", "已完成" };

	public OrderGoStoreFragAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// The position, from 0 to 2, tells the fragment which tab it is showing.
		OrderGoStoreFragment of = new OrderGoStoreFragment(position);
		return of;
	}

	@Override
	public int getCount() {
		return title.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return title[position];
	}

}

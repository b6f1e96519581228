/*
 * Pager adapter with two pages, titled 未完成 (unfinished) and 已完成 (finished). The page count follows
 * titles.length, and getItem builds a new GoHomeOrderFragment with the page index, 0 or 1.
 */
package com.evromex.wash.utils.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evromex.fragment.GoHomeOrderFragment;

public class GoHomeOrderAdapter extends FragmentPagerAdapter {
	public static String[] titles = { "未完成", "已完成" };

	public GoHomeOrderAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		GoHomeOrderFragment gf = new GoHomeOrderFragment(position);
		return gf;
	}

	@Override
	public int getCount() {

		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

}

/*
 * Shows the at-home orders as tabs over a pager. The layout is inflated, the pager gets a
 * GoHomeOrderAdapter built on the fragment manager, and the TabPageIndicator is bound to that
 * pager, starting on page 0.
 */
package com.evromex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evromex.wash.utils.adapters.GoHomeOrderAdapter;
import com.evromex.washcar.R;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 上门订单：未完成、已完成
 */
public class GoHomeFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.gohomefragmentlayout, null);
		TabPageIndicator indicator = (TabPageIndicator) view.findViewById(R.id.gohome_indicator);
		ViewPager pager = (ViewPager) view.findViewById(R.id.gohome_pager);
		pager.setAdapter(new GoHomeOrderAdapter(getFragmentManager()));
		// The adapter is set first because the indicator builds its tabs from the pager's adapter
		// when it is bound.
		indicator.setViewPager(pager, 0);
		return view;
	}
}

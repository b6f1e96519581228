/*
 * Pages through three welcome screens, creating a new WelComeFragment for each position from 0 to
 * 2 and passing that position to it.
 */
package com.evromex.wash.utils.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evromex.fragment.WelComeFragment;

public class WelComeFragAdapter extends FragmentPagerAdapter{

	public WelComeFragAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		
		WelComeFragment wcf = new WelComeFragment(position);
		
		return wcf;
	}

	@Override
	public int getCount() {
		
		return 3;
	}

}

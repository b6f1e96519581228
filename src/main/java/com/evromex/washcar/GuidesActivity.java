/*
 * Shows the guide screens as fragment pages of a ViewPager and reports the page start and end to
 * Umeng analytics.
 */
package com.evromex.washcar;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.evromex.wash.utils.adapters.WelComeFragAdapter;
import com.umeng.analytics.MobclickAgent;

public class GuidesActivity extends FragmentActivity {
	ViewPager vp;
	/**
	 * Set to each newly created instance and never cleared here.
	 */
	public static GuidesActivity ga;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ga = this;
		setContentView(R.layout.activity_guides);
		vp = (ViewPager) findViewById(R.id.vp);
		WelComeFragAdapter wfa = new WelComeFragAdapter(
				this.getSupportFragmentManager());
		vp.setAdapter(wfa);
	}

	@Override
	protected void onResume() {
		// The page start and end calls pair up across onResume and onPause, with the same page
		// name on both.
		MobclickAgent.onPageStart("引导");
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("引导");
		MobclickAgent.onPause(this);
		super.onPause();
	}

}

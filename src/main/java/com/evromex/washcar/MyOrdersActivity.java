/*
 * Shows the user's orders in two views switched by the gostore and gohome buttons. Store orders
 * appear in a ViewPager with a TabPageIndicator, filled by OrderGoStoreFragAdapter; home-service
 * orders appear in a GoHomeFragment placed in the gohomefrag container. Tapping gohome creates a
 * fresh GoHomeFragment and restyles both buttons. Tapping gostore removes that fragment and
 * restores the styles, and does nothing if gohome was never tapped.
 */
package com.evromex.washcar;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evromex.fragment.GoHomeFragment;
import com.evromex.share.ShareData;
import com.evromex.wash.utils.adapters.OrderGoStoreFragAdapter;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 我的订单
 */
public class MyOrdersActivity extends FragmentActivity {

	public static final String INTENT_INT_INDEX = "intent_int_index";
	public static final String INTENT_STRING_TABNAME = "intent_String_tabname";
	FragmentManager fragmentManager;
	/**
	 * Null until gohome is first tapped; after that it holds the latest GoHomeFragment, even once
	 * GoStore has removed it.
	 */
	GoHomeFragment ghf;
	FrameLayout gohomefrag;
	TextView gostore, gohome;
	LinearLayout gostorell;
	// title
	RelativeLayout openleftbt;
	Button openleftbt2;
	// 共享数据
	ShareData sd;

	private TabPageIndicator mIndicator;
	private ViewPager mViewPager;
	private FragmentPagerAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_orders);
		init();

	}

	/**
	 * 初始化控件
	 */
	public void init() {
		// 初始化
		fragmentManager = getSupportFragmentManager();
		gostore = (TextView) findViewById(R.id.gostore);
		gohome = (TextView) findViewById(R.id.gohome);
		gostorell = (LinearLayout) findViewById(R.id.gostorell);
		gohomefrag = (FrameLayout) findViewById(R.id.gohomefrag);
		sd = new ShareData(MyOrdersActivity.this);
		openleftbt = (RelativeLayout) findViewById(R.id.openleftbt);
		openleftbt2 = (Button) findViewById(R.id.openleftbt2);

		mIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mAdapter = new OrderGoStoreFragAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		// Binds the indicator to the pager and selects the tab at index 0.
		mIndicator.setViewPager(mViewPager, 0);

		// 到店订单点击监听
		gostore.setOnClickListener(new GoStore());
		// 上门订单点击监听
		gohome.setOnClickListener(new GoHome());

	}

	/**
	 * 上门店按钮点击事件，点击后显示上门店的订单
	 */
	public class GoHome implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// 实例化上门fragment
			ghf = new GoHomeFragment();
			// 开启事物
			FragmentTransaction fragmenttransaction = fragmentManager
					.beginTransaction();
			// 显示fragment
			fragmenttransaction.replace(R.id.gohomefrag, ghf);
			// replace swaps out whatever gohomefrag holds, so repeated taps leave only the newest
			// GoHomeFragment there.
			fragmenttransaction.commit();
			// 按钮样式变化
			gohome.setTextColor(getResources().getColor(R.color.listviewitem));
			gostore.setTextColor(Color.WHITE);
			gohome.setBackgroundResource(R.drawable.orderrightbtshi);
			gostore.setBackgroundResource(R.drawable.orderleftbtkong);

		}
	}

	/**
	 * 到店按钮点击事件点击后显示到店订单
	 */
	public class GoStore implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Skipped until gohome has been tapped once, so the buttons keep their starting look;
			// after that, each tap removes the held fragment and restyles both buttons.
			if (ghf != null) {
				// 事物处理，remove fragment
				FragmentTransaction fragmenttransaction = fragmentManager
						.beginTransaction();
				fragmenttransaction.remove(ghf);
				fragmenttransaction.commit();
				// 按钮样式变化
				gohome.setTextColor(Color.WHITE);
				gostore.setTextColor(getResources()
						.getColor(R.color.listviewitem));
				gostore.setBackgroundResource(R.drawable.orderleftbtshi);
				gohome.setBackgroundResource(R.drawable.orderrightbtkong);
			}
		}
	}
}

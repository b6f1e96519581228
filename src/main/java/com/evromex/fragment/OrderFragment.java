/*
 * Hosts the order screen. A pager of store orders with tabs fills the main area, and two header
 * buttons switch between it and a GoHomeFragment. That fragment is added to the gohomefrag
 * container on first use and afterwards only shown or hidden. The fragment registers itself with
 * PayFinishYesActivity, so a finished payment can choose which half is shown, and a payYes
 * argument opens the at-home half at start.
 */
package com.evromex.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evromex.wash.utils.adapters.OrderGoStoreFragAdapter;
import com.evromex.washcar.PayFinishYesActivity;
import com.evromex.washcar.R;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 订单：到店订单（待支付、未消费、已完成）和上门订单
 */
public class OrderFragment extends Fragment implements PayFinishYesActivity.PayYesFinishCallBack2 {
	TextView gostore, gohome;
	/**
	 * Created by the first showGoHome and reused after that. While it is null, showGoStore has
	 * nothing to hide and skips the transaction.
	 */
	GoHomeFragment ghf;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.orderfragmentlayout, null);
		gostore = (TextView) view.findViewById(R.id.gostore);
		gohome = (TextView) view.findViewById(R.id.gohome);
		TabPageIndicator indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
		ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
		pager.setAdapter(new OrderGoStoreFragAdapter(getFragmentManager()));
		indicator.setViewPager(pager, 0);
		gostore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showGoStore();
			}
		});
		gohome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showGoHome();
			}
		});
		// The registration is repeated on every view creation. The field it sets is static in
		// PayFinishYesActivity and is cleared by ClearSomething.cleanPayYesStatic.
		PayFinishYesActivity.setPayYesCallBack2(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The arguments must hold the string payYes under the key payYes. Any other value, or no
		// arguments at all, leaves the store half showing.
		super.onActivityCreated(savedInstanceState);
		// 上门洗车支付成功后直接显示上门订单
		if (getArguments() != null && "payYes".equals(getArguments().getString("payYes"))) {
			showGoHome();
		}
	}

	public void showGoHome() {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		// The fragment is added only once; later calls just show the existing instance.
		if (ghf == null) {
			ghf = new GoHomeFragment();
			ft.add(R.id.gohomefrag, ghf);
		}
		ft.show(ghf);
		// commitAllowingStateLoss does not throw when the call comes after onSaveInstanceState,
		// but the change can then be lost when the state is restored.
		ft.commitAllowingStateLoss();
		// Both buttons are restyled, so the chosen one looks selected and the other looks empty.
		// showGoStore does the reverse.
		gohome.setTextColor(getResources().getColor(R.color.listviewitem));
		gostore.setTextColor(Color.WHITE);
		gohome.setBackgroundResource(R.drawable.orderrightbtshi);
		gostore.setBackgroundResource(R.drawable.orderleftbtkong);
	}

	public void showGoStore() {
		if (ghf != null) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.hide(ghf);
			ft.commitAllowingStateLoss();
		}
		gohome.setTextColor(Color.WHITE);
		gostore.setTextColor(getResources().getColor(R.color.listviewitem));
		gostore.setBackgroundResource(R.drawable.orderleftbtshi);
		gohome.setBackgroundResource(R.drawable.orderrightbtkong);
	}

	@Override
	public void payYesFinishCallBack2(int type) {
		// Type 4 selects the at-home orders; every other type falls back to the store orders.
		if (type == 4) {
			showGoHome();
		} else {
			showGoStore();
		}
	}
}

/*
 * Shows points-exchange history, one line per record, in a stock single-text-line row.
 */
package com.evromex.wash.utils.adapters;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evromex.wash.models.CouponHistory;

/**
 * 我的兑换记录
 */
public class CouponHistoryAdapter extends BaseAdapter {
	private Context context;
	private List<CouponHistory> histories;

	public CouponHistoryAdapter(Context context, List<CouponHistory> histories) {
		this.context = context;
		this.histories = histories;
	}

	@Override
	public int getCount() {
		return histories.size();
	}

	@Override
	public Object getItem(int position) {
		return histories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses convertView when one is given and rebinds its text every time, because a recycled row
	 * still shows an earlier record.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		// The row's root in simple_list_item_1 is a TextView, which is why the cast works. A
		// record with parValue 10 shows the phone, then 兑换了10元优惠券.
		CouponHistory history = histories.get(position);
		((TextView) convertView).setText(history.getPhone() + "  兑换了" + history.getParValue() + "元优惠券");
		return convertView;
	}
}

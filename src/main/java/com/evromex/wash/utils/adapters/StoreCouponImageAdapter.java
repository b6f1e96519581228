/*
 * Shows coupons that can be bought with points: their image, face value and point cost. The
 * exchange button hands the chosen coupon to MyPointActivity, which shows the confirmation dialog.
 */
package com.evromex.wash.utils.adapters;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evromex.wash.models.Coupon;
import com.evromex.washcar.R;
import com.evromex.washcar.my_profile_activity.MyPointActivity;
import com.loopj.android.image.SmartImageView;

/**
 * 积分可兑换的优惠券，点击兑换弹出确认框
 */
public class StoreCouponImageAdapter extends BaseAdapter {
	private Context context;
	private List<Coupon> coupons;

	public StoreCouponImageAdapter(Context context, List<Coupon> coupons) {
		this.context = context;
		this.coupons = coupons;
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The context must be a MyPointActivity, because the click handler casts it. A parValue of 20
	 * and excIntegral of 200 display as 20元优惠券  需200积分.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_store_coupon, parent, false);
		}
		// A new listener is attached on each bind and captures this coupon, so a recycled row
		// exchanges the coupon it currently shows.
		final Coupon coupon = coupons.get(position);
		((SmartImageView) convertView.findViewById(R.id.store_coupon_image)).setImageUrl(coupon.getCouponUrl());
		((TextView) convertView.findViewById(R.id.store_coupon_integral)).setText(coupon.getParValue() + "元优惠券  需"
				+ coupon.getExcIntegral() + "积分");
		((Button) convertView.findViewById(R.id.store_coupon_exchange)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MyPointActivity) context).createExchangeDialog(coupon);
			}
		});
		return convertView;
	}
}

/*
 * Shows each of the user's coupons as an image loaded from its URL, with a count label such as "X
 * 3" built in code and placed over the image. A recycled row first drops the label added at its
 * last bind, so each row carries exactly one label.
 */
package com.evromex.wash.utils.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.loopj.android.image.SmartImageView;
import com.evromex.wash.models.MyCoupon;
import com.evromex.wash.utils.views.SeeThroughTextView;
import com.evromex.washcar.R;

import java.util.List;

public class MyCouponsAdapter extends BaseAdapter {

	private List<MyCoupon> myCoupons;
	private Context context;

	public MyCouponsAdapter(List<MyCoupon> myCoupons, Context context) {
		super();
		this.myCoupons = myCoupons;
		this.context = context;
	}

	@Override
	public int getCount() {
		return myCoupons.size();
	}

	@Override
	public Object getItem(int position) {
		return myCoupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewGroup view = null;
		if (convertView == null) {
			// Passing the parent with attachToRoot false gives the root layout params from the
			// parent without adding it to the list yet.
			view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_my_coupon, parent, false);
		} else {
			view = (ViewGroup) convertView;
			// The count label added at the last bind is the row's last child.
			view.removeViewAt(view.getChildCount() - 1);
		}

		SmartImageView imageView = (SmartImageView) view.findViewById(R.id.my_coupon_image);

		MyCoupon myCoupon = myCoupons.get(position);

		imageView.setImageUrl(myCoupon.getCouponAfterUrl());

		// A new label is made on every bind. It is the row's last child because addView below
		// appends it, and that is what the recycle branch removes.
		SeeThroughTextView tv = new SeeThroughTextView(context);

		// The gravity in FrameLayout.LayoutParams places the label at the right edge, centred
		// vertically, when the row root is a FrameLayout.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

		// LayoutParams margins are given in pixels.
		params.setMargins(10, 0, 10, 0);
		tv.setTextSize(24);
		tv.setLayoutParams(params);
		tv.setBackgroundColor(Color.WHITE);
		tv.setPadding(2, 1, 1, 2);
		// For example, a userCouponNumber of 3 gives the text "X 3".
		tv.setText("X " + myCoupon.getUserCouponNumber());

		view.addView(tv);

		return view;
	}

}

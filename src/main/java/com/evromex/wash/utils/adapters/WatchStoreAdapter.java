/*
 * Lists stores with a thumbnail, star image, service-type and wifi icons, lowest price, address
 * and distance. Each row's child views are cached in a ViewHolder kept in the view's tag. A tap
 * reads the loading state from ShareData at that moment. State 0 or 1 sends the store id to
 * LoginActivity inside a Jump; any other value opens StoreDetailActivity with an "id" extra.
 */
package com.evromex.wash.utils.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.evromex.jump.Jump;
import com.evromex.share.ShareData;
import com.evromex.wash.models.StoreList;
import com.evromex.washcar.LoginActivity;
import com.evromex.washcar.R;
import com.evromex.washcar.StoreDetailActivity;

import java.util.List;

public class WatchStoreAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;

	/**
	 * Created once per adapter and read on every tap, so a state change made while the list is
	 * open applies without rebuilding the adapter.
	 */
	ShareData sd;

	List<StoreList> list;

	public WatchStoreAdapter(Context context, List<StoreList> list) {

		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		sd = new ShareData(context);

	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		
		View view;
		ViewHolder vh;
		// Final copy that the click listener captures to look up the tapped store.
		final int positions = position;
		// A holder is built only for a freshly inflated row; a recycled row brings its holder back
		// through getTag.
		if (convertView == null) {
			view = inflater.inflate(R.layout.item_shop_list, null);
			vh = new ViewHolder(view);
			view.setTag(vh);
		} else {
			view = convertView;
			vh = (ViewHolder) convertView.getTag();
		}

		// A null thumbnail URL falls back to the storenophoto drawable, so a recycled row does not
		// keep another store's picture.
		if (list.get(position).getThumbnailUrl() != null) {
			vh.imageView.setImageUrl(list.get(position).getThumbnailUrl());
		} else {
			vh.imageView.setImageResource(R.drawable.storenophoto);
		}
		vh.shopName.setText(list.get(position).getName());
		vh.shopPrice.setText("¥" + list.get(position).getLowPrice());

		int starNum = list.get(position).getStar();

		// A star count of 3 passes 2 < 3 <= 3 and shows threestar; values outside 1 to 5 match no
		// branch and leave the star image as it was.
		if (starNum > 0 && starNum <= 1) {
			vh.shop_list_star.setImageResource(R.drawable.onestar);
		} else if (1 < starNum && starNum <= 2) {
			vh.shop_list_star.setImageResource(R.drawable.twostar);

		} else if (2 < starNum && starNum <= 3) {
			vh.shop_list_star.setImageResource(R.drawable.threestar);

		} else if (3 < starNum && starNum <= 4) {
			vh.shop_list_star.setImageResource(R.drawable.fourstar);

		} else if (4 < starNum && starNum <= 5) {
			vh.shop_list_star.setImageResource(R.drawable.fivestar);

		}

		// TextUtils.equals accepts null, so a null filter type takes the store_person branch. The
		// other icon is hidden, as a reused row may have shown it.
		if (TextUtils.equals(list.get(position).getFilterByType(), "automatic")) {
			vh.store_auto.setVisibility(View.VISIBLE);
			vh.store_person.setVisibility(View.GONE);
		} else {
			vh.store_person.setVisibility(View.VISIBLE);
			vh.store_auto.setVisibility(View.GONE);
		}

		// Both branches set the visibility, so a recycled row's wifi icon is always reset.
		if (list.get(position).getTags().equals("wifi")) {

			vh.store_wifi.setVisibility(View.VISIBLE);
		} else {
			vh.store_wifi.setVisibility(View.GONE);
		}

		vh.shop_address.setText(list.get(position).getAddress());

		vh.shopRange.setText(String.valueOf(list.get(position).getRanges())
				+ "km");

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read at tap time, not at bind time.
				int load = sd.getLoading();

					if (load == 1 || load == 0) {
						// The current screen stays open on this path; the adapter holds a plain
						// Context, not an Activity.
						Intent intent = new Intent(context,LoginActivity.class);
							Jump j = new Jump();
							j.where = "店铺详情";
							j.id = list.get(positions).getId();
							Bundle b = new Bundle();
							b.putSerializable("jump", j);
							intent.putExtras(b);
							context.startActivity(intent);
					}else {
						Intent intent = new Intent();
						intent.setClass(context, StoreDetailActivity.class);
						intent.putExtra("id", list.get(positions).getId());
						context.startActivity(intent);
					}

			}
		});

		return view;
	}

	/**
	 * Holds the nine child views found once per inflated row, so binding a recycled row skips the
	 * findViewById lookups.
	 */
	public class ViewHolder {
		TextView shopName;
		TextView shopRange;
		TextView shopPrice;
		SmartImageView imageView;
		ImageView shop_list_star;
		TextView shop_address;
		ImageView store_person;
		ImageView store_wifi;
		ImageView store_auto;

		public ViewHolder(View view) {

			shopName = (TextView) view.findViewById(R.id.shop_list_name);
			shopRange = (TextView) view.findViewById(R.id.tv_store_range);
			shopPrice = (TextView) view.findViewById(R.id.tv_store_price);
			imageView = (SmartImageView) view.findViewById(R.id.shop_thumb);
			shop_list_star = (ImageView) view
					.findViewById(R.id.shop_list_star);
			shop_address = (TextView) view.findViewById(R.id.shop_address);
			store_person = (ImageView) view.findViewById(R.id.store_person);
			store_wifi = (ImageView) view.findViewById(R.id.store_wifi);
			store_auto = (ImageView) view.findViewById(R.id.store_auto);

		}

	}

}

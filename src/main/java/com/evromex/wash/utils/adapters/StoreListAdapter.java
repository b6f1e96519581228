/*
 * Binds store rows (thumbnail, name, original price, distance in km) from a list given through
 * setData, and turns a row tap into navigation. The load mode given at construction picks the
 * target. With 0 or 1 the tap stores the store's id in the id field and calls goToLoading, which
 * wraps it in a Jump for LoginActivity and finishes the current activity. With any other value it
 * opens StoreDetailActivity with an "id" extra. setData must run before the list is shown, because
 * getCount reads the list directly.
 */
package com.evromex.wash.utils.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.evromex.jump.Jump;
import com.evromex.wash.models.StoreList;
import com.evromex.washcar.LoginActivity;
import com.evromex.washcar.R;
import com.evromex.washcar.StoreDetailActivity;

import java.util.List;

/**
 * @category 门店列表的适配器
 *
 */
public class StoreListAdapter extends BaseAdapter {

	/**
	 * Set only through setData; getCount, getItem and getView all read it.
	 */
	private List<StoreList> list = null;

	private LayoutInflater inflater;
	private Activity context;
	/**
	 * The click listener writes this just before goToLoading reads it, so the two steps must stay
	 * in that order.
	 */
	Integer id;

	int load;

	public StoreListAdapter(Activity context, int load) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.load = load;
	}

	public void setData(List<StoreList> list) {
		this.list = list;
	}

	public List<StoreList> getData() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// For positions below the list size the modulo leaves the index unchanged; for example,
		// position 3 of 5 rows gives element 3.
		return list.get(position % list.size());
	}

	@Override
	public long getItemId(int position) {
		return position % list.size();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A recycled row keeps its old texts and listener, but each field below is overwritten, so
		// nothing from the previous store shows through.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shop_list, null);
		}
		TextView shopName = (TextView) convertView.findViewById(R.id.shop_list_name);
		TextView shopRange = (TextView) convertView.findViewById(R.id.tv_store_range);
		TextView shopPrice = (TextView) convertView.findViewById(R.id.tv_store_price);
		SmartImageView imageView = (SmartImageView) convertView.findViewById(R.id.shop_thumb);

		final StoreList storeList = list.get(position % list.size());

		imageView.setImageUrl(storeList.getThumbnailUrl());

		shopName.setText(storeList.getName());

		shopPrice.setText(String.valueOf(storeList.getOriginPrice()));

		shopRange.setText(String.valueOf(storeList.getRanges()) + "km");

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The load mode is fixed at construction and is not read again on each tap.
				if (load == 1 || load == 0) {
					id = storeList.getId();
					goToLoading("马上洗车");
				}else {
					Intent intent = new Intent();
					intent.setClass(context, StoreDetailActivity.class);

					intent.putExtra("id", storeList.getId());
					context.startActivity(intent);

				}

			}
		});

		return convertView;
	}

	public void goToLoading(String where) {
		
		Intent intent = new Intent(context, LoginActivity.class);
		Bundle b = new Bundle();
		Jump j = new Jump();
		j.where = where;
		j.id = id;
		b.putSerializable("jump", j);
		intent.putExtras(b);
		context.startActivity(intent);
		// Finishing the current Activity takes it off the back stack once the login screen has
		// started.
		context.finish();
	}
}

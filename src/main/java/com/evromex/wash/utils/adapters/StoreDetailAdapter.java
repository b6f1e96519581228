/*
 * Lists a store's products with price and original price, and starts CheckOrderTask for the
 * product whose booking button is tapped. The StoreDetailActivity supplies the row inflater and is
 * also the owner passed to the task.
 */
package com.evromex.wash.utils.adapters;

import java.util.ArrayList;
import java.util.List;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evromex.wash.models.Product;
import com.evromex.wash.tasks.CheckOrderTask;
import com.evromex.washcar.R;
import com.evromex.washcar.StoreDetailActivity;

/**
 * 门店的商品，点击预订进入确认订单
 */
public class StoreDetailAdapter extends BaseAdapter {
	private StoreDetailActivity activity;
	/**
	 * Starts as an empty list so getCount returns 0 until setData is called.
	 */
	private List<Product> products = new ArrayList<Product>();

	public StoreDetailAdapter(StoreDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only swaps the list reference. The list view changes only after notifyDataSetChanged is
	 * called on this adapter.
	 */
	public void setData(List<Product> products) {
		this.products = products;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_product, parent, false);
		}
		// Made final so the click listener set below captures this row's product; a recycled row
		// therefore books the product it now shows. The Double prices are concatenated as they
		// are, so 25 shows as ￥25.0.
		final Product product = products.get(position);
		((TextView) convertView.findViewById(R.id.product_name)).setText(product.getName());
		((TextView) convertView.findViewById(R.id.product_price)).setText("￥" + product.getPrice());
		((TextView) convertView.findViewById(R.id.product_origin_price)).setText("原价￥" + product.getOriginPrice());
		((Button) convertView.findViewById(R.id.product_order_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new CheckOrderTask(activity, String.valueOf(product.getId())).execute();
			}
		});
		return convertView;
	}
}

/*
 * Builds or fills a list row view for the order at position in mData.
 */
package com.evromex.wash.callback;

import android.view.View;

import com.evromex.wash.models.Order;

import java.util.List;

public interface QueryMyOrdersCallBack {
	void createView(int position, List<Order> mData, View convertView);
}

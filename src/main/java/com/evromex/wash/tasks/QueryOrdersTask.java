/*
 * Loads one of three order lists, chosen by the request code given to the constructor. It passes
 * the parsed Order list, together with that code and the view, to QueryMyOrdersCallBack. The
 * callback always runs, so a failed call still reaches the caller.
 */
package com.evromex.wash.tasks;

import android.os.AsyncTask;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.evromex.wash.callback.QueryMyOrdersCallBack;
import com.evromex.wash.models.Order;
import com.evromex.wash.services.OrderService;
import com.evromex.wash.utils.cmd.CmdType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryOrdersTask extends AsyncTask<Void, Void, String> {

	public QueryOrdersTask(int request_code,
			QueryMyOrdersCallBack callback,View view) {
		this.request_code = request_code;
		this.callback = callback;
		this.view=view;
	}

	private int request_code;
	private QueryMyOrdersCallBack callback;
	private View view;
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Starts as an empty list, so a null reply, a false success, or a parse error before
		// assignment all deliver an empty list.
		List<Order> orders=new ArrayList<Order>();
		if(result!=null){
			try {
				JSONObject object=new JSONObject(result);
				boolean flag=object.getBoolean("success");
				if(flag){
					orders=JSONArray.parseArray(object.getString("order"), Order.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The code and view come back unchanged, so one callback can serve several lists and tell
		// them apart.
		callback.createView(request_code, orders, view);
	}
	
	@Override
	protected String doInBackground(Void... params) {
		String result;
		// Any code other than NOT_USED_ORDERS or USED_ORDERS, including an unknown one, falls to
		// the default branch and fetches not-paid orders.
		switch (request_code) {
		case CmdType.NOT_USED_ORDERS:
			result=OrderService.getNotUsedOrders();
			break;
		case CmdType.USED_ORDERS:
			result=OrderService.getUsedOrders();
			break;

		default:
			result=OrderService.getNotPayedOrders();
			break;
		}
		return result;
	}
	
}

/*
 * Fetches one order by its number off the main thread and gives ShowOrderCallBack a success flag
 * plus an OrderDetail that fastjson builds from the reply's order field. The callback always
 * fires; with no reply it gets false and null.
 */
package com.evromex.wash.tasks;

import android.os.AsyncTask;

import com.evromex.wash.models.OrderDetail;
import com.evromex.wash.services.OrderService;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailTask extends AsyncTask<String, Void, String>{

	public interface ShowOrderCallBack{
		public void showOrder(boolean flag,OrderDetail order);
	}
	
	private ShowOrderCallBack callback;
	
	public OrderDetailTask(ShowOrderCallBack callback){
		this.callback=callback;
	}
	
	@Override
	protected String doInBackground(String... params) {
		String orderNumber=params[0];
		String result=OrderService.showOrder(orderNumber);
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		// If success reads true but reading or mapping order then fails, flag stays true while
		// order stays null.
		boolean flag=false;
		OrderDetail order=null;
		if(result!=null){
			try {
				JSONObject object=new JSONObject(result);
				flag=object.getBoolean("success");
				if(flag){
					order=com.alibaba.fastjson.JSONObject.parseObject(object.getString("order"), OrderDetail.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		callback.showOrder(flag, order);
		super.onPostExecute(result);
	}
	
}

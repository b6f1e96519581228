/*
 * Pays an order from the account balance in the background. Execute with the order number first
 * and the password second; PayByBalanceTaskCallBack then receives the success flag and the server
 * message.
 */
package com.evromex.wash.tasks;

import android.os.AsyncTask;

import com.evromex.wash.services.OrderService;

import org.json.JSONException;
import org.json.JSONObject;

public class PayByBalanceTask extends AsyncTask<String, Void, String>{
	public interface PayByBalanceTaskCallBack {
		public void payByBalance(boolean flag,String msg);
	}
	private PayByBalanceTaskCallBack callback;
	/**
	 * Package-private and stays null when no reply arrives, so the callback then gets false and
	 * null.
	 */
	String msg;
	public PayByBalanceTask(PayByBalanceTaskCallBack callback){
		this.callback=callback;
	}
	
	
	@Override
	protected String doInBackground(String... params) {
		String orderNumber=params[0];
		String password=params[1];
		String result=OrderService.payByBalance(orderNumber, password);
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		boolean flag=false;
		if(result!=null){
			try {
				JSONObject object=new JSONObject(result);
				msg = object.getString("message");
				// message is read first, so a reply that lacks success still hands over the
				// message, with flag false.
				flag=object.getBoolean("success");
				if(flag){
					object.getString("washCode");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		callback.payByBalance(flag,msg);
		super.onPostExecute(result);
	}
}

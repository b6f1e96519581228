/*
 * Cancels an order by its number through OrderService in the background. It reports the result
 * together with the caller's list position and request code, echoed back unchanged. Callers pass
 * the order number as the first execute argument. onPostExecute always calls the callback, using
 * success false and a fixed network-error message when no usable reply arrives.
 */
package com.evromex.wash.tasks;

import android.os.AsyncTask;

import com.evromex.wash.services.OrderService;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelOrderTask extends AsyncTask<String, Void, String> {

	/**
	 * Not used by the request; it is handed back so the handler can find the affected row.
	 */
	private int position;
	
	private int request_code;
	
	private CancelOrderTaskCallback callback;

	public interface CancelOrderTaskCallback{
		
		public void handleCancelOrder(boolean flag,int position,int request_code,String message);
	
	}
	
	public CancelOrderTask(CancelOrderTaskCallback callback,int position,int request_code){
		
		this.callback = callback;
		
		this.position = position;
		
		this.request_code = request_code;
		
	}
	
	
	@Override
	protected String doInBackground(String... params) {
		String orderNumber = params[0];
		String result = OrderService.cancelOrder(orderNumber);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		 // These defaults reach the callback when the reply is null or cannot be parsed.
		 boolean flag = false;
		 String message = "网络错误";
		 if(result != null){
			 
			 try {
					JSONObject object = new JSONObject(result);
				    // If success parses but message is missing, flag keeps the parsed value while
				    // message stays the default. A true flag can therefore arrive with the
				    // network-error text.
				    flag = object.getBoolean("success");
					message = object.getString("message");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			 
		 }
		 super.onPostExecute(result);
		callback.handleCancelOrder(flag, position,request_code,message);
	}

}

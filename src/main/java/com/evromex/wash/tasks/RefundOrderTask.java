/*
 * Requests a refund for an order number in the background. It returns the outcome along with the
 * list position and request code fixed at construction, so the caller can tell which row and list
 * the reply belongs to.
 */
package com.evromex.wash.tasks;

import android.os.AsyncTask;

import com.evromex.wash.services.OrderService;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundOrderTask extends AsyncTask<String, Void, String>{

	public interface RefundOrderCallback{
		public void handleRefundOrder(boolean flag,int position,int requestCode,String message);
	}
	
	private RefundOrderCallback callback;
	private int position;
	private int request_code;
	
	public RefundOrderTask(RefundOrderCallback callback,int position,int request_code) {
		this.callback=callback;
		this.position=position;
		this.request_code=request_code;
	}

	@Override
	protected String doInBackground(String... params) {
		String orderNumber=params[0];
		String result=OrderService.refundOrder(orderNumber);
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		boolean flag=false;
		// Default text for when no reply arrives; it is replaced by the server's message once that
		// is parsed.
		String message="网络错误";
		if(result!=null){
			try {
				JSONObject object=new JSONObject(result);
				// If success parses but message is missing, flag can be true while message keeps
				// its default.
				flag=object.getBoolean("success");
				message=object.getString("message");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onPostExecute(result);
		callback.handleRefundOrder(flag, position, request_code,message);
	}
	
}

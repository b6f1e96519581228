/*
 * Posts a comment for an order on a background thread through OrderService.createCommentOrder,
 * then tells the caller's CreateCommentCallback on the UI thread whether the server's JSON reply
 * had success set to true.
 */
package com.evromex.wash.tasks;

import android.os.AsyncTask;

import com.evromex.wash.services.OrderService;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateCommentTask extends AsyncTask<String, Void, String> {
	
	public interface CreateCommentCallback {
		public void createComment(boolean result);
	}
	
	private String orderNumber;
	private CreateCommentCallback callback;
	
	public CreateCommentTask(CreateCommentCallback callback) {
		this.callback = callback;
	}
	
	@Override
	protected String doInBackground(String... params) {
		/**
		 * 参数顺序：<br/>
		 * 1.订单编号:orderNumber<br/>
		 * 2.评论内容:content<br/>
		 * 3.评论分数:star
		 */
		orderNumber = params[0];
		String content = params[1];
		String star = params[2];
		String result = OrderService.createCommentOrder(orderNumber, content, star);
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		// flag stays false when the reply is null or has no readable success field, so the
		// callback always fires, with false for any failure.
		boolean flag = false;
		if (result != null) {
			try {
				JSONObject object = new JSONObject(result);
				flag = object.getBoolean("success");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onPostExecute(result);
		callback.createComment(flag);
	}
}

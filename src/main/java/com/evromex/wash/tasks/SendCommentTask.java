/*
 * Posts a star rating and comment text for a worker id to the server in the background. It reports
 * the server message and success through SendCommentCallBack. The comment is sent under the
 * context key and the worker id under masterId. A null reply reports the nonet string with false.
 */
package com.evromex.wash.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.evromex.wash.utils.http.WashCarsHttpConnection;
import com.evromex.washcar.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SendCommentTask {
	/**
	 * The field has the same name as the interface type; in calls such as
	 * SendCommentCallBack.sendCommentCallBack(...), Java resolves the name to this field, because
	 * a variable takes precedence over a type.
	 */
	SendCommentCallBack SendCommentCallBack;
	Context context;
	
	public SendCommentTask(Context context,SendCommentCallBack SendCommentCallBack) {
		this.SendCommentCallBack = SendCommentCallBack;
		this.context = context;
	}
	
	public void sendComment(final String star, final String comment,final String workerId) {
		new AsyncTask<Void, Void, String>() {

				@Override
				protected String doInBackground(Void... params) {
					WashCarsHttpConnection http = WashCarsHttpConnection 
							.getInstance("http://api.example:80/washingartifact", "/user/addCommentByMasterId");
					Map<String, String> paramsamp = new HashMap<String, String>();
					paramsamp.put("context", comment);
					paramsamp.put("star", star);
					paramsamp.put("masterId", workerId);
					String result = http.sendPostMessage(paramsamp);
					return result;
				}

				protected void onPostExecute(String result) {
					if(result!=null){
						try {
							JSONObject json = new JSONObject(result);
							// Parsed from text, so "true" in any letter case gives true and any
							// other value gives false.
							Boolean b = Boolean.parseBoolean(json.getString("success"));
							String msg = json.getString("message");
							SendCommentCallBack.sendCommentCallBack(msg, b);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						SendCommentCallBack.sendCommentCallBack(
								context.getResources().getString(R.string.nonet), false);
					}
				}; 
		}.execute();
	}
	
	public interface SendCommentCallBack {
		void sendCommentCallBack(String msg, Boolean success);
	}
}

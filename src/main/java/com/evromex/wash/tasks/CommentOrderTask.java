/*
 * Submits a review for a finished order by posting its order number, comment text and star rating,
 * and relays the server's message and success flag to CommentOrderCallBack. commentOrder copies
 * its arguments into locals captured by a one-off AsyncTask. That task sends the POST in the
 * background and handles the reply on the main thread.
 */
package com.evromex.wash.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.evromex.wash.utils.http.WashCarsHttpConnection;
import com.evromex.washcar.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 提交订单评价的内容
 *
 */

public class CommentOrderTask {
	
	CommentOrderCallBack commentOrderCallBack;
	
	Context context;
	
	public interface CommentOrderCallBack{
		
		void commentOrderCallBack(String message,boolean success);
		
	}
	
	public CommentOrderTask(Context context,CommentOrderCallBack commentOrderCallBack){
		
		this.commentOrderCallBack = commentOrderCallBack;
		
		this.context = context;
		
	}
	
	/**
	 * star is a String and is sent unchanged; no range or number check happens here.
	 */
	public void commentOrder(String orderNumber,String content,String star){
		
		// The anonymous task captures these copies and reads them on its background thread.
		String orderNumber_ = orderNumber;
		
		String content_ = content;
		
		String star_ = star;
		
		new AsyncTask<Void,Void,String>(){
			 
			 @Override
				protected String doInBackground(Void... params){
					
					WashCarsHttpConnection http = WashCarsHttpConnection.getInstance("http://carwash-api.example:80/washingartifact", "/user/addComment");
					
					Map<String,String> m = new HashMap<String,String>();
					
					// The form keys match the parameter names: orderNumber, content and star.
					m.put("orderNumber",orderNumber_);
					m.put("content", content_);
					m.put("star", star_);
					
					String result = http.sendPostMessage(m);
					
					return result;
					
				}
		    	 
				@Override
				protected void onPostExecute(String result){
					
					//处理结果
					if(result!=null){
						
						try {
							
							JSONObject jsono = new JSONObject(result);
							
							String msg = jsono.getString("message");
							
							// getBoolean throws unless success is a JSON boolean or the text true
							// or false in any case.
							Boolean b = jsono.getBoolean("success");
							
							commentOrderCallBack.commentOrderCallBack(msg, b);
							
						} catch (JSONException e) {
							// An unparsable reply is only logged, so the caller never learns the
							// outcome of that submission.
							e.printStackTrace();
						}
						
					}else{
						
						//无网
						commentOrderCallBack.commentOrderCallBack(context.getResources().getString(R.string.nonet), false);
			
					}
					
				}


			
	    	
	    }.execute(); 
		
		
		
	}

}

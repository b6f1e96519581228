/*
 * Closes an order on the server by requesting a path that ends in the order id, and reports the
 * server's message and success flag through CloseOrderCallBack. closeOrder captures the id in a
 * one-off AsyncTask. That task sends a GET in the background and parses the JSON reply on the main
 * thread, where the callback also runs.
 */
package com.evromex.wash.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.evromex.wash.utils.http.WashCarsHttpConnection;
import com.evromex.washcar.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 云端关闭订单的操作
 * 
 */

public class CloseOrderTask {
	
	CloseOrderCallBack closeOrderCallBack;
	
	Context context;
	
	public interface CloseOrderCallBack{
		
		void closeOrderCallBack(String message,boolean success);
		
	}
	
	public CloseOrderTask(Context context,CloseOrderCallBack closeOrderCallBack){
		
		this.closeOrderCallBack = closeOrderCallBack;
		
		this.context = context;
		
	}
	
	public void closeOrder(String id){
		
		String id_ = id;

		new AsyncTask<Void,Void,String>(){
	    	 
	    	 @Override
				protected String doInBackground(Void... params){
					
					// The id is placed in the path, not sent as a parameter: id 57 gives a path
					// ending in /order/cancelOrder/57, and a null id becomes the text null.
					WashCarsHttpConnection http = WashCarsHttpConnection.getInstance("http://carwash-api.example:80/washingartifact", "/order/cancelOrder/"+id_);
					
					String result = http.sendGetMessage();
					
					return result;
					
				}
	    	 
	    	 @Override
				protected void onPostExecute(String result){
					
					//处理结果
					if(result!=null){
						
						try {
							
							JSONObject jsono = new JSONObject(result);
							
							String msg = jsono.getString("message");
							
							// success is read as text and parsed, so only a true value, or the
							// text true in any case, counts as success.
							Boolean b = Boolean.parseBoolean(jsono.getString("success"));
							
							closeOrderCallBack.closeOrderCallBack(msg, b);
							
						} catch (JSONException e) {
							// Missing message or success keys are only logged, and the callback is
							// skipped.
							e.printStackTrace();
						}
						
					}else{
						
						//无网
						closeOrderCallBack.closeOrderCallBack(context.getResources().getString(R.string.nonet), false);
			
					}
					
				}


			
	    	
	    }.execute(); 
		
	}

}

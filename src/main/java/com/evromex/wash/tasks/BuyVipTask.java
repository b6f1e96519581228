/*
 * Asks the server to create a VIP order and returns the created order as a GetVipDiscountContent
 * through BuyVipCallBack. Each buyVip call starts a one-off AsyncTask that sends a parameterless
 * GET in the background. On the main thread, onPostExecute reads message and success and maps
 * entity with Gson only on success. The callback receives null content whenever the request fails
 * or success is false.
 */
package com.evromex.wash.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.evromex.jsoncontent.GetVipDiscountContent;
import com.evromex.wash.utils.http.WashCarsHttpConnection;
import com.evromex.washcar.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 购买VIP的Task
 * 
 */

public class BuyVipTask {
	
	BuyVipCallBack buyVipCallBack;
	
	Context context;
	
	public interface BuyVipCallBack{
		
		void buyVipCallBack(String message,GetVipDiscountContent gv,boolean success);
		
	}
	
	public BuyVipTask(Context context,BuyVipCallBack buyVipCallBack){
		
		this.buyVipCallBack = buyVipCallBack;
		
		this.context = context;
		
	}
	
	
	public void buyVip(){

		new AsyncTask<Void,Void,String>(){
	    	 
	    	 @Override
				protected String doInBackground(Void... params){
					
					WashCarsHttpConnection http = WashCarsHttpConnection.getInstance("http://carwash-api.example:80/washingartifact", "/user/createVipOrder");
					
					String result = http.sendGetMessage();
					
					return result;
					
				}
	    	 
	    	 @Override
				protected void onPostExecute(String result){
					
					// null is the value passed on for a failed request or a false success flag.
					GetVipDiscountContent gc = null;
					
					//处理结果
					if(result!=null){
						
						try {
							
							JSONObject jsono = new JSONObject(result);
							
							String msg = jsono.getString("message");
							
							Boolean b = jsono.getBoolean("success");
							
							if(b){
								Gson g = new Gson();
								// entity is read as text first, so either an embedded object or a
								// JSON-encoded string maps the same way.
								gc = g.fromJson(jsono.getString("entity"), GetVipDiscountContent.class);
							}
							
							buyVipCallBack.buyVipCallBack(msg, gc, b);
							
						} catch (JSONException e) {
							// A reply lacking message or success ends here with only a log line,
							// and buyVipCallBack is not invoked.
							e.printStackTrace();
						}
						
					}else{
						
						//无网
						buyVipCallBack.buyVipCallBack(context.getResources().getString(R.string.nonet), gc, false);
			
					}
					
				}


			
	    	
	    }.execute(); 
		
	}

}

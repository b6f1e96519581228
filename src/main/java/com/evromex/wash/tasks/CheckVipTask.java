/*
 * Loads VIP plan details and passes them to CheckVipCallBack as a VipContent. checkVip runs a
 * one-off AsyncTask that sends a parameterless GET in the background. Back on the main thread it
 * reads message and success and maps entity with Gson only when success is true. The callback
 * therefore gets null content on network failure or an unsuccessful reply.
 */
package com.evromex.wash.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.evromex.jsoncontent.VipContent;
import com.evromex.wash.utils.http.WashCarsHttpConnection;
import com.evromex.washcar.R;

import org.json.JSONObject;

/**
 * 
 * 查看VIP内容的Task
 * 
 */

public class CheckVipTask {
	
	CheckVipCallBack checkVipCallBack;
	

	Context context;
	
	public interface CheckVipCallBack{
		
		void checkVipCallBack(String message,VipContent vip,boolean success);
		
	}
	
	public CheckVipTask(Context context,CheckVipCallBack checkVipCallBack){
		
		this.checkVipCallBack = checkVipCallBack;
		
		this.context = context;
		
	}
	
	
	
	
	public void checkVip(){
		
		// Each call creates and runs a fresh task; no result is cached between calls.
		new AsyncTask<Void,Void,String>(){
	    	 
	    	 @Override
				protected String doInBackground(Void... params){
					
					WashCarsHttpConnection http = WashCarsHttpConnection.getInstance("http://carwash-api.example:80/washingartifact", "/user/VIPInfo");
					
					String result = http.sendGetMessage();
					
					return result;
					
				}
	    	 
	    	 @Override
				protected void onPostExecute(String result){
					
					VipContent vc = null;
					
					//处理结果
					if(result!=null){
						
						try {
							
							JSONObject jsono = new JSONObject(result);
							
							String msg = jsono.getString("message");
							
							Boolean b = jsono.getBoolean("success");
							
							if(b){
								Gson g = new Gson();
								// entity is fetched as text and then mapped, so the server may
								// send it as an object or as a JSON-encoded string.
								vc = g.fromJson(jsono.getString("entity"), VipContent.class);
							}
							
							checkVipCallBack.checkVipCallBack(msg, vc, b);
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}else{
						
						//无网
						checkVipCallBack.checkVipCallBack(context.getResources().getString(R.string.nonet), vc, false);
			
					}
					
				}


			
	    	
	    }.execute(); 
		
		
	}

}

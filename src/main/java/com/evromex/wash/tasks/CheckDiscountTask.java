/*
 * Fetches the current discount offer and passes it to CheckDiscountCallBack as a DiscountContent.
 * checkDiscount runs a one-off AsyncTask that sends a GET with no parameters in the background. On
 * the main thread it reads message and success and converts entity with Gson only when success is
 * true. The callback receives null content on a network failure and whenever the server reports no
 * success.
 */
package com.evromex.wash.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.evromex.jsoncontent.DiscountContent;
import com.evromex.wash.utils.http.WashCarsHttpConnection;
import com.evromex.washcar.R;

import org.json.JSONObject;

/**
 * 
 * 获取优惠内容的Task
 *
 */

public class CheckDiscountTask {
	
CheckDiscountCallBack checkDiscountCallBack;
	

	Context context;
	
	public interface CheckDiscountCallBack{
		
		void checkDiscountCallBack(String message,DiscountContent dc,boolean success);
		
	}
	
	public CheckDiscountTask(Context context,CheckDiscountCallBack checkDiscountCallBack){
		
		this.checkDiscountCallBack = checkDiscountCallBack;
		
		this.context = context;
		
	}
	
	

	
	public void checkDiscount(){

		// Nothing is kept between calls, so each checkDiscount issues a fresh request.
		new AsyncTask<Void,Void,String>(){
	    	 
	    	 @Override
				protected String doInBackground(Void... params){
					
					WashCarsHttpConnection http = WashCarsHttpConnection.getInstance("http://carwash-api.example:80/washingartifact", "/user/YouHuiInfo");
					
					String result = http.sendGetMessage();
					
					return result;
					
				}
	    	 
	    	 @Override
				protected void onPostExecute(String result){
					
					DiscountContent dc = null;
					
					//处理结果
					if(result!=null){
						
						try {
							
							JSONObject jsono = new JSONObject(result);
							
							String msg = jsono.getString("message");
							
							Boolean b = jsono.getBoolean("success");
							
							if(b){
								Gson g = new Gson();
								// entity is read as text and mapped by Gson, so extra JSON fields
								// are ignored and missing ones keep DiscountContent's defaults.
								dc = g.fromJson(jsono.getString("entity"), DiscountContent.class);
							}
							
							checkDiscountCallBack.checkDiscountCallBack(msg, dc, b);
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}else{
						
						//无网
						checkDiscountCallBack.checkDiscountCallBack(context.getResources().getString(R.string.nonet), dc, false);
			
					}
					
				}


			
	    	
	    }.execute(); 
	}

}

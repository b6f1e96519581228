/*
 * Sends a new car's number, name and guaheng value to the server off the main thread and reports
 * the outcome through AddCarCallBack. Each addCar call builds a one-off AsyncTask. Its
 * doInBackground posts the three values as form fields. Its onPostExecute runs on the main thread,
 * parses the JSON reply and passes the message and success flag to the callback.
 */
package com.evromex.wash.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.evromex.wash.utils.http.WashCarsHttpConnection;
import com.evromex.washcar.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * 添加车牌的Task
 * 
 */

public class AddCarTask {
	
	/**
	 * Receives every outcome and is called without a null check, so it must be set before addCar
	 * runs.
	 */
	AddCarCallBack addCarCallBack;
	
	Context context;
	
	public interface AddCarCallBack{
		
		void addCarCallBack(String message,boolean success);
		
	}
	
	public AddCarTask(Context context,AddCarCallBack addCarCallBack){
		
		this.addCarCallBack = addCarCallBack;
		
		this.context = context;
		
	}
	
	public void addCar(String carNumber,String carName,String guaheng){

		new AsyncTask<Void,Void,String>(){


			@Override
			protected String doInBackground(Void... params) {
				
				WashCarsHttpConnection http = WashCarsHttpConnection.getInstance("http://carwash-api.example:80/washingartifact", "/user/addCarNumber");
				
				Map<String,String> m = new HashMap<String,String>();
				
				// Null arguments are put into the map as they are; how they are encoded is up to
				// WashCarsHttpConnection.
				m.put("carNumber", carNumber);
				m.put("carName", carName);
				m.put("guaheng", guaheng);
				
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
						
						// success is read as text and then parsed, so a JSON true or the string
						// "true" in any case gives true, and any other text gives false.
						Boolean b = Boolean.parseBoolean(jsono.getString("success"));
						
						addCarCallBack.addCarCallBack(msg, b);
						
					} catch (Exception e) {
						// A reply that is not JSON, or that lacks message or success, is only
						// logged, and the callback is never called for that request.
						e.printStackTrace();
					}
					
				}else{
					
					//无网
					addCarCallBack.addCarCallBack(context.getResources().getString(R.string.nonet), false);
					
		
				}
				
			}


			
	    	
	    }.execute(); 	
		
	}

}

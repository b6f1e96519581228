/*
 * Edits an existing car record by posting its carid with the new number, name and guaheng value,
 * and reports the server's message and success flag through ChangeCarCallBack. changeCar copies
 * its arguments into locals and captures them in a one-off AsyncTask. That task sends the POST in
 * the background and parses the JSON reply on the main thread.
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
 * 更改车牌的Task
 * 
 */

public class ChangeCarTask {
	
    /**
     * Must be non-null, because both the success path and the no-reply path call it directly.
     */
    ChangeCarCallBack changeCarCallBack;
	
	Context context;
	
	public interface ChangeCarCallBack{
		
		void changeCarCallBack(String message,boolean success);
		
	}
	
	public ChangeCarTask(Context context,ChangeCarCallBack changeCarCallBack){
		
		this.changeCarCallBack = changeCarCallBack;
		
		this.context = context;
		
	}
	
	
	public void changeCar(String carid,String carNumber,String carName,String guaheng){
		
		// The anonymous task captures these copies and reads them on the background thread.
		String carid_ = carid;
    	
    	String carNumber_ = carNumber;
    	
    	String carName_= carName;
    	
    	String guaheng_ = guaheng;
    	
		new AsyncTask<Void,Void,String>(){
	    	 
	    	 @Override
				protected String doInBackground(Void... params){
					
					WashCarsHttpConnection http = WashCarsHttpConnection.getInstance("http://carwash-api.example:80/washingartifact", "/user/updateCarNumber");
					
					Map<String,String> m = new HashMap<String,String>();
					
					// carid identifies which stored car is updated; the other fields carry the
					// replacement values.
					m.put("carid", carid_);
					m.put("carNumber", carNumber_);
					m.put("carName", carName_);
					m.put("guaheng", guaheng_);
					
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
								
						// A string success value of true or false in any case is also accepted
						// here; anything else throws.
						Boolean b = jsono.getBoolean("success");
								
						changeCarCallBack.changeCarCallBack(msg, b);
								
					} catch (JSONException e) {
						// Parse failures are only logged, so the caller hears nothing for that
						// request.
						e.printStackTrace();
					}
				}else{
							
					//无网
					changeCarCallBack.changeCarCallBack(context.getResources().getString(R.string.nonet), false);
						
				}
						
			}
			    	
					
	    }.execute(); 
		
		
	}

}

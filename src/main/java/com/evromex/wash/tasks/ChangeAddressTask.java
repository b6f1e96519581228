/*
 * Updates a stored delivery address by posting its id, address text, remarks and phone to the
 * server, then reports the server's message and success flag through ChangeAddressCallBack. Each
 * changeAddress call starts its own AsyncTask. The POST runs in the background. onPostExecute runs
 * on the main thread, so the callback can touch views directly.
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
 * 更改收件地址的Task
 * 
 */

public class ChangeAddressTask {
	
	ChangeAddressCallBack changeAddressCallBack;
	
	Context context;
	
	public interface ChangeAddressCallBack{
		
		void changeAddressCallBack(String message,boolean success);
		
	}
	
	public ChangeAddressTask(Context context,ChangeAddressCallBack changeAddressCallBack){
		
		this.changeAddressCallBack = changeAddressCallBack;
		
		this.context = context;
		
	}
	
	public void changeAddress(String addressId,String address,String remarks,String phone){
		
		// The anonymous AsyncTask captures these locals and reads them later on its background
		// thread.
		String addressId_ = addressId;
		
		String address_ = address;
		
		String remarks_ = remarks;
		
		String phone_ = phone;
		
		new AsyncTask<Void,Void,String>(){
			 
			 @Override
				protected String doInBackground(Void... params){
					
					WashCarsHttpConnection http = WashCarsHttpConnection.getInstance("http://carwash-api.example:80/washingartifact", "/user/updateAddressStore");
					
					Map<String,String> m = new HashMap<String,String>();
					
					// The address id goes out under the key id, while the other three keep their
					// parameter names as keys.
					m.put("id", addressId_);
					m.put("address", address_);
					m.put("remarks", remarks_);
					m.put("phone", phone_);
					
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
							
							// getBoolean rejects values other than a JSON boolean or the text true
							// or false in any case, and the JSONException handler below catches
							// that.
							Boolean b = jsono.getBoolean("success");
							
							changeAddressCallBack.changeAddressCallBack(msg, b);
							
						} catch (JSONException e) {
							// A malformed reply is only logged, and the caller gets no callback
							// for it.
							e.printStackTrace();
						}
						
					}else{
						
						//无网
						changeAddressCallBack.changeAddressCallBack(context.getResources().getString(R.string.nonet), false);
			
					}
					
				}


			
	    	
	    }.execute(); 
		
	}

}

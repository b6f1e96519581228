/*
 * Deletes a saved address by id: deleteAddress starts an anonymous AsyncTask that POSTs the id
 * through WashCarsHttpConnection, then passes the server's message and success flag to
 * DeleteAddressCallBack on the UI thread. A null reply is reported as a failure with the nonet
 * string from the Context's resources, so the Context must stay usable until the task finishes.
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

public class DeleteAddressTask {
	
	Context context;
	DeleteAddressCallBack deleteAddressCallBack;
	
	public DeleteAddressTask(Context context, DeleteAddressCallBack deleteAddressCallBack){
		this.deleteAddressCallBack = deleteAddressCallBack;
		this.context = context;
	}
	
	public void deleteAddress(final String addressId){
	    	new AsyncTask<Void, Void, String>() {
				@Override
				protected String doInBackground(Void... params) {
					WashCarsHttpConnection http = WashCarsHttpConnection.getInstance("http://api.example:80/washingartifact", "/user/removeAddressStore");
					Map<String,String> m = new HashMap<String, String>();
					// The id is sent as the form field "id"; addressId is final so the inner task
					// can read it.
					m.put("id",addressId);
					String result = http.sendPostMessage(m);
					return result;
				}
				@Override
				protected void onPostExecute(String result) {
					if(result!=null){
						try {
							JSONObject jsono = new JSONObject(result);
							String msg = jsono.getString("message");
							Boolean b = jsono.getBoolean("success");
							deleteAddressCallBack.deleteAddressCallBack(msg,b);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else{
						deleteAddressCallBack.deleteAddressCallBack(context.getResources().getString(R.string.nonet), false);
					}
				}
			}.execute();
	 }
	
	public interface DeleteAddressCallBack{
		void deleteAddressCallBack(String message, boolean b);
	}
}

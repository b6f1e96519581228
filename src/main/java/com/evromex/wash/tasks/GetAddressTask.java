/*
 * Fetches the user's saved addresses: getAddress runs an anonymous AsyncTask that GETs the address
 * list and, on the UI thread, hands GetAddressCallBack the server message, the parsed AddressStore
 * list and the success flag. A null reply gives the nonet string resource, an empty list and
 * false.
 */
package com.evromex.wash.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSONArray;
import com.evromex.jsoncontent.AddressStore;
import com.evromex.wash.utils.http.WashCarsHttpConnection;
import com.evromex.washcar.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAddressTask {
	
	Context context;
	GetAddressCallBack getAddressCallBack;
	
	public GetAddressTask(Context context, GetAddressCallBack getAddressCallBack){
		this.getAddressCallBack = getAddressCallBack;
		this.context = context;
	}
	
	public void getAddress(){
	    	new AsyncTask<Void, Void, String>() {
				@Override
				protected String doInBackground(Void... params) {
					WashCarsHttpConnection http = WashCarsHttpConnection.getInstance("http://api.example:80/washingartifact", "/user/addressStoreList");
					String result = http.sendGetMessage();
					return result;
				}
				@Override
				protected void onPostExecute(String result) {
					List<AddressStore> list = new ArrayList<AddressStore>();
					if(result!=null){
						try {
							JSONObject jsono = new JSONObject(result);
							String msg = jsono.getString("message");
							// success is parsed from its text form, so anything other than text
							// equal to "true", ignoring case, counts as a failure.
							Boolean b = Boolean.parseBoolean(jsono.getString("success"));
							if(b){
								// The "entity" array is parsed only on success; on failure the
								// callback still runs, with the empty list.
								list.addAll(JSONArray.parseArray(jsono.getString("entity"), AddressStore.class));
							}
							getAddressCallBack.getAddressCallBack(msg,list,b);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else{
						getAddressCallBack.getAddressCallBack(context.getResources().getString(R.string.nonet), list, false);
					}
				}
			}.execute();
	 }
	
	public interface GetAddressCallBack{
		void getAddressCallBack(String message, List<AddressStore> list, boolean b);
	}
}

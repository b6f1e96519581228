/*
 * Loads discount parameters: getAllDiscountMsg runs an anonymous AsyncTask that GETs the
 * getVipAndYouHuiParam endpoint. On the UI thread it gives GetAllDiscountMsgCallBack the server
 * message, an AllDiscountContent built with Gson from "entity", and the success flag.
 */
package com.evromex.wash.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.evromex.jsoncontent.AllDiscountContent;
import com.evromex.wash.utils.http.WashCarsHttpConnection;
import com.evromex.washcar.R;

import org.json.JSONObject;

public class GetAllDiscountMsgTask {
	
		Context context;
		
		GetAllDiscountMsgCallBack getAllDiscountMsgCallBack;
		
		public GetAllDiscountMsgTask(Context context, GetAllDiscountMsgCallBack getAllDiscountMsgCallBack){
			this.getAllDiscountMsgCallBack = getAllDiscountMsgCallBack;
			this.context = context;
		}
		
		public void  getAllDiscountMsg(){
		    	new AsyncTask<Void, Void, String>() {
					@Override
					protected String doInBackground(Void... params) {
						WashCarsHttpConnection http = WashCarsHttpConnection.getInstance("http://api.example:80/washingartifact", "/user/getVipAndYouHuiParam");
						String result = http.sendGetMessage();
						return result;
					}
					@Override
					protected void onPostExecute(String result) {
						// ac stays null unless success is true, so the callback receives null both
						// for a false flag and for a null reply, where the message is the nonet
						// string resource.
						AllDiscountContent ac = null;
						if(result!=null){
							try {
								JSONObject jsono = new JSONObject(result);
								String msg = jsono.getString("message");
								Boolean b = jsono.getBoolean("success");
								if(b){
									Gson g = new Gson();
									ac = g.fromJson(jsono.getString("entity"), AllDiscountContent.class);
								}
								getAllDiscountMsgCallBack.getAllDiscountMsgCallBack(msg, ac, b);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else{
							getAllDiscountMsgCallBack.getAllDiscountMsgCallBack(context.getResources().getString(R.string.nonet), ac, false);
						}
					}
				}.execute();
		 }
		
		public interface GetAllDiscountMsgCallBack{
			void getAllDiscountMsgCallBack(String message, AllDiscountContent ac, boolean b);
		}
}

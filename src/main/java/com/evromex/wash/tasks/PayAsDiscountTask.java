/*
 * Creates a discounted door-wash order by posting car, category, location, remarks, time, service
 * point and contact fields from a background thread, then passes the server's message and success
 * flag to PayAsDiscountCallBack. Each payAsDiscount call builds and runs a new anonymous
 * AsyncTask, so calls do not share state beyond the stored callback and context. A null reply is
 * reported as the nonet string resource with success false.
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

public class PayAsDiscountTask {
	PayAsDiscountCallBack payAsDiscountCallBack;
	Context context;

	public PayAsDiscountTask(Context context, PayAsDiscountCallBack payAsDiscountCallBack) {
		this.payAsDiscountCallBack = payAsDiscountCallBack;
		this.context = context;
	}

	/**
	 * The parameters are read inside the anonymous task, which the language allows because none of
	 * them is reassigned in this method.
	 */
	public void payAsDiscount(String carNum,int washstate,String lat,String lng,String address,String remark,String time, 
			int serveciPoint, String carName,String userName,String userPhone) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				WashCarsHttpConnection http = WashCarsHttpConnection.getInstance( 
						"http://api.example:80/washingartifact","/user/createYouHuiDoorWashOrder");
				Map<String, String> paramsamp = new HashMap<String, String>();
				paramsamp.put("carNumber", carNum);
				// Numbers are sent as decimal text, so washstate 3 goes out as "3" under
				// categoryId; serveciPoint is handled the same way under servicePoint.
				paramsamp.put("categoryId", washstate+"");
				paramsamp.put("lng", lng);
				paramsamp.put("lat", lat);
				paramsamp.put("address", address);
				paramsamp.put("remarks", remark);
				paramsamp.put("subWashingTime", time);
				paramsamp.put("servicePoint", serveciPoint+"");
				paramsamp.put("carname",carName );
				paramsamp.put("name", userName);
				paramsamp.put("userPhone", userPhone);
				
				// Runs on the worker thread; a null return is what onPostExecute treats as having
				// no network.
				String result = http.sendPostMessage(paramsamp);
				return result;
			}

			// Has no @Override but still overrides AsyncTask's method because the signature
			// matches, so it runs on the main thread.
			protected void onPostExecute(String result) {
				if (result != null) {
					try {
						JSONObject jsono = new JSONObject(result);
						String msg = jsono.getString("message");
						Boolean b = jsono.getBoolean("success");
						payAsDiscountCallBack.payAsDiscountCallBack(msg, b);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// The context is needed only here, to look up the nonet string for the
					// no-reply case.
					payAsDiscountCallBack.payAsDiscountCallBack(
							context.getResources().getString(R.string.nonet), false);
				}
			};
		}.execute();
	}

	public interface PayAsDiscountCallBack {
		void payAsDiscountCallBack(String msg, boolean success);
	}
}

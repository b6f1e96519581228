/*
 * Creates a door-to-door wash order from the car, location, time and contact details and returns
 * the new order id. The background step posts the eleven fields and then finishes
 * StoreDetailActivity.instance when one is set. The main-thread step reads message and success
 * and, on success, takes entity as the order id. The callback always gets back the car number that
 * was passed in.
 */
package com.evromex.wash.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.evromex.wash.utils.http.WashCarsHttpConnection;
import com.evromex.washcar.R;
import com.evromex.washcar.StoreDetailActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoHomePayTask {
	GoHomePayCallBack goHomePayCallBack;
	Context context;

	public GoHomePayTask(Context context, GoHomePayCallBack goHomePayCallBack) {
		this.goHomePayCallBack = goHomePayCallBack;
		this.context = context;
	}

	public interface GoHomePayCallBack {
		void goHomePayCallBack(String message, String carNumber, String orderId, boolean success);
	}

	public void goHomePay(final String carNum, final int washstate, final String lat, final String lng, final String address, final String remark, final String time, final int serveciPoint,
			final String carName, final String userName, final String userPhone) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				WashCarsHttpConnection http = WashCarsHttpConnection.getInstance("http://carwash-api.example:80/washingartifact", "/user/createDoorWashOrder");
				Map<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("carNumber", carNum);
				// The int arguments are sent as decimal strings, e.g. washstate 2 becomes
				// categoryId "2", and serveciPoint goes out as servicePoint.
				paramMap.put("categoryId", washstate + "");
				paramMap.put("lng", lng);
				paramMap.put("lat", lat);
				paramMap.put("address", address);
				paramMap.put("remarks", remark);
				paramMap.put("subWashingTime", time);
				paramMap.put("servicePoint", serveciPoint + "");
				paramMap.put("carname", carName);
				paramMap.put("name", userName);
				paramMap.put("userPhone", userPhone);

				String result = http.sendPostMessage(paramMap);
				// The store page is closed once sendPostMessage returns, whatever the reply,
				// including a null one.
				if (StoreDetailActivity.instance != null) {
					StoreDetailActivity.instance.finish();
				}
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				// orderId stays null unless the reply reports success.
				String orderId = null;
				if (result != null) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						final String message = jsonObject.getString("message");
						final Boolean success = Boolean.parseBoolean(jsonObject.getString("success"));
						// entity is read only on success, so a failed reply without entity still
						// reaches the callback.
						if (success)
							orderId = jsonObject.getString("entity");
						goHomePayCallBack.goHomePayCallBack(message, carNum, orderId, success);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					goHomePayCallBack.goHomePayCallBack(context.getResources().getString(R.string.nonet), carNum, orderId, false);
				}
			}
		}.execute();
	}
}

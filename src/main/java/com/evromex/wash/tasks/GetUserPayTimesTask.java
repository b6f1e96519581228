/*
 * Asks the service how many valid order times the current user has and reports that count as a
 * string. A GET runs in the background. On the main thread the reply's message, success and
 * optional entity go to the callback.
 */
package com.evromex.wash.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.evromex.wash.utils.http.WashCarsHttpConnection;
import com.evromex.washcar.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserPayTimesTask {
	GetUserPayTimesCallBack getUserPayTimesCallBack;
	Context context;

	public GetUserPayTimesTask(Context context, GetUserPayTimesCallBack getUserPayTimesCallBack) {
		this.getUserPayTimesCallBack = getUserPayTimesCallBack;
		this.context = context;
	}

	public interface GetUserPayTimesCallBack {
		void getUserPayTimesCallBack(String message, String times, boolean success);
	}

	public void getUserPayTimes() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				WashCarsHttpConnection http = WashCarsHttpConnection.getInstance("http://carwash-api.example:80/washingartifact", "/user/checkValidOrderTimes");
				String result = http.sendGetMessage();
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				// times starts as null, so the no-network branch reports no count.
				String times = null;
				if (result != null) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						final String msg = jsonObject.getString("message");
						final Boolean success = jsonObject.getBoolean("success");
						// The null fallback makes times null when entity is absent; a numeric
						// entity such as 3 comes back as the string "3".
						times = jsonObject.optString("entity", null);
						getUserPayTimesCallBack.getUserPayTimesCallBack(msg, times, success);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// A null reply sends the nonet string with times null and success false.
					getUserPayTimesCallBack.getUserPayTimesCallBack(context.getResources().getString(R.string.nonet), times, false);
				}
			}
		}.execute();
	}

}

/*
 * Reports a home-wash click with the coordinates to the service: a POST runs in the background and
 * its reply is not used.
 */
package com.evromex.wash.tasks;

import android.os.AsyncTask;

import com.evromex.wash.utils.http.WashCarsHttpConnection;

import java.util.HashMap;
import java.util.Map;

public class GoToHomeWashTask {

	public static void goToHomeWash(final String log, final String lat) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				WashCarsHttpConnection http = WashCarsHttpConnection.getInstance("http://carwash-api.example:80/washingartifact", "/user/clickCarWashRecord");
				Map<String, String> gohomeParams = new HashMap<String, String>();
				// The first argument is sent under the key "log", while the other tasks use "lng"
				// for longitude.
				gohomeParams.put("log", log);
				gohomeParams.put("lat", lat);
				String result = http.sendPostMessage(gohomeParams);
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
			}
		}.execute();
	}
}

/*
 * Asks the server whether an update exists for the given version number, then passes the success
 * flag, the download URL and the version string to the callback.
 */
package com.evromex.wash.tasks.users_profile;

import android.os.AsyncTask;

import com.evromex.wash.services.UserService;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckVersionTask extends AsyncTask<Double, Void, String> {

	private CheckVersionTaskCallback callback;

	public CheckVersionTask(CheckVersionTaskCallback callback) {
		this.callback = callback;
	}

	@Override
	protected String doInBackground(Double... params) {
		Double version = params[0];
		String result = UserService.checkUpdate(version);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		boolean flag = false;
		// Empty strings are passed when success is false or parsing fails. If "Url" is missing
		// after success was read as true, flag stays true and url stays empty.
		String url = "";
		String version = "";
		
		if (result != null) {
			try {
				JSONObject object = new JSONObject(result);
				flag = object.getBoolean("success");
				if (flag) {
					url = object.getString("Url");
					// The version is read as a double and turned into text, so a value of 2
					// arrives as "2.0".
					version =  String.valueOf(object.getDouble("Version"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		
		
		super.onPostExecute(result);
		callback.checkVersionCallback(flag,url,version);
	}

	public interface CheckVersionTaskCallback {
		public void checkVersionCallback(boolean flag,String url,String version);
	}
}

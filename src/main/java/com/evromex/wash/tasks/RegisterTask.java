/*
 * Registers a phone and password on a background thread. It then passes the success flag, the same
 * credentials and the server message to RegisterCallback, which always runs.
 */
package com.evromex.wash.tasks;

import android.os.AsyncTask;

import com.evromex.wash.callback.RegisterCallback;
import com.evromex.wash.services.LoginService;

import org.json.JSONObject;

public class RegisterTask extends AsyncTask<String, Void, String> {
	private RegisterCallback callback;
	private String phone;
	private String password;
	
	public RegisterTask(RegisterCallback callback) {
		this.callback = callback;
	}
	
	@Override
	protected String doInBackground(String... params) {
		// Stored in fields because onPostExecute receives only the reply string, yet the callback
		// returns both values.
		this.phone = params[0];
		this.password = params[1];
		String result = LoginService.register(phone, password);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		boolean flag = false;
		String message = null;
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				flag = jsonObject.getBoolean("success");
				message = jsonObject.getString("message");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		callback.registerCallBack(flag, phone, password, message);
		super.onPostExecute(result);
	}
	
}

/*
 * Sends a password change request in the background and reports only the response's "success" flag
 * to the callback. The flag is false for a null or unparsable response.
 */
package com.evromex.wash.tasks.users_profile;

import android.os.AsyncTask;
import android.util.Log;

import com.evromex.wash.services.UserService;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeUserPasswordTask extends AsyncTask<String, Void, String> {

	private ChangePasswordTaskCallback callback;

	public ChangeUserPasswordTask(ChangePasswordTaskCallback callback) {
		this.callback = callback;
	}

	@Override
	protected String doInBackground(String... params) {
		// The new password comes first in params but is passed to updatePassword second, after the
		// old one.
		String newPassword = params[0];
		String oldPassword = params[1];
		String result = UserService.updatePassword(oldPassword, newPassword);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		boolean flag = false;
		if (result != null) {
			try {
				Log.i("result", result);
				// The callback below runs on every completion, with false unless this line reads a
				// true flag.
				flag = new JSONObject(result).getBoolean("success");
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
		super.onPostExecute(result);
		callback.changeView(flag);
	}

	public interface ChangePasswordTaskCallback {
		void changeView(boolean flag);
	}

}

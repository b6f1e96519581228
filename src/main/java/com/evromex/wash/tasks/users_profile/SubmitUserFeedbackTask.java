/*
 * Sends the user's feedback text in the background and reports the response's "success" flag to
 * the callback. The flag is false when the response is null or is not valid JSON.
 */
package com.evromex.wash.tasks.users_profile;

import android.os.AsyncTask;

import com.evromex.wash.services.UserService;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitUserFeedbackTask extends AsyncTask<String, Void, String> {

	private SubmitFeedbackCallback callback;

	public SubmitUserFeedbackTask(SubmitFeedbackCallback callback) {
		this.callback = callback;
	}

	@Override
	protected String doInBackground(String... params) {
		// Only the first parameter is used, and it is taken as the feedback content.
		String content = params[0];
		String result = UserService.submitFeedback(content);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		boolean flag = false;
		if (result != null) {
			try {
				flag = new JSONObject(result).getBoolean("success");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onPostExecute(result);
		// This runs after the superclass step on every completion, whether the submission
		// succeeded or not.
		callback.submitCallback(flag);
	}

	public interface SubmitFeedbackCallback {
		public void submitCallback(boolean flag);
	}

}

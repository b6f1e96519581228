/*
 * Loads one worker's details through GetWorkerAllContent.showWorkerContent and maps the reply's
 * entity object to WorkerContent with Gson. The background step also prints the raw reply to
 * standard output. On the main thread the message, the parsed success and the worker go to the
 * callback. With no reply the worker is null and success is false.
 */
package com.evromex.wash.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.evromex.jsoncontent.WorkerContent;
import com.evromex.mytool.GetWorkerAllContent;
import com.evromex.washcar.R;

import org.json.JSONObject;

public class GetWorkerMsgTask {
	Context context;
	GetWorkerMsgCallBack getWorkerMsgCallBack;

	public interface GetWorkerMsgCallBack {
		void getWorkerMsgCallBack(String message, WorkerContent worker, boolean success);
	}

	public GetWorkerMsgTask(Context context, GetWorkerMsgCallBack getWorkerMsgCallBack) {
		this.context = context;
		this.getWorkerMsgCallBack = getWorkerMsgCallBack;
	}

	public void getWorkerMsgTask(final String workerid) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				// Appending "" turns a null id into the string "null".
				String result = GetWorkerAllContent.showWorkerContent(workerid + "");
				System.out.println(result);
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				WorkerContent wc = null;
				if (result != null) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						final String msg = jsonObject.getString("message");
						// success is read as a string and parsed, so only a case-insensitive
						// "true" counts as success.
						final Boolean success = Boolean.parseBoolean(jsonObject.getString("success"));
						Gson gson = new Gson();
						// entity must be present even when success is false, since getString
						// throws otherwise; Gson fills WorkerContent fields by matching names.
						wc = gson.fromJson(jsonObject.getString("entity"), WorkerContent.class);
						getWorkerMsgCallBack.getWorkerMsgCallBack(msg, wc, success);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					getWorkerMsgCallBack.getWorkerMsgCallBack(context.getResources().getString(R.string.nonet), wc, false);
				}
			}
		}.execute();
	}
}

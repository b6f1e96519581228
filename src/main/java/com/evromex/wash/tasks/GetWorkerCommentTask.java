/*
 * Fetches a worker's comments through GetWorkerAllContent.getWorkerComment and parses them into
 * WorkerComment objects. The reply is parsed on the main thread, and the entity array is parsed
 * whatever the success flag says. The callback always receives a fresh list.
 */
package com.evromex.wash.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSONArray;
import com.evromex.jsoncontent.WorkerComment;
import com.evromex.mytool.GetWorkerAllContent;
import com.evromex.washcar.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetWorkerCommentTask {
	GetWorkerCommentCallBack getWorkerCommentCallBack;
	Context context;

	public GetWorkerCommentTask(Context context, GetWorkerCommentCallBack getWorkerCommentCallBack) {
		this.getWorkerCommentCallBack = getWorkerCommentCallBack;
		this.context = context;
	}

	public interface GetWorkerCommentCallBack {
		void getWorkerCommentCallBack(String message, List<WorkerComment> list, boolean success);
	}

	public void getWorkerComment(final String workerid) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String result = GetWorkerAllContent.getWorkerComment(workerid);
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				List<WorkerComment> list = new ArrayList<WorkerComment>();
				if (result != null) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						final boolean isSuccess = jsonObject.getBoolean("success");
						final String msg = jsonObject.getString("message");
						// The "[]" fallback makes a reply without entity parse to an empty list
						// instead of throwing.
						list.addAll(JSONArray.parseArray(jsonObject.optString("entity", "[]"), WorkerComment.class));
						getWorkerCommentCallBack.getWorkerCommentCallBack(msg, list, isSuccess);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// With no reply the nonet string goes out with the empty list and success
					// false.
					getWorkerCommentCallBack.getWorkerCommentCallBack(context.getResources().getString(R.string.nonet), list, false);
				}
			}
		}.execute();
	}

}

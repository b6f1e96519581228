/*
 * Loads all comments for a store: the store id given to execute goes to
 * CommentService.getAllComments on a background thread. onPostExecute then uses fastjson to parse
 * the "comment" array into Comment objects and calls GetAllStoreCommentsCallback.
 */
package com.evromex.wash.tasks;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSONArray;
import com.evromex.wash.models.Comment;
import com.evromex.wash.services.CommentService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAllStoreCommentsTask extends AsyncTask<String, Void, String> {
	
	public interface GetAllStoreCommentsCallback {
		public void getCommentsCallback(boolean result, List<Comment> comments);
	}
	
	
	private GetAllStoreCommentsCallback callback;

	public GetAllStoreCommentsTask(GetAllStoreCommentsCallback callback) {
		this.callback = callback;
	}
	
	@Override
	protected String doInBackground(String... params) {
		String storeId = params[0];
		String result = CommentService.getAllComments(storeId);
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		// The callback always runs; with a null or unparseable reply it receives false and an
		// empty list, and the list is replaced only when success is true.
		boolean flag = false;
		List<Comment> comments = new ArrayList<Comment>();
		if (result != null) {
			try {
				JSONObject object = new JSONObject(result);
				flag = object.getBoolean("success");
				if (flag) {
					comments = JSONArray.parseArray(object.getString("comment") , Comment.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onPostExecute(result);
		callback.getCommentsCallback(flag, comments);
	}
}

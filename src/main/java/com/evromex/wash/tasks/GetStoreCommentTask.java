/*
 * Loads the comments of one store with a GET whose path ends in the store id, and turns them into
 * StoreCommentContent objects. On the main thread the reply gives message, success and, on
 * success, a comment array that fastjson parses. Each reply gets a fresh list, which stays empty
 * on failure or when there is no reply.
 */
package com.evromex.wash.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSONArray;
import com.evromex.jsoncontent.StoreCommentContent;
import com.evromex.wash.utils.http.WashCarsHttpConnection;
import com.evromex.washcar.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetStoreCommentTask {
	GetStoreCommentCallBack getStoreCommentCallBack;
	Context context;

	public GetStoreCommentTask(Context context, GetStoreCommentCallBack getStoreCommentCallBack) {
		this.getStoreCommentCallBack = getStoreCommentCallBack;
		this.context = context;
	}

	public interface GetStoreCommentCallBack {
		void getStoreCommentCallBack(String message, List<StoreCommentContent> list, boolean success);
	}

	public void getStoreComment(final String storeId) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				// The store id is appended to the path as given, e.g. id 12 gives
				// /store/getCommentsByStoreId/12.
				WashCarsHttpConnection http = WashCarsHttpConnection.getInstance("http://carwash-api.example:80/washingartifact", "/store/getCommentsByStoreId/" + storeId);
				String result = http.sendGetMessage();
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				List<StoreCommentContent> list = new ArrayList<StoreCommentContent>();
				if (result != null) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						final String msg = jsonObject.getString("message");
						final Boolean success = jsonObject.getBoolean("success");
						if (success) {
							// Only a successful reply is parsed; otherwise the list stays empty,
							// but the server's message still goes to the callback.
							list.addAll(JSONArray.parseArray(jsonObject.getString("comment"), StoreCommentContent.class));
						}
						getStoreCommentCallBack.getStoreCommentCallBack(msg, list, success);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// With no reply the nonet string is sent with the empty list and success
					// false.
					getStoreCommentCallBack.getStoreCommentCallBack(context.getResources().getString(R.string.nonet), list, false);
				}
			}
		}.execute();
	}
}

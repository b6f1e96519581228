/*
 * Fetches one page of orders of a given type and downloads each order's thumbnail before
 * reporting. The outer task posts type, pageIndex and pageSize. On the main thread, fastjson
 * parses the reply's order array into the list field. Then one AsyncTask per order loads its
 * thumbnail and stores it with setIcon. The callback goes out when the task for the last index
 * delivers, or at once when the list is empty.
 */
package com.evromex.wash.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSONArray;
import com.evromex.jsoncontent.GoStoreOrderContent;
import com.evromex.mytool.getBitmap;
import com.evromex.wash.utils.http.WashCarsHttpConnection;
import com.evromex.washcar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGoStoreOrderTask {
	GetGoStoreCallBack getGoStoreCallBack;
	Context context;
	/**
	 * Replaced with a new list each time a reply is handled; the per-order image tasks read it
	 * back through this field after the outer task has returned.
	 */
	List<GoStoreOrderContent> list;

	public GetGoStoreOrderTask(Context context, GetGoStoreCallBack getGoStoreCallBack) {
		this.getGoStoreCallBack = getGoStoreCallBack;
		this.context = context;
	}

	public interface GetGoStoreCallBack {
		void GetGoStoreCallBack(String message, List<GoStoreOrderContent> list, String type, boolean success);
	}

	public void getGoStoreOrder(final String type, final String pageIndex, final String pageSize) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				WashCarsHttpConnection http = WashCarsHttpConnection.getInstance("http://carwash-api.example:80/washingartifact", "/order/getOrder");
				Map<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("type", type);
				paramMap.put("pageIndex", pageIndex);
				paramMap.put("pageSize", pageSize);
				String result = http.sendPostMessage(paramMap);
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				list = new ArrayList<GoStoreOrderContent>();
				if (result != null) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						final String msg = jsonObject.getString("message");
						// success is read as a string and parsed, so only a case-insensitive
						// "true" counts; any other value, such as "1", gives false.
						final Boolean success = Boolean.parseBoolean(jsonObject.getString("success"));
						if (success) {
							jsonObject.getString("type");
							// Orders are parsed only on success; on failure the list stays empty
							// and the callback goes out directly with the server's message.
							list.addAll(JSONArray.parseArray(jsonObject.getString("order"), GoStoreOrderContent.class));
						}
						if (list.size() != 0) {
							for (int i = 0; i < list.size(); i++) {
								// Copying i into a final local gives each anonymous task its own
								// position to capture.
								final int index = i;
								new AsyncTask<Void, Void, Bitmap>() {

									@Override
									protected Bitmap doInBackground(Void... params) {
										// 缩略图url
										getBitmap gb = new getBitmap();
										Bitmap bitmap = gb.returnBitMap(list.get(index).getThumbnailUrl());
										return bitmap;
									}

									@Override
									protected void onPostExecute(Bitmap result) {
										list.get(index).setIcon(result);
										// Reporting is tied to the task for the last position,
										// e.g. with three orders the task for index 2 makes the
										// callback.
										if (index == list.size() - 1) {
											getGoStoreCallBack.GetGoStoreCallBack(msg, list, type, success);
										}
									}
								}.execute();
							}
						} else {
							getGoStoreCallBack.GetGoStoreCallBack(msg, list, type, success);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// A null reply reports type "-1" instead of the requested type, marking the
					// no-network case.
					getGoStoreCallBack.GetGoStoreCallBack(context.getResources().getString(R.string.nonet), list, "-1", false);
				}
			}
		}.execute();
	}

}

/*
 * Asks the service which time slots are busy near a given coordinate and turns the reply into
 * TimeAlerContent entries. getGoHomeTime posts lat and lng on a background thread. Back on the
 * main thread it reads each top-level key of the reply as a nested JSON object and refills the
 * caller's list in place. getMapForJson supplies those keys, already sorted because it builds a
 * TreeMap. Every path ends in exactly one callback call with the same list instance, and success
 * is true only when every key parsed.
 */
package com.evromex.wash.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.evromex.jsoncontent.TimeAlerContent;
import com.evromex.wash.utils.http.WashCarsHttpConnection;
import com.evromex.washcar.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGoHomeTimeTask {
	GetGoHomeTimeCallBack getGoHomeTimeCallBack;
	Context context;

	public GetGoHomeTimeTask(Context context, GetGoHomeTimeCallBack getGoHomeTimeCallBack) {
		this.getGoHomeTimeCallBack = getGoHomeTimeCallBack;
		this.context = context;
	}

	public interface GetGoHomeTimeCallBack {
		void getGoHomeTimeCallBack(String message, List<TimeAlerContent> list, boolean success);
	}

	/**
	 * The caller's list is cleared and refilled in place. A null reply or one that is not a JSON
	 * object leaves it unchanged. A parse error inside the loop leaves whatever entries were added
	 * before the error.
	 */
	public void getGoHomeTime(final List<TimeAlerContent> timelist, final String lat, final String lng) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				WashCarsHttpConnection http = WashCarsHttpConnection.getInstance("http://carwash-api.example:80/washingartifact", "/user/serverPoint/checkBusying");
				Map<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("lng", lng);
				paramMap.put("lat", lat);
				String result = http.sendPostMessage(paramMap);
				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				if (result != null) {
					try {
						// getMapForJson returns null when the reply is not a JSON object, which
						// routes to the error_network message below.
						TreeMap<String, Object> m = getMapForJson(result);
						if (m != null) {
							// 创建一个迭代器
							Iterator<String> keys = m.keySet().iterator();
							JSONObject jsonObject = new JSONObject(result);
							timelist.clear();
							while (keys.hasNext()) {
								String key = keys.next();
								// Each value must itself be a JSON object holding timesolt,
								// isBusy, servicePoint and onday; a missing field throws
								// JSONException and stops the loop.
								String entry = jsonObject.getString(key);
								JSONObject busyObject = new JSONObject(entry);
								TimeAlerContent t = new TimeAlerContent();
								t.time = busyObject.getString("timesolt");
								t.statue = busyObject.getBoolean("isBusy");
								t.servicePoint = busyObject.getInt("servicePoint");
								t.onday = busyObject.getString("onday");
								timelist.add(t);
							}
							getGoHomeTimeCallBack.getGoHomeTimeCallBack("获取成功", timelist, true);
						} else {
							getGoHomeTimeCallBack.getGoHomeTimeCallBack(context.getResources().getString(R.string.error_network), timelist, false);
						}

					} catch (JSONException e) {
						e.printStackTrace();
						getGoHomeTimeCallBack.getGoHomeTimeCallBack(context.getResources().getString(R.string.error_network), timelist, false);
					}
				} else {
					getGoHomeTimeCallBack.getGoHomeTimeCallBack(context.getResources().getString(R.string.nonet), timelist, false);
				}
			}
		}.execute();
	}

	/**
	 * 将一个json字符串变为一个map
	 */
	public static TreeMap<String, Object> getMapForJson(String jsonStr) {
		try {
			// Any exception, including one from a null or non-object string, is caught and yields
			// null instead of a map, while "{}" yields an empty map.
			JSONObject jsonObject = new JSONObject(jsonStr);
			Iterator<String> keyIter = jsonObject.keys();
			String key;
			Object value;
			TreeMap<String, Object> map = new TreeMap<String, Object>();
			while (keyIter.hasNext()) {
				key = keyIter.next();
				value = jsonObject.get(key);
				map.put(key, value);
			}
			return map;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}

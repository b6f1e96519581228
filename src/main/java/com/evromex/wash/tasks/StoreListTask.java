/*
 * Loads one page of stores for a location and sort type, doing the parsing in the background so
 * that onPostExecute only ends the list view's refresh states and passes the list on.
 * doInBackground always returns a list, which is empty when the response is null, reports success
 * as false, or fails to parse, so the callback never receives null.
 */
package com.evromex.wash.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.evromex.wash.models.StoreList;
import com.evromex.wash.services.StoreService;
import com.evromex.washcar.StoreActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StoreListTask extends AsyncTask<String, Void, List<StoreList>> {

	private StoreListCallback callback;

	public StoreListTask(StoreListCallback callback) {
		this.callback = callback;
	}

	public interface StoreListCallback {
		void setInitView(List<StoreList> list);
	}

	@Override
	protected List<StoreList> doInBackground(String... params) {
		// Parameters are positional: longitude, latitude, sort type, then page. Fewer than four
		// throws before any request is made.
		String longitude = params[0];
		String latitude = params[1];
		String descType = params[2];
		String page = params[3];
		String result = StoreService.getAllStore(longitude, latitude, descType,
				page);
		List<StoreList> list = new ArrayList<StoreList>();
		if (result != null) {
			Log.d("LJW", result);
			try {
				JSONObject jsonObject = new JSONObject(result);
				boolean isSuccess = jsonObject.getBoolean("success");
				if (isSuccess) {
					list.addAll(JSONArray.parseArray(
							jsonObject.getString("store"), StoreList.class));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return list;
	}

	@Override
	protected void onPostExecute(List<StoreList> result) {

		// Both the pull-down and the pull-up states are closed whichever one started the load, and
		// this happens before the callback sees the data.
		if(StoreActivity.listview != null){
			StoreActivity.listview.onPullDownRefreshComplete();
			StoreActivity.listview.onPullUpRefreshComplete();
		}

		callback.setInitView(result);
		super.onPostExecute(result);
	}

}

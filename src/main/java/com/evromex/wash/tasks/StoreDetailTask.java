/*
 * Fetches one store's detail off the main thread and assembles it into a StoreDetail on the main
 * thread. doInBackground returns the raw response text from StoreService, and onPostExecute reads
 * the "store", "pros" and "pics" members as strings with org.json. It maps each one with fastjson,
 * attaches the product and picture lists to the store, and hands the store to the callback.
 */
package com.evromex.wash.tasks;

import android.os.AsyncTask;

import com.evromex.wash.models.Product;
import com.evromex.wash.models.StoreDetail;
import com.evromex.wash.models.StorePicture;
import com.evromex.wash.services.StoreService;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetailTask extends AsyncTask<String, Void, String> {
	private StoreDetailCallBack callback;

	public StoreDetailTask(StoreDetailCallBack callback) {
		this.callback = callback;
	}

	public interface StoreDetailCallBack {
		public void callback(StoreDetail store);
	}

	@Override
	protected String doInBackground(String... params) {
		// Only the first parameter is read, and it is used as the store id.
		String storeId = params[0];
		String result = StoreService.getStoreDetail(storeId);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// On a null response or a JSONException the callback is not called.
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				StoreDetail store = com.alibaba.fastjson.JSONObject.parseObject(
						jsonObject.getString("store"), StoreDetail.class);
				List<Product> products = com.alibaba.fastjson.JSONObject.parseArray(
						jsonObject.getString("pros"), Product.class);
				List<StorePicture> pictures = com.alibaba.fastjson.JSONObject.parseArray(
						jsonObject.getString("pics"), StorePicture.class);
				store.setProducts(products);
				store.setPictures(pictures);
				callback.callback(store);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		super.onPostExecute(result);
	}

}

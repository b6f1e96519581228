/*
 * Parses the ad response and stores the list of ads on the application object, doing all the work
 * in the constructor.
 */
package com.evromex.imgtask;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.evromex.wash.models.Ad;
import com.evromex.washcar.WashCarsApplication;

/**
 * 把广告json解析后存到应用里
 */
public class ImgContent {
	public ImgContent(Context context, String json) {
		// A null response leaves the stored ads unchanged.
		if (json == null) {
			return;
		}
		// The body must be an object whose ad field holds a JSON array of Ad. org.json errors are
		// only printed, but fastjson's own parse errors are a different exception type and
		// propagate.
		try {
			((WashCarsApplication) context.getApplicationContext()).setAds(JSONArray.parseArray(
					new JSONObject(json).getString("ad"), Ad.class));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

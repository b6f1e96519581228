/*
 * Fetches the user's coupons in the background, then on the main thread parses the "coupon" array
 * into MyCoupon objects for the callback.
 */
package com.evromex.wash.tasks.users_profile;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSONArray;
import com.evromex.wash.models.MyCoupon;
import com.evromex.wash.services.UserService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserNotUsedCouponsTask extends AsyncTask<Void, Void, String> {
	private List<MyCoupon> list;
	private GetUserNotUsedCouponsCallback callback;

	public GetUserNotUsedCouponsTask(GetUserNotUsedCouponsCallback callback) {
		this.callback = callback;
	}

	@Override
	protected String doInBackground(Void... params) {
		// Parsing is left to onPostExecute, so this step returns the response text unchanged.
		String result = UserService.getUserCoupons();
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The list is reset on every completion, so a null response, a false success or a
		// JSONException still reaches the callback as an empty list.
		list = new ArrayList<MyCoupon>();
		if (result != null) {
			try {
				JSONObject object = new JSONObject(result);
				boolean flag = object.getBoolean("success");
				if (flag) {
					list = JSONArray.parseArray(object.getString("coupon"),
							MyCoupon.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		callback.initUserCouponView(list);

	}

	public interface GetUserNotUsedCouponsCallback {
		public void initUserCouponView(List<MyCoupon> list);
	}

}

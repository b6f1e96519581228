/*
 * Loads coupon data in the background into three list fields, then hands all three to the callback
 * on the main thread. doInBackground makes one CouponService call and, when "success" is true,
 * replaces the lists with those parsed from "record", "topFourRecord" and "coupon". The fields
 * carry the results between the two steps because the task's result type is Void.
 */
package com.evromex.wash.tasks.users_profile;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSONArray;
import com.evromex.wash.models.Coupon;
import com.evromex.wash.models.CouponHistory;
import com.evromex.wash.models.CouponTopHistory;
import com.evromex.wash.services.CouponService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserCouponsTask extends AsyncTask<Void, Void, Void> {
	/**
	 * The lists start empty, so a false success, or an exception before the first assignment,
	 * leaves the callback with empty lists.
	 */
	private List<CouponHistory> coupon_histories = new ArrayList<CouponHistory>();
	private List<CouponTopHistory> coupon_top_histories = new ArrayList<CouponTopHistory>();
	private List<Coupon> coupons = new ArrayList<Coupon>();
	private GetUserCouponCallback callback;

	public GetUserCouponsTask(GetUserCouponCallback callback) {
		this.callback = callback;
	}

	@Override
	protected Void doInBackground(Void... params) {

		Boolean flag = false;
		String coupon_result = CouponService.getStoreCoupon();
		try {
			JSONObject object = new JSONObject(coupon_result);
			flag = object.getBoolean("success");
			if (flag) {
				coupon_histories = JSONArray.parseArray(
						object.getString("record"), CouponHistory.class);
				coupon_top_histories = JSONArray.parseArray(
						object.getString("topFourRecord"),
						CouponTopHistory.class);
				coupons = JSONArray.parseArray(object.getString("coupon"),
						Coupon.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		callback.initCouponView(coupon_histories, coupon_top_histories, coupons);
		super.onPostExecute(result);
	}

	public interface GetUserCouponCallback {
		void initCouponView(List<CouponHistory> histories,
				List<CouponTopHistory> top_histories, List<Coupon> coupons);
	}
}

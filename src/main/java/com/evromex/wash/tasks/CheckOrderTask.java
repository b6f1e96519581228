/*
 * Fetches the order-confirmation data for a product from OrderService and, on success, opens
 * CheckOrderActivity with that data packed as an OrderInfo parcel. doInBackground makes the
 * request. onPostExecute runs on the main thread and checks success. On success it builds the
 * OrderInfo with getOrderInfo and starts the activity from the stored Activity. Otherwise it shows
 * the server's message as a bottom toast. The reply string is parsed twice, once for the flag and
 * once inside getOrderInfo. AddNewCarNumberTask starts this task after a car is added from the
 * order page.
 */
package com.evromex.wash.tasks;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.evromex.mytool.MyPopUpBox;
import com.evromex.wash.models.CarNumber;
import com.evromex.wash.models.Coupon;
import com.evromex.wash.models.OrderInfo;
import com.evromex.wash.services.OrderService;
import com.evromex.washcar.CheckOrderActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckOrderTask extends AsyncTask<Void, Void, String> {

	/**
	 * Serves as the Intent's source and as the starter of CheckOrderActivity, so it must still be
	 * alive when the reply arrives.
	 */
	private Activity activity;
	private String productId;

	CheckOrderCallBack checkOrderCallBack;

	public interface CheckOrderCallBack {

		void checkOrderCallBack(String message, boolean success);

	}

	public CheckOrderTask(Activity activity, String productId) {

		this.activity = activity;

		this.productId = productId;

		this.checkOrderCallBack = checkOrderCallBack;

	}

	@Override
	protected void onPostExecute(String result) {
		// A null result, such as after a network failure, ends with nothing shown to the user.
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				Boolean flag = jsonObject.getBoolean("success");
				String msg = jsonObject.getString("message");

				if (flag) {
					Intent intent = new Intent();

					OrderInfo info = getOrderInfo(result);

					Bundle bundle = new Bundle();

					// The receiving activity has to read the parcel under this same order_info
					// key.
					bundle.putParcelable("order_info", info);

					intent.putExtras(bundle);

					intent.setClass(activity, CheckOrderActivity.class);

					activity.startActivity(intent);
				} else {
					// On a false success flag, the server's own message is what the user sees.
					MyPopUpBox.showMyBottomToast(activity, msg, Toast.LENGTH_SHORT);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(Void... params) {
		String result = OrderService.checkOrder(productId);
		return result;
	}

	/**
	 * Fills OrderInfo field by field from the product and store sections, the coupon and car
	 * arrays, and the top-level blance. The first missing key throws and stops the fill. Fields
	 * set before it keep their values, later ones keep OrderInfo's defaults, and the partly filled
	 * object is still returned. For example, a reply without blance still carries the product
	 * name, id, price and store id.
	 */
	private OrderInfo getOrderInfo(String result) {
		OrderInfo orderInfo = new OrderInfo();
		try {
			JSONObject resultObject = new JSONObject(result);

			// 获取商品信息
			JSONObject productObject = resultObject.getJSONObject("product");

			// 商品名
			orderInfo.setProductName(productObject.getString("name"));
			// 商品编号
			orderInfo.setProductId(productObject.getInt("id"));
			// 商品原价
			orderInfo.setProductOriginPrice(productObject
					.getDouble("originPrice"));
			// 门店编号
			orderInfo.setStoreId(productObject.getInt("store"));
			// 用户余额
			orderInfo.setBlance(resultObject.getDouble("blance"));

			// 优惠券信息
			List<Coupon> coupons = new ArrayList<Coupon>();
			// coupon is taken as JSON text and parsed by fastjson into Coupon objects, which
			// replace the empty list made above.
			coupons = JSONArray
					.parseArray(resultObject.getString("coupon"), Coupon.class);
			orderInfo.setCoupons(coupons);

			// 车牌信息
			List<CarNumber> carNumbers = new ArrayList<CarNumber>();
			// The car array is parsed the same way, into CarNumber objects.
			carNumbers = JSONArray
					.parseArray(resultObject.getString("car"), CarNumber.class);
			orderInfo.setCars(carNumbers);

			// 获取商店信息
			JSONObject storeObject = resultObject.getJSONObject("store");
			// Store address, name and opening and closing times come from a separate store object,
			// not from the product's store field, which only supplies the id.
			orderInfo.setStoreAddress(storeObject.getString("address"));
			orderInfo.setStoreName(storeObject.getString("name"));
			orderInfo.setStoreOpenningTime(storeObject.getString("openningTime"));
			orderInfo.setStoreCloseTime(storeObject.getString("closeTime"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return orderInfo;
	}

}

/*
 * Adds a car number through CarService on a background thread, then either opens the order-check
 * flow or reports the new car's id. Callers pass the car number and an optional car name to
 * execute. The constructor used decides how it ends. With the Activity form and type
 * ADD_CAR_NUMBER_AT_ORDER, a successful add starts a CheckOrderTask for productId. With the
 * callback form, initAddCarNumberView receives the id.
 */
package com.evromex.wash.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.evromex.wash.callback.AddNewCarNumberCallBack;
import com.evromex.wash.services.CarService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 添加新车牌
 * 
 *
 */

public class AddNewCarNumberTask extends AsyncTask<String, Void, String> {

	private AddNewCarNumberCallBack callback;

	// 在下单页面添加车牌
	public static final int ADD_CAR_NUMBER_AT_ORDER = 1;

	private Activity activity;

	private int type;

	private String productId;

	
	public AddNewCarNumberTask(AddNewCarNumberCallBack callback){
		
		this.callback = callback;
		
	}
	
	public AddNewCarNumberTask(Activity activity, int type, String productId) {
		this.activity = activity;
		this.type = type;
		this.productId = productId;
	}

	@Override
	protected String doInBackground(String... params) {
		String result;

		String carNumber = params[0];

		// The car name is optional: execute with only a number leaves it null.
		String carName = params.length > 1 ? params[1] : null;

		if (carName == null) {
			result = CarService.addCarNumber(carNumber, null);
		} else {
			result = CarService.addCarNumber(carNumber, carName);
		}

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		// Stays -1 when the reply is null, is not JSON or has no id key, so receivers should read
		// -1 as no car added.
		int id = -1;

		if (result != null) {
			try {
				// 获取返回值
				JSONObject jsonObject = new JSONObject(result);
				boolean flag = jsonObject.getBoolean("success");

				// id is read before success is checked, so a failed reply with no id key throws
				// here and id stays -1.
				id = jsonObject.getInt("id");

				// 添加车牌成功，如果该页面将车牌加入订单界面
				if ((type == ADD_CAR_NUMBER_AT_ORDER) && (flag)) {
					CheckOrderTask task = new CheckOrderTask(activity,
							productId);
					task.execute();
					// Returning here skips the callback, so the order path reports no id.
					return;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Only the one-argument constructor sets callback. The Activity constructor leaves it
		// null, so that form reports nothing here.
		if (callback != null) {
			callback.initAddCarNumberView(id);
		}

	}

}

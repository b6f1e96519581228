/*
 * Exchanges a coupon by id through CouponService.exchange_user_coupon off the UI thread and
 * reports the outcome to changeView, passing the new integralTotal on success.
 */
package com.evromex.wash.tasks;

import android.os.AsyncTask;

import com.evromex.wash.services.CouponService;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeCouponTask extends AsyncTask<Integer,Void,String> {

	private ExchangeCouponTaskCallBack callback;

	public ExchangeCouponTask(ExchangeCouponTaskCallBack callback){
		this.callback = callback;
	}

	@Override
	protected String doInBackground(Integer... params) {
		/**
		 * 第一个参数为：兑换优惠券Id
		 */
		Integer id = params[0];
		String result =  CouponService.exchange_user_coupon(id);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		boolean flag = false ;
		// This default message covers a null reply; a parsed reply overwrites it, and every
		// failure reaches the final changeView with integralTotal 0.
		String message = "网络错误,请稍后重试" ;
		if(result!=null){
			try {
				JSONObject object = new JSONObject(result);
				flag = object.getBoolean("success");
				message = object.getString("message");
				if(flag){
					callback.changeView(flag,object.getInt("integralTotal"),message);
					// The early return skips both super.onPostExecute and the fallback call, so
					// changeView fires exactly once.
					return ;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		callback.changeView(flag,0,message);
		super.onPostExecute(result);
	}

	public interface ExchangeCouponTaskCallBack{
		void changeView(boolean flag,Integer integralTotal,String message);
	}

}

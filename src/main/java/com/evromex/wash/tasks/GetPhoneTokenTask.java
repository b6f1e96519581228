/*
 * Requests an SMS verification token for a phone number and stores it in the application object.
 * The caller runs it with execute(phone). doInBackground passes params[0] to
 * GetPhoneService.getRegiserToken. onPostExecute reads success and token from the JSON reply,
 * saves the token with setCode, shows a bottom toast on the activity and reports a boolean. Every
 * path ends in exactly one tokenCallBack call.
 */
package com.evromex.wash.tasks;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evromex.mytool.MyPopUpBox;
import com.evromex.wash.services.GetPhoneService;
import com.evromex.washcar.WashCarsApplication;

import org.json.JSONObject;

public class GetPhoneTokenTask extends AsyncTask<String, Void, String> {
	TokenCallBack tokenCallBack;
	Context context;
	private Activity activity;
	private WashCarsApplication application;

	public interface TokenCallBack {
		void tokenCallBack(boolean success);
	}

	public GetPhoneTokenTask(Context context, TokenCallBack tokenCallBack, Activity activity, Application applcation) {
		this.activity = activity;
		// The cast requires the given Application to be a WashCarsApplication; any other type
		// throws ClassCastException here.
		this.application = (WashCarsApplication) applcation;
		this.tokenCallBack = tokenCallBack;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		// The phone number must be the first argument to execute; calling execute with no
		// arguments throws ArrayIndexOutOfBoundsException.
		String phone = params[0];
		return GetPhoneService.getRegiserToken(phone);
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				Boolean isSuccess = jsonObject.getBoolean("success");
				if (isSuccess) {
					// A reply without token throws here, and the catch below reports false.
					application.setCode(jsonObject.getString("token"));
					MyPopUpBox.showMyBottomToast(activity, "验证码已发送,请在手机上查阅短信", Toast.LENGTH_SHORT);
					tokenCallBack.tokenCallBack(true);
				} else {
					MyPopUpBox.showMyBottomToast(activity, "短信发送失败，请稍后重试", Toast.LENGTH_SHORT);
					tokenCallBack.tokenCallBack(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
				tokenCallBack.tokenCallBack(false);
			}
		} else {
			tokenCallBack.tokenCallBack(false);
		}
		super.onPostExecute(result);
	}
}

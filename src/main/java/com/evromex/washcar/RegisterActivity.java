/*
 * Registers an account from a phone number, a verification code and a password. getToken starts a
 * countdown on the code button and requests a code through GetPhoneTokenTask. onClick checks the
 * fields, compares the code with the one WashCarsApplication holds, shows a progress dialog and
 * runs RegisterTask, whose result arrives in registerCallBack. On success the credentials are
 * saved, the store list opens and every activity the application tracks is removed.
 */
package com.evromex.washcar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evromex.mytool.MyPopUpBox;
import com.evromex.wash.callback.RegisterCallback;
import com.evromex.wash.tasks.GetPhoneTokenTask;
import com.evromex.wash.tasks.RegisterTask;
import com.evromex.wash.utils.HandleSharePreference;
import com.evromex.wash.utils.PhoneTokenCountTimer;
import com.evromex.wash.utils.views.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RegisterActivity extends Activity implements View.OnClickListener,
		RegisterCallback,GetPhoneTokenTask.TokenCallBack {
	private Button getTokenBtn;
	private Button registerBtn;
	private EditText phoneET;
	private EditText tokenET;
	private EditText passwordET;
	/**
	 * Created in onClick and dismissed in registerCallBack, so that callback relies on onClick
	 * having run first.
	 */
	private CustomProgressDialog dialog;
	private WashCarsApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		init();
	}

	public void init() {
		phoneET = (EditText) findViewById(R.id.register_phone_et);
		tokenET = (EditText) findViewById(R.id.register_identify_code_et);
		passwordET = (EditText) findViewById(R.id.register_password_et);
		getTokenBtn = (Button) findViewById(R.id.get_identify_code);
		registerBtn = (Button) findViewById(R.id.register_btn);
		app = (WashCarsApplication) getApplication();
		// Registering with the application lets removeActivity and deleteAllActivities reach this
		// screen later.
		app.addActivity(RegisterActivity.this);
		registerBtn.setOnClickListener(this);
	}

	/**
	 * The result of the code request is ignored, and the countdown runs either way.
	 */
	public void tokenCallBack(boolean istrue) {
	}

	public void getToken(View v) {
		// Unlike onClick, this does not trim the input, so "  " passes here but fails validation
		// later.
		String phone = phoneET.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(RegisterActivity.this, R.string.error_phone_empty,
					Toast.LENGTH_SHORT).show();
		} else {
			// The timer starts before the request, so the button counts down even if the request
			// fails.
			PhoneTokenCountTimer countTimer = new PhoneTokenCountTimer(
					getTokenBtn, Color.WHITE, getResources().getColor(
							R.color.listviewitem));
			countTimer.start();
			new GetPhoneTokenTask(this, this, this, getApplication()).execute(phone,String.valueOf(1));
		}
	}

	@Override
	public void onClick(View v) {
		String phone = phoneET.getText().toString().trim();
		String token = tokenET.getText().toString().trim();
		String password = passwordET.getText().toString().trim();
		if (validateRegisterInfo(phone, password, token)) {
			dialog = new CustomProgressDialog(this, R.style.progress_dialog);
			dialog.setHintMessage(R.string.register_progerss_hint);
			dialog.show();
			// Only phone and password are sent. The code was checked locally in
			// validateRegisterInfo.
			new RegisterTask(this).execute(phone, password);
		}
	}

	/**
	 * Checks run in order: phone, password, code, then a code match. Only the first failure shows
	 * a toast, and isOk becomes true only in the last branch.
	 */
	private boolean validateRegisterInfo(String phone, String password,
			String token) {
		boolean isOk = false;
		if (TextUtils.isEmpty(phone)) {
			isOk = false;
			Toast.makeText(RegisterActivity.this, R.string.error_phone_empty,
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(password)) {
			isOk = false;
			Toast.makeText(RegisterActivity.this, R.string.error_password_empty,
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(token)) {
			isOk = false;
			Toast.makeText(RegisterActivity.this, R.string.error_token_empty,
					Toast.LENGTH_SHORT).show();
		} else if (!token.equals(((WashCarsApplication)getApplication()).getCode()))
				{
			isOk = false;
			Toast.makeText(RegisterActivity.this, R.string.error_token_wrong,
					Toast.LENGTH_SHORT).show();
		} else {
			isOk = true;
		}
		return isOk;
	}

	public void register2Login(View v) {
		Intent intent = new Intent();
		intent.setClass(RegisterActivity.this, LoginActivity.class);
		startActivity(intent);
		// This only removes the screen from the application's list; finish() is not called here.
		app.removeActivity(RegisterActivity.this);
	}
	@Override
	protected void onResume() {
		// Paired with onPageEnd in onPause, so the page is timed only while it is in the
		// foreground.
		MobclickAgent.onPageStart("注册");
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("注册");
		MobclickAgent.onPause(this);
		super.onPause();
	}
	@Override
	public void registerCallBack(boolean isSuccess, String phone,
			String password, String msg) {
		// Dismissed before branching, so the dialog closes on both success and failure.
		dialog.dismiss();
		if (isSuccess) {
			HandleSharePreference
					.saveUserInfo(RegisterActivity.this, phone, password);
			Intent intent = new Intent();
			intent.setClass(RegisterActivity.this, StoreListActivity.class);
			startActivity(intent);
			// Runs after StoreListActivity has started, so the new screen survives the clearing.
			app.deleteAllActivities();
		} else {
			// A server message is shown when one is given; otherwise fixed fallback text is shown.
			if (msg != null) {
				MyPopUpBox.showMyBottomToast(RegisterActivity.this, msg, Toast.LENGTH_SHORT);
			} else {
				MyPopUpBox.showMyBottomToast(RegisterActivity.this,
						"\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT);
			}
		}
	}

	public String getNowTime() {
		// Uses the default locale. The pattern ends with a space, so the result has a trailing
		// space.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 "
				+ "HH:mm:ss ");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		return str;
	}
}

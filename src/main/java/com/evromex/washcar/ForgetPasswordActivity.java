/*
 * Lets a user reset the password by requesting a phone verification code, checking the form
 * locally, then submitting a password change and acting on its result. The code button starts a
 * countdown on itself and fires GetPhoneTokenTask. The confirm button runs validateRegisterInfo
 * and starts ChangeUserPasswordTask only if every check passes. The task reports back through
 * changeView, which uses the dialog and password fields set in onClick, so changeView only works
 * after a submit.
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

import com.evromex.wash.tasks.GetPhoneTokenTask;
import com.evromex.wash.tasks.users_profile.ChangeUserPasswordTask;
import com.evromex.wash.utils.HandleSharePreference;
import com.evromex.wash.utils.PhoneTokenCountTimer;
import com.evromex.wash.utils.views.CustomProgressDialog;

public class ForgetPasswordActivity extends Activity implements
		View.OnClickListener,
		ChangeUserPasswordTask.ChangePasswordTaskCallback,
		GetPhoneTokenTask.TokenCallBack {
	private EditText phoneET;
	private EditText passwordET;
	private EditText confirmET;
	private EditText codeET;
	private Button confirmBtn;
	private Button getCodeBtn;
	private WashCarsApplication app;
	/**
	 * Read from the stored login info in initView and sent as the task's second argument next to
	 * the new password.
	 */
	private String oldPassword;
	/**
	 * Kept in a field because changeView runs later and saves this value to preferences when the
	 * change succeeds.
	 */
	private String password;
	private CustomProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password);
		app = (WashCarsApplication) getApplication();
		app.addActivity(this);
		initView();
	}

	private void initView() {
		phoneET = (EditText) findViewById(R.id.find_password_phone_et);
		codeET = (EditText) findViewById(R.id.find_password_code_et);
		passwordET = ((EditText) findViewById(R.id.find_password_et));
		confirmET = (EditText) findViewById(R.id.find_password_confirm_et);
		confirmBtn = (Button) findViewById(R.id.find_password_btn);
		getCodeBtn = (Button) findViewById(R.id.get_identify_code);
		oldPassword = HandleSharePreference.getLoginInfo(this).getPassword();
		confirmBtn.setOnClickListener(this);
		getCodeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String phone = phoneET.getText().toString();
				if (TextUtils.isEmpty(phone)) {
					Toast.makeText(ForgetPasswordActivity.this,
							R.string.error_phone_empty, Toast.LENGTH_SHORT)
							.show();
				} else {
					// The countdown starts before the request is sent, so the button changes state
					// whether or not the request succeeds.
					PhoneTokenCountTimer countTimer = new PhoneTokenCountTimer(
							getCodeBtn, Color.WHITE, Color.argb(255, 153, 204, 153));
					countTimer.start();
					new GetPhoneTokenTask(ForgetPasswordActivity.this,
							ForgetPasswordActivity.this,
							ForgetPasswordActivity.this, getApplication())
							.execute(phone, "1");
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		String phone = phoneET.getText().toString().trim();
		String token = codeET.getText().toString().trim();
		password = passwordET.getText().toString().trim();
		String passwordConfirm = confirmET.getText().toString().trim();
		// Every field is trimmed first, so input made only of spaces counts as empty.
		if (validateRegisterInfo(phone, password, passwordConfirm, token)) {
			new ChangeUserPasswordTask(this).execute(password, oldPassword);
			dialog = new CustomProgressDialog(this, R.style.progress_dialog);
			dialog.setHintMessage("修改密码中...");
		}
	}

	/**
	 * Checks run in a fixed order and only the first failure shows a toast; the result is true
	 * only when all pass. The code must equal the one held by the application and be exactly 4
	 * characters long. For example, a 10-digit phone fails before the code is looked at, and a
	 * matching 4-character code with the password "12345" fails the 6-character minimum.
	 */
	private boolean validateRegisterInfo(String phone, String password,
			String confirm, String token) {
		boolean flag = false;
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, R.string.error_phone_empty,
					Toast.LENGTH_SHORT).show();
		} else if (phone.length() != 11) {
			Toast.makeText(this, "手机号输入错误", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(token)) {
			Toast.makeText(this, R.string.error_token_empty, Toast.LENGTH_SHORT)
					.show();
		} else if (TextUtils.equals(token, app.getCode())
				&& token.length() == 4) {
			if (TextUtils.isEmpty(password)) {
				Toast.makeText(this, R.string.error_password_empty,
						Toast.LENGTH_SHORT).show();
			} else if (password.length() < 6) {
				Toast.makeText(this, "密码不能少于6位", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(confirm) || !password.equals(confirm)) {
				Toast.makeText(this, R.string.error_confirm_password,
						Toast.LENGTH_SHORT).show();
			} else {
				flag = true;
			}

		} else {
			Toast.makeText(this, R.string.error_token_wrong, Toast.LENGTH_SHORT)
					.show();
		}
		return flag;
	}

	public void register2Login(View v) {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);
		app.removeActivity(this);
	}

	@Override
	public void tokenCallBack(boolean success) {
	}

	@Override
	public void changeView(boolean isSuccess) {
		dialog.dismiss();
		// On success the saved password is replaced, the login screen opens and
		// deleteAllActivities removes every tracked activity. On failure the user stays here and
		// can retry.
		if (isSuccess) {
			// 修改成功即把旧密码改为新密码
			HandleSharePreference.savePassword(this, password);
			Toast.makeText(this, "修改密码成功", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			app.deleteAllActivities();

		} else {
			Toast.makeText(this, "修改密码失败,请稍后再试", Toast.LENGTH_SHORT).show();

		}

	}
}

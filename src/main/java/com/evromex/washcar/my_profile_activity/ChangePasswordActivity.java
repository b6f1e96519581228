/*
 * Lets a logged-in user change their password. onCreate loads the stored phone and password from
 * shared preferences. onClick checks the three input fields against them before it runs a
 * ChangeUserPasswordTask, which reports back through changeView. The field newPassword is shared
 * between the two methods: it is set while the input is checked and read again after success, so
 * changeView depends on an earlier onClick.
 */
package com.evromex.washcar.my_profile_activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evromex.wash.models.LoginInfo;
import com.evromex.wash.tasks.users_profile.ChangeUserPasswordTask;
import com.evromex.wash.utils.HandleSharePreference;
import com.evromex.washcar.R;

public class ChangePasswordActivity extends Activity implements
    View.OnClickListener,ChangeUserPasswordTask.ChangePasswordTaskCallback{
  private EditText oldPasswordET, newPasswordET, confirmPasswordET;
  private Button changePasswordBtn;
  private String newPassword,oldPassword, phone;
  LinearLayout back;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_changepassword);
    oldPasswordET = (EditText) findViewById(R.id.change_password_old_et);
    newPasswordET = (EditText) findViewById(R.id.change_password_new_et);
    confirmPasswordET = (EditText) findViewById(R.id.change_password_new_confirm_et);
    changePasswordBtn = (Button) findViewById(R.id.change_password_btn);
    LoginInfo loginInfo = HandleSharePreference.getLoginInfo(ChangePasswordActivity.this);
    // This is kept to check the user's typed old password, since the server is not asked to check
    // it first.
    oldPassword = loginInfo.getPassword();
    phone = loginInfo.getPhone();
    
    changePasswordBtn.setOnClickListener(ChangePasswordActivity.this);
    back = (LinearLayout) this.findViewById(R.id.back);
    back.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			ChangePasswordActivity.this.finish();
		}
	});


  }


/**
 * The checks run in a fixed order: three empty-field tests, then the old-password match, then the
 * confirmation match. Only the first rule that fails shows a toast, and the task starts only when
 * all of them pass.
 */
@Override
  public void onClick(View v) {
    // validate user's info input.
    String inputOldPassword = oldPasswordET.getText().toString().trim();
    // Stored in a field rather than a local because changeView saves this value to preferences
    // once the change succeeds.
    newPassword = newPasswordET.getText().toString().trim();
    String newPasswordConfirm = confirmPasswordET.getText().toString().trim();
    if (TextUtils.isEmpty(inputOldPassword)){
      // old password cannot be empty.
      Toast.makeText(ChangePasswordActivity.this, R.string.error_old_password_empty, Toast.LENGTH_SHORT).show();
    } else if (TextUtils.isEmpty(newPassword)){
      // new password cannot be empty.
      Toast.makeText(ChangePasswordActivity.this, R.string.error_new_password_empty, Toast.LENGTH_SHORT).show();
    } else if (TextUtils.isEmpty(newPasswordConfirm)){
      // password confirm cannot be empty.
      Toast.makeText(ChangePasswordActivity.this, R.string.error_confirm_password_empty, Toast.LENGTH_SHORT).show();
    } else if (!TextUtils.equals(oldPassword, inputOldPassword)){
      // the input old password is wrong.
      Toast.makeText(ChangePasswordActivity.this, R.string.error_old_password, Toast.LENGTH_SHORT).show();
    } else if (!TextUtils.equals(newPassword, newPasswordConfirm)){
      // the new password confirm is wrong.
      Toast.makeText(ChangePasswordActivity.this, R.string.error_confirm_password, Toast.LENGTH_SHORT).show();
    } else {
      // change user password.
      ChangeUserPasswordTask changeUserPasswordTask = new ChangeUserPasswordTask(ChangePasswordActivity.this);
      // The new password is passed first and the stored old one second. By this point the stored
      // value equals what the user typed.
      changeUserPasswordTask.execute(newPassword,oldPassword);
    }
  }

@Override
public void changeView(boolean flag) {
	// On success the new password is saved with the same phone, so the stored login stays in step
	// with the server. Any failure is reported as a network error, whatever the cause.
	if (flag) {
		//success
		Toast.makeText(ChangePasswordActivity.this, R.string.user_change_password_success, Toast.LENGTH_SHORT).show();
		// re-set user password in shared-preferences.
		HandleSharePreference.saveUserInfo(ChangePasswordActivity.this, phone, newPassword);
		ChangePasswordActivity.this.finish();
	}
	else{
		Toast.makeText(ChangePasswordActivity.this, R.string.error_network, Toast.LENGTH_SHORT).show();
	}
}
}

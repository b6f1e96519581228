/*
 * Signs a user in with a phone number and a second code field. On success it returns control to
 * whoever registered the static loadingCallBack. onClick checks that the rules checkbox is ticked
 * and both fields are filled. It then stores the entered values and runs LoginTask with the Jump
 * received in the intent. LoginTask reports back through loginCallBack, which dismisses the shared
 * dialog, saves the user, sets the push alias and finishes. getToken requests an SMS code, and
 * tokenCallBack either starts a countdown on the button or restores its label.
 */
package com.evromex.washcar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evromex.jump.Jump;
import com.evromex.mytool.ClearSomething;
import com.evromex.mytool.JpushTool;
import com.evromex.mytool.MyPopUpBox;
import com.evromex.share.ShareData;
import com.evromex.wash.callback.LoginCallBack;
import com.evromex.wash.tasks.GetPhoneTokenTask;
import com.evromex.wash.tasks.LoginTask;
import com.evromex.wash.utils.HandleSharePreference;
import com.evromex.wash.utils.PhoneTokenCountTimer;
import com.evromex.wash.utils.views.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

/**
 *登陆界面       
 */

public class LoginActivity extends Activity implements View.OnClickListener ,LoginCallBack,GetPhoneTokenTask.TokenCallBack{

	/**
	 * Static so it can be reached outside this instance. loginCallBack dismisses it, so onClick
	 * must have shown it first.
	 */
	public static CustomProgressDialog dialog;
	
	private EditText phoneET;
	
	private EditText passwordET;
	
	private Button loginBtn;
	
	private Button getTokenBtn;
	
	Intent intent;
	Jump j;
	
	/**
	 * Set and cleared through the static methods below. When it is null, a successful login only
	 * finishes this screen.
	 */
	public static LoadingCallBack loadingCallBack;
	
	private WashCarsApplication app;
	CheckBox login_checkbox;
	TextView login_rules;
	LinearLayout login_phonell;	
	ImageView login_deletephone;
	ImageView login_deletetoken;	
	LinearLayout login_tokenll;
	public static LoginActivity log;
	ShareData sd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		log = this;
		setContentView(R.layout.activity_login);
		init();
	}
	public void init(){
		intent=getIntent();
		// Missing extras fall back to an empty Jump, so LoginTask always receives a non-null one.
		j=(Jump)intent.getSerializableExtra("jump");
		if(j==null){
			j=new Jump();
		}
		sd=new ShareData(this);
		phoneET = (EditText) findViewById(R.id.login_phone);
		passwordET = (EditText) findViewById(R.id.login_password);
		loginBtn = (Button) findViewById(R.id.login_btn);
		getTokenBtn = (Button) findViewById(R.id.get_identify_code);
		app = (WashCarsApplication) getApplication();
		login_checkbox=(CheckBox)findViewById(R.id.login_checkbox);
		login_rules=(TextView)findViewById(R.id.login_rules);
		login_deletephone=(ImageView)findViewById(R.id.login_deletephone);
		login_deletetoken=(ImageView)findViewById(R.id.login_deletetoken);
		login_phonell=(LinearLayout)findViewById(R.id.login_phonell);
		login_tokenll=(LinearLayout)findViewById(R.id.login_tokenll);
		app.addActivity(this);
		// initValue must run before the text watchers are attached. Otherwise filling the phone
		// field would fire PhoneDeleteShow's watcher and wipe the stored password.
		initValue();
		loginBtn.setOnClickListener(this);
		login_rules.setOnClickListener(new GoToRules());
		login_deletephone.setOnClickListener(new DeletePhoneClick());
		login_deletetoken.setOnClickListener(new DeleteTokenClick());
		PhoneDeleteShow();
		PassWordDeleteShow();
		
	}

	@Override
	public void onClick(View v) {
		if(isCheck()){
		String phone = phoneET.getText().toString();
		String password = passwordET.getText().toString();
		
		if(!(TextUtils.isEmpty(password)||TextUtils.isEmpty(phone))){
			// Entering a different phone from the stored one clears the stored car and place data
			// before the new values are saved.
			if(!phone.equals(sd.getphone())){
				ClearSomething cs = new ClearSomething(LoginActivity.this);
				cs.cleanSdCar();
				cs.cleanSdPlace();
			}
			// Both values are saved before the login result is known, so a failed attempt still
			// replaces them.
			sd.savephone(phone);
			sd.savePassword(password);
			
			dialog= new CustomProgressDialog(this, R.style.progress_dialog);
			dialog.setHintMessage(R.string.login_progress_hint);
			dialog.show();
			// Passes phone then password as the task arguments, plus the Jump from the intent.
			new LoginTask(this, this, j).execute(phone, password);
		}else{
			MyPopUpBox.showMyBottomToast(LoginActivity.this, "密码或手机不能为空", Toast.LENGTH_SHORT);
		}
		}else{
			MyPopUpBox.showMyBottomToast(LoginActivity.this, "您还未同意泡泡洗车条例", Toast.LENGTH_SHORT);
		}
	}
	public void initValue(){
		// Delete icons are shown only for non-null stored values, so an empty stored string still
		// shows the icon.
		if(sd.getphone() != null){
			login_deletephone.setVisibility(View.VISIBLE);
		}
		if(sd.getPassword() != null){
			login_deletetoken.setVisibility(View.VISIBLE);
		}
		phoneET.setText(sd.getphone());
		passwordET.setText(sd.getPassword());
		
	}
	@Override
	protected void onResume() {
		MobclickAgent.onPageStart("登陆");
		MobclickAgent.onResume(this);
        super.onResume();

	}
	@Override
	 protected void onPause() {
		MobclickAgent.onPageEnd("登陆");
		MobclickAgent.onPause(this);
	      super.onPause();

	 }
	
	@Override
	public void loginCallBack(boolean isSuccess, String phone, String password,
			String message) {
		
		// Dismissed on both outcomes. On failure nothing else happens, and the screen stays open.
		dialog.dismiss();
		if(isSuccess){
			HandleSharePreference.saveUserInfo(LoginActivity.this, phone, password);
			JpushTool jt = new JpushTool(LoginActivity.this);
			// The phone number becomes this device's push alias.
			jt.setAlias(phone);
			
			finish();
			if(loadingCallBack != null){
				loadingCallBack.loadingCallBack(isSuccess, phone, password, message);	
				}
			
			
		}
	}

	/**
	 * 获取验证码
	 */
	public void getToken(View v) {
		String phone = phoneET.getText().toString();
		if(TextUtils.isEmpty(phone)){
			MyPopUpBox.showMyBottomToast(LoginActivity.this, "手机号不能为空", Toast.LENGTH_SHORT);
		}else{
			getTokenBtn.setText("短信发送中");
			// The second argument is the string "1". The result comes back through tokenCallBack.
			new GetPhoneTokenTask(this, this, this, getApplication()).execute(phone, String.valueOf(1));
		}	
	}
	public static void setLoadingCallBack(LoadingCallBack loadingCallBack) {
		LoginActivity.loadingCallBack = loadingCallBack;
	}
	/**
	 * Clears the static reference so a later login does not call a stale listener.
	 */
	public static void destoryLoadingCallBack(){
	LoginActivity.loadingCallBack = null;	
	}


	public interface LoadingCallBack {

		void loadingCallBack(boolean isSuccess, String phone, String password,
				String message);
	}
	public boolean isCheck(){
		return login_checkbox.isChecked();
	}
	public class GoToRules implements View.OnClickListener{		@Override		public void onClick(View v) {			Intent intent = new Intent(LoginActivity.this,RulesActivity.class);			startActivity(intent);		}
	}
	public class DeletePhoneClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// The password is cleared too. Changing the phone text would also trigger the watcher
			// that empties it.
			phoneET.setText("");
			passwordET.setText("");
		}
		
	}
	public class DeleteTokenClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			passwordET.setText("");
		}
		
	}
	public void PhoneDeleteShow() {
		phoneET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (phoneET.getText().toString().trim().length() != 0) {
					login_deletephone.setVisibility(View.VISIBLE);
				} else {
					login_deletephone.setVisibility(View.GONE);
				}
				// Any edit to the phone, even a single character, empties the password field.
				passwordET.setText("");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	public void PassWordDeleteShow() {
		passwordET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (passwordET.getText().toString().trim().length() != 0) {
					login_deletetoken.setVisibility(View.VISIBLE);
				} else {
					login_deletetoken.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	@Override
	public void tokenCallBack(boolean yes) {
		if(yes){
		// Starts a countdown on the button, using white and the listviewitem colour.
		PhoneTokenCountTimer   countTimer = new PhoneTokenCountTimer(getTokenBtn,Color.WHITE,getResources().getColor(R.color.listviewitem));
		countTimer.start();//启动定时器
		}
		else{
			// On failure the button label goes back to its default so the user can retry.
			getTokenBtn.setText("获取验证码");
		}
	}
}

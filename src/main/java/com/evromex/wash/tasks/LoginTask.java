/*
 * Logs a user in off the main thread and, on success, starts a UserInfoTask with this object as
 * its callback, opens a follow-up screen chosen by the Jump data, and records the session in
 * ShareData. doInBackground stores the phone and password in fields so that onPostExecute can pass
 * them to LoginCallBack after it parses the reply. Callers must execute with the phone as the
 * first argument and the password as the second. The two-argument constructor leaves where, id and
 * j null, so a login built that way opens no follow-up screen.
 */
package com.evromex.wash.tasks;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evromex.jump.Jump;
import com.evromex.mytool.MyPopUpBox;
import com.evromex.share.ShareData;
import com.evromex.wash.callback.LoginCallBack;
import com.evromex.wash.models.UserInfo;
import com.evromex.wash.services.LoginService;
import com.evromex.wash.utils.views.CustomProgressDialog;
import com.evromex.wash.utils.views.SignInfoDialog;
import com.evromex.washcar.LoginActivity;
import com.evromex.washcar.MenuActivity;
import com.evromex.washcar.MessageWriteActivity;
import com.evromex.washcar.R;
import com.evromex.washcar.StoreDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask extends AsyncTask<String, Void, String> implements UserInfoTask.UserInfoCallback{
	private LoginCallBack callback;
	private ShareData sd;
	private CustomProgressDialog dialog;
	private String phone;
	private String password;
	private SignInfoDialog signInfoDialog;
	private Context loccontext;
	private Integer id;
	private String where;
	private Jump j;
	public LoginTask(LoginCallBack callback, Context loccontext) {
		this.callback = callback;
		this.sd=new ShareData(loccontext);
		this.loccontext = loccontext;
		dialog=new CustomProgressDialog(loccontext, R.style.progress_dialog);
	}
	/**
	 * Copies where and id out of the Jump and also keeps j itself, because the "上门服务" branch reads
	 * its prices later; j must not be null here.
	 */
	public LoginTask(LoginCallBack callback, Context loccontext,Jump j) {
		this.callback = callback;
		this.loccontext = loccontext;
		this.where = j.where;
		this.sd=new ShareData(loccontext);
		this.id = j.id;
		dialog=new CustomProgressDialog(loccontext, R.style.progress_dialog);
		this.j=j;
	}
	
	@Override
	protected String doInBackground(String... params) {
		// Exactly two arguments are expected; passing fewer throws ArrayIndexOutOfBoundsException
		// on the worker thread.
		this.phone = params[0];
		this.password = params[1];
		String result = LoginService.login(phone, password);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		String message = null;
		// Stays false when result is null, so that path reports failure to the callback with a
		// null message.
		Boolean flag = false;
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				flag = jsonObject.getBoolean("success");
				message = jsonObject.getString("message");
				if (flag) {
					UserInfoTask maintask=new UserInfoTask(this,loccontext);
					maintask.execute();
					// At most one target matches; any other where value, or null, keeps the
					// current screen, and the session is still saved below.
					if(where!=null ){
						if(where.equals("注销")){
							Intent intent = new Intent(loccontext, MenuActivity.class);
							// Started through the static LoginActivity.log rather than loccontext,
							// so that activity instance must already be set when a "注销" login
							// succeeds.
							LoginActivity.log.startActivity(intent);
						}else if(where.equals("店铺详情")){
							Intent intent=new Intent();
							intent.setClass(loccontext, StoreDetailActivity.class);
							intent.putExtra("id", id);
							loccontext.startActivity(intent);
						}else if(where.equals("上门服务")){
							Intent intent =new Intent(loccontext, MessageWriteActivity.class);
							intent.putExtra("nowprice", j.nowprice);
							intent.putExtra("orignalprice", j.orignalprice);
							// washstate carries j.id, the same value that the store-detail branch
							// sends under the id key.
							intent.putExtra("washstate", j.id);
							loccontext.startActivity(intent);
						}
					}
					sd.savephone(phone);
					sd.saveAreuLoad(true);
					// Loading state 2 marks a successful login; both failure paths store 1
					// instead.
					sd.saveLoading(2);
				}else{
					MyPopUpBox.showMyBottomToast(loccontext, "登陆失败", Toast.LENGTH_SHORT);
					sd.saveLoading(1);
				}
				// Reached after either server outcome once success and message have both been
				// read, so the caller learns the result after the session state is saved.
				callback.loginCallBack(flag, phone, password, message);
			} catch (JSONException e) {
			}
		}else{
			MyPopUpBox.showMyBottomToast(loccontext, "登陆失败", Toast.LENGTH_SHORT);
			sd.saveLoading(1);
			callback.loginCallBack(flag, phone, password, message);
		}
		super.onPostExecute(result);
	}
	@Override
	public void initUserView(UserInfo user) {
	
	}
	
}

/*
 * Calls the sign-in service while a progress dialog is shown, then shows a bottom toast. On
 * success the toast shows the server message plus the points earned; if success is false it shows
 * a fixed "已签到" text; and if there is no reply it shows a failure text. goToStoreList opens
 * StoreListActivity and then finishes the host activity.
 */
package com.evromex.wash.tasks;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evromex.mytool.MyPopUpBox;
import com.evromex.wash.services.OtherService;
import com.evromex.wash.utils.views.CustomProgressDialog;
import com.evromex.wash.utils.views.SignInfoDialog;
import com.evromex.washcar.R;
import com.evromex.washcar.StoreListActivity;

import org.json.JSONObject;

public class SignInTask extends AsyncTask<Void, Void, String>{
	private SignInfoDialog signInfoDialog;
	private Activity activity;
	private CustomProgressDialog dialog;
	
	public SignInTask(Activity activity) {
		this.activity=activity;
		// Built in the constructor so that it already exists when onPreExecute shows it on the
		// main thread.
		dialog=new CustomProgressDialog(activity, R.style.progress_dialog);
	}
	
	@Override
	protected String doInBackground(Void... params) {
		String result=OtherService.sign_in();
		return result;
	}
	
	@Override
	protected void onPreExecute() {
		dialog.setHintMessage(R.string.sign_in_current);
		dialog.show();
		super.onPreExecute();
	}
	
	@Override
	protected void onPostExecute(String result) {
		// Dismissed before any parsing, so the dialog closes on every path, including parse
		// errors.
		dialog.dismiss();
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					Boolean flag = jsonObject.getBoolean("success");
					String message = jsonObject.getString("message");
					if (flag) {
						// Read only on success, where it is appended to the server message to form
						// the toast text.
						String point = jsonObject.getString("integral");
						MyPopUpBox.showMyBottomToast(activity, message+"获得积分"+point+"分", Toast.LENGTH_SHORT);
					}else{
						// A false success never shows the server message, only this fixed text.
						MyPopUpBox.showMyBottomToast(activity, "已签到", Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					
				}
			}else{
				MyPopUpBox.showMyBottomToast(activity, "签到失败", Toast.LENGTH_SHORT);
			}
		
	}
	
	public void goToStoreList(){
		Intent intent=new Intent(activity, StoreListActivity.class);
		activity.startActivity(intent);
		// Finishing the activity removes it from the back stack, so Back from the store list does
		// not return here.
		activity.finish();
	}
}

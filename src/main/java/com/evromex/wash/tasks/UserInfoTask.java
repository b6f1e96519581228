/*
 * Fetches user info in the background, then on the main thread gives it to the callback, saves the
 * "thumb" avatar value through ShareData and loads the avatar image. A nested task downloads that
 * bitmap, sets it on each static image view that is currently non-null, and keeps it in
 * LoadingUtil.MENUICON.
 */
package com.evromex.wash.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.evromex.fragment.MyInfoFragment;
import com.evromex.mytool.getBitmap;
import com.evromex.share.ShareData;
import com.evromex.wash.models.UserInfo;
import com.evromex.wash.services.UserService;
import com.evromex.wash.utils.LoadingUtil;
import com.evromex.washcar.ChangeUserMsgActivity;
import com.evromex.washcar.UserProfileActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoTask extends AsyncTask<Void, Void, String> {
	private UserInfoCallback callback;
	Context context;
	ShareData sd;
	
	public UserInfoTask(UserInfoCallback callback, Context context) {
		this.callback = callback;
		this.context = context;
		sd = new ShareData(context);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				boolean flag = jsonObject.getBoolean("success");
				if (flag) {
					// The whole response is mapped onto UserInfo, not a nested member of it.
					UserInfo userInfo = com.alibaba.fastjson.JSONObject.parseObject(result,
							UserInfo.class);
					final String icon = jsonObject.getString("thumb");
					sd.saveIcon(icon);
					
					callback.initUserView(userInfo);
					
					// "-1" counts as no avatar, so the profile screen falls back to its stored
					// drawable instead of downloading an image.
					if(icon != null && !icon.equals("-1")){
						AsyncTask<Void,Void,Bitmap> load_profile_picture = new AsyncTask<Void, Void, Bitmap>() {

							@Override
							protected Bitmap doInBackground(Void... params) {
								getBitmap gb = new getBitmap();
							    Bitmap b = gb.returnBitMap(icon);
								return b;
							}
				
							@Override
							protected void onPostExecute(Bitmap result) {
								// Each screen's view is checked separately, so the bitmap reaches
								// only the views that currently exist.
								if(UserProfileActivity.user_thumb != null){
									UserProfileActivity.user_thumb.setImageBitmap(result);
								}
								
								if(MyInfoFragment.user_thumb != null){
									MyInfoFragment.user_thumb.setImageBitmap(result);
								}
								
								if(ChangeUserMsgActivity.change_icon != null){
									ChangeUserMsgActivity.change_icon.setImageBitmap(result);
								}
								
								super.onPostExecute(result);
								LoadingUtil.MENUICON = result;
							}
							
						};
						load_profile_picture.execute();

					}else{
						if(UserProfileActivity.drawable != null){
							UserProfileActivity.user_thumb.setImageDrawable(UserProfileActivity.drawable);
						}
						
					}
					
					// Returning here skips the initUserView(null) below, so the callback runs once
					// on success.
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Reached when success is false or parsing throws; a null response gets no callback at
			// all.
			callback.initUserView(null);
			
		}

	}

	@Override
	protected String doInBackground(Void... params) {

		String result = UserService.getUserInfo();
		return result;
	}

	public interface UserInfoCallback {
		void initUserView(UserInfo user);
	}

}

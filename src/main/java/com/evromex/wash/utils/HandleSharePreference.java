/*
 * Account preference helpers for screens, all working on the private file named by
 * UserSharePreference.ACCOUNT_FILE_NAME through UserSharePreference's static getters and savers.
 * saveUserInfo is the login path: it stores phone and password, switches auto-login on and sets
 * first-open to false. getLoginInfo and setLoginEditText read those values back. getIsFirstOpen
 * stays true until saveUserInfo has run once.
 */
package com.evromex.wash.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.EditText;

import com.evromex.wash.models.LoginInfo;

public class HandleSharePreference {

	/**
	 * 登录时，保存用户信息
	 * 
	 * @param context
	 * @param phone
	 * @param password
	 */
	public static void saveUserInfo(Context context, String phone,
			String password) {
		SharedPreferences sp = context.getSharedPreferences(
				UserSharePreference.ACCOUNT_FILE_NAME, Context.MODE_PRIVATE);
		// Each saver gets a fresh Editor and commits on its own, so the four values are written as
		// four separate synchronous commits, not one batch.
		UserSharePreference.savePhone(sp.edit(), phone);
		UserSharePreference.savePassword(sp.edit(), password);
		UserSharePreference.saveIsAutoLogin(sp.edit(), true);
		UserSharePreference.saveIsFirstOpen(sp.edit(), false);
	}

	public static void savePassword(Context context, String password) {
		SharedPreferences sp = context.getSharedPreferences(
				UserSharePreference.ACCOUNT_FILE_NAME, Context.MODE_PRIVATE);
		UserSharePreference.savePassword(sp.edit(), password);
	}

	public static void setLoginEditText(Context context,
			EditText userAccountET, EditText passwordET) {
		SharedPreferences sp = context.getSharedPreferences(
				UserSharePreference.ACCOUNT_FILE_NAME, Context.MODE_PRIVATE);
		String account = UserSharePreference.getPhone(sp);
		String password = UserSharePreference.getPassword(sp);
		// A field is filled only when a value was stored; with no saved account the getters return
		// null and the EditText keeps whatever text it already had.
		if (account != null && !TextUtils.isEmpty(account)) {
			userAccountET.setText(account);
		}

		if (password != null && !TextUtils.isEmpty(password)) {
			passwordET.setText(password);
		}

	}

	public static boolean getIsFirstOpen(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				UserSharePreference.ACCOUNT_FILE_NAME, Context.MODE_PRIVATE);
		boolean isFirstOpen = UserSharePreference.getIsFirstOpen(sp);
		return isFirstOpen;
	}

	public static LoginInfo getLoginInfo(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				UserSharePreference.ACCOUNT_FILE_NAME, Context.MODE_PRIVATE);
		String phone = UserSharePreference.getPhone(sp);
		String password = UserSharePreference.getPassword(sp);
		boolean isAuto = UserSharePreference.getIsAutoLogin(sp);
		LoginInfo loginInfo = new LoginInfo(phone, password, isAuto);
		return loginInfo;
	}

}

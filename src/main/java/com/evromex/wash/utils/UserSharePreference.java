/*
 * Key names and typed accessors for the account preferences file. Getters supply defaults when a
 * key is absent: null for phone and password, false for auto-login and true for first open. Each
 * saver writes one key and commits at once on the Editor it is given, so callers need no separate
 * commit.
 */
package com.evromex.wash.utils;

import android.content.SharedPreferences;

/**
 * 保存用户信息
 * 
 */
public class UserSharePreference {
	public final static String ACCOUNT_FILE_NAME = "user_info"; // 帐号密码文件名

	private static final String PHONE = "phone"; // 帐号
	private static final String PASSWORD = "password"; // 密码
	private static final String IS_AUTO = "isAutoLogin"; // 是否自动登录
	private static final String IS_FIRST_OPEN = "first_open"; // 是否第一次打开

	public static String getPhone(SharedPreferences sp) {
		return sp.getString(PHONE, null);
	}

	public static boolean getIsAutoLogin(SharedPreferences sp) {
		return sp.getBoolean(IS_AUTO, false);
	}

	public static String getPassword(SharedPreferences sp) {
		return sp.getString(PASSWORD, null);
	}

	/**
	 * Returns a boxed Boolean; callers that assign it to a boolean unbox it.
	 */
	public static Boolean getIsFirstOpen(SharedPreferences sp) {
		return sp.getBoolean(IS_FIRST_OPEN, true);
	}

	public static void savePhone(SharedPreferences.Editor editor, String phone) {
		editor.putString(PHONE, phone).commit();
	}

	public static void savePassword(SharedPreferences.Editor editor,
			String password) {
		editor.putString(PASSWORD, password).commit();
	}

	public static void saveIsAutoLogin(SharedPreferences.Editor editor,
			boolean isAutoLogin) {
		editor.putBoolean(IS_AUTO, isAutoLogin).commit();
	}

	public static void saveIsFirstOpen(SharedPreferences.Editor editor,
			boolean isFirstOpen) {
		editor.putBoolean(IS_FIRST_OPEN, isFirstOpen).commit();
	}

}

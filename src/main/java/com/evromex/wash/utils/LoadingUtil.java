/*
 * Static holders for a loading icon and the login and logout label texts shared across screens.
 */
package com.evromex.wash.utils;

import android.graphics.Bitmap;

public class LoadingUtil {
	/**
	 * 存放加载图片
	 */
	public static Bitmap MENUICON;
	/**
	 * 已登录时显示的文字
	 */
	public static String LOADED = "注销";
	/**
	 * 未登录时显示的文字
	 */
	public static String LOADING = "点击登录";
}

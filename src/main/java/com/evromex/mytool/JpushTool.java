/*
 * Sets the given phone number as the push alias through JPushInterface, passing the application
 * context so that no activity is held.
 */
package com.evromex.mytool;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送：以手机号为别名
 */
public class JpushTool {
	private Context context;

	public JpushTool(Context context) {
		this.context = context;
	}

	public void setAlias(String phone) {
		JPushInterface.setAlias(context.getApplicationContext(), phone);
	}
}

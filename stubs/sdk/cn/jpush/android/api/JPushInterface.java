// Stand-in for JPush's JPushInterface (the JPush SDK is not served; push is a sign-in-like outside service):
// it keeps the alias. Push messages reach MyJpushContent as broadcasts with these actions.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

	private static String alias;

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	/**
	 * Does nothing in this stub; JPush's stopPush stops its push service.
	 */
	public static void stopPush(Context context) {
	}

	public static void setAlias(Context context, String newAlias) {
		alias = newAlias;
	}

	public static String getAlias() {
		return alias;
	}
}

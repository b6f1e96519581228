// Stand-in for Umeng analytics' AnalyticsConfig (see MobclickAgent): records nothing.
package com.umeng.analytics;

public class AnalyticsConfig {
	public static void enableEncrypt(boolean enable) {
	}
}

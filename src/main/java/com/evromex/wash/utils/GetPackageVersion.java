/*
 * Reads the installed app's versionName from the PackageManager.
 */
package com.evromex.wash.utils;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * 当前版本名
 */
public class GetPackageVersion {
	/**
	 * Falls back to 1.0 when the package lookup throws NameNotFoundException, so callers always
	 * receive a string.
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			return "1.0";
		}
	}
}

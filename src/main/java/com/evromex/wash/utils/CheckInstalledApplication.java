/*
 * Reports whether certain map apps are installed by matching fixed package names against a list of
 * installed packages. getInstance creates the single shared instance and fills that list once,
 * from the first Context passed in. Later calls return the same instance and ignore their Context,
 * so packages installed after that first call are never seen. Each isAvilibleFor method passes one
 * fixed package name to isAvilible.
 */
package com.evromex.wash.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查手机中已安装的地图应用
 * 
 */
public class CheckInstalledApplication {

	private static CheckInstalledApplication instance;
	private List<String> pNames;

	private CheckInstalledApplication() {

	}

	/**
	 * 获取本类实例
	 * 
	 * @param context
	 * @return
	 */
	public static CheckInstalledApplication getInstance(Context context) {
		if (instance == null) {
			instance = new CheckInstalledApplication();
			instance.setPNames(context);
		}

		return instance;
	}

	/**
	 * 高德是否存在
	 * 
	 * @return
	 */
	public boolean isAvilibleForAMap() {
		return isAvilible("com.autonavi.minimap");
	}

	/**
	 * 百度是否存在
	 * 
	 * @return
	 */
	public boolean isAvilibleForBaiduMap() {
		return isAvilible("com.baidu.BaiduMap");
	}

	/**
	 * 图吧是否存在
	 * @return
	 */
	public boolean isAvilibleForMapBar() {
		
		return isAvilible("com.mapbar.android.mapbarmap");
	}
	
	/**
	 * 谷歌是否存在
	 * 
	 * @return
	 */
	public boolean isAvilibleForGoogleMap() {
		return isAvilible("com.google.android.apps.maps");

	}

	/**
	 * 判断是否存在该包名
	 * 
	 * @param pack
	 * @return
	 */
	private boolean isAvilible(String pack) {
		// Linear scan of the cached list; only an exact, case-sensitive package name counts as a
		// match.
		boolean isExits = pNames.contains(pack);
		return isExits;
	}

	/**
	 * 设置安装在该手机里的应用包名
	 * 
	 * @param context
	 */
	private void setPNames(Context context) {
		List<PackageInfo> pinfos = context.getPackageManager()
				.getInstalledPackages(0);
		pNames = new ArrayList<String>();
		for (PackageInfo pinfo : pinfos) {
			String pName = pinfo.packageName;
			pNames.add(pName);
		}
	}

}

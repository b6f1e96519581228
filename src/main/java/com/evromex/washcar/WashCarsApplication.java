/*
 * Process-wide state shared by all screens: a registry of open activities, a stored code string,
 * the current point total and the ad list.
 */
package com.evromex.washcar;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.Application;

import com.evromex.wash.models.Ad;

/**
 * 应用：打开的界面、短信验证码、当前积分、广告
 */
public class WashCarsApplication extends Application {
	/**
	 * Activities add and remove themselves here so that deleteAllActivities can close all of them
	 * at once.
	 */
	private List<Activity> activities = new ArrayList<Activity>();
	private String code;
	private Integer myCurrentPoint;
	private List<Ad> ads = new ArrayList<Ad>();

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * Calls finish on every registered activity, then empties the registry. Removals triggered
	 * later by those activities find nothing left to remove.
	 */
	public void deleteAllActivities() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Integer getMyCurrentPoint() {
		return myCurrentPoint;
	}

	public void setMyCurrentPoint(Integer myCurrentPoint) {
		this.myCurrentPoint = myCurrentPoint;
	}

	public List<Ad> getAds() {
		return ads;
	}

	/**
	 * Replaces the reference instead of copying, so later changes to the caller's list show up
	 * here.
	 */
	public void setAds(List<Ad> ads) {
		this.ads = ads;
	}
}

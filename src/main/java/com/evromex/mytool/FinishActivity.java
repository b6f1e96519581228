/*
 * Static registry of activities, grouped into one list per flow, so that all screens of a flow can
 * be finished together.
 */
package com.evromex.mytool;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

/**
 * 支付流程结束时需要一起关闭的界面
 */
public class FinishActivity {
	/**
	 * Plain shared ArrayLists, so they belong on one thread, the main thread where activities run.
	 * They hold strong references, so each activity stays in memory until it is removed from its
	 * list.
	 */
	public static List<Activity> activityList = new ArrayList<Activity>();
	public static List<Activity> goStoreActivityList1 = new ArrayList<Activity>();
	public static List<Activity> goStoreActivityList3 = new ArrayList<Activity>();
	public static List<Activity> goStoreYesActivityList1 = new ArrayList<Activity>();
	public static List<Activity> goStoreYesActivityList3 = new ArrayList<Activity>();
	public static List<Activity> BuyVipYesActivityList = new ArrayList<Activity>();
	public static List<Activity> BuyVipYesGoToWatchActivityList = new ArrayList<Activity>();
	public static List<Activity> BuyDiscountYesActivityList = new ArrayList<Activity>();
	public static List<Activity> BuyDiscountYesGoToWatchActivityList = new ArrayList<Activity>();
}

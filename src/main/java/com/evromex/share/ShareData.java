/*
 * Persists small app settings and user details as key-value pairs in the private SharedPreferences
 * file named "battery". Each save method writes one key through the shared editor and commits at
 * once, so a later get on any instance sees the new value. Each get returns a fixed default when
 * its key has never been written. Every instance opens the same file, so all callers share the
 * same keys.
 */
package com.evromex.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.evromex.wash.utils.cmd.CmdType;

/**
 * ShareData 保存和读写SharedPreferences
 */

public class ShareData {
	Context context;
	SharedPreferences sp;// 一个轻量级的文件存储方式
	SharedPreferences.Editor editor;//SharedPreferences的内部类

	/**
	 * Opens the preferences file and creates one editor that every save method reuses for the life
	 * of this object.
	 */
	public ShareData(Context context) {
		// 第一个参数是指SharedPreferences的文件名，第二个参数是创建模式的设置
		sp = context.getSharedPreferences("battery", Context.MODE_PRIVATE);
		editor = sp.edit();//返回一个可以编辑的类

	}

	public void saveBanner1(String banner1) {
		editor.putString("banner1", banner1);
		// commit() writes synchronously on the calling thread and returns whether it succeeded;
		// that result is ignored here and in every other save method.
		editor.commit();
	}
	
	public void saveBanner2(String banner2) {
		editor.putString("banner2", banner2);
		editor.commit();
	}
	
	public void saveBanner3(String banner3) {
		editor.putString("banner3", banner3);
		editor.commit();
	}
	
	public String getBanner1() {
		// Returns null when this banner was never saved; getBanner2 and getBanner3 behave the same
		// way.
		return sp.getString("banner1", null);
	}

	public String getBanner2() {
		return sp.getString("banner2", null);
	}

	public String getBanner3() {
		return sp.getString("banner3", null);
	}
	
	/**
	 * putBoolean takes a primitive, so passing null unboxes and throws NullPointerException;
	 * saveAreuLoad, saveVip and saveDiscount share this rule.
	 */
	public void saveFirstCome(Boolean firstcome) {
		editor.putBoolean("firstcome", firstcome);
		editor.commit();
	}
	public Boolean getFirstCome() {
		// Defaults to true, so a fresh install reads as a first visit until false is saved.
		return sp.getBoolean("firstcome", true);
	}
	
	public void saveLoading(int saveloading) {
		editor.putInt("saveloading", saveloading);
		editor.commit();
	}
	public int getLoading() {
		// Defaults to 1 when nothing has been saved.
		return sp.getInt("saveloading", 1);
	}
	
	public void saveIcon(String icon) {
		editor.putString("icon", icon);
		editor.commit();
	}
	
	public String getIcon() {
		return sp.getString("icon", null);
	}

	public void saveMapType(String maptype) {
		editor.putString("maptype", maptype);
		editor.commit();
	}

	public String getMapType() {
		// Falls back to CmdType.RANGES_DESC when no map type has been saved.
		return sp.getString("maptype", CmdType.RANGES_DESC);
	}

	public void savephone(String phone) {
		editor.putString("phone", phone);
		editor.commit();
	}

	public String getphone() {
		return sp.getString("phone", null);
	}

	public void saveAreuLoad(Boolean b) {
		editor.putBoolean("areuload", b);
		editor.commit();
	}

	public Boolean getAreuLoad() {
		return sp.getBoolean("areuload", false);
	}

	public void savePassword(String password) {
		editor.putString("password", password);
		editor.commit();
	}

	public String getPassword() {
		return sp.getString("password", null);
	}

	public void saveCar(String car) {
		editor.putString("car", car);
		editor.commit();
	}

	public String getCar() {
		return sp.getString("car", null);
	}

	public void saveCarNum(String carNum) {
		editor.putString("carNum", carNum);
		editor.commit();
	}

	public String getCarNum() {
		return sp.getString("carNum", null);
	}

	public void saveGetCar(boolean b) {
		editor.putBoolean("getcar", b);
		editor.commit();
	}

	public boolean getGetCar() {
		// Defaults to true when this flag was never saved, unlike vip and discount, which default
		// to false.
		return sp.getBoolean("getcar", true);
	}

	public void saveAddress(String address) {
		editor.putString("address", address);
		editor.commit();
	}

	public String getAddress() {
		return sp.getString("address", null);
	}

	/**
	 * Coordinates are stored as strings, so callers must parse them; getLat and getLng each return
	 * null until their own value is saved.
	 */
	public void saveLat(String lat) {
		editor.putString("lat", lat);
		editor.commit();
	}
	public void saveLng(String lng) {
		editor.putString("lng",lng);
		editor.commit();
	}

	public String getLat() {
		return sp.getString("lat", null);
	}
	public String getLng(){
		return sp.getString("lng",null);
	}

	public void saveRemark(String remark) {
		editor.putString("remark", remark);
		editor.commit();
	}

	public String getRemark() {
		return sp.getString("remark", null);
	}

	public void saveGoHomePhone(String gohomephone) {
		editor.putString("gohomephone", gohomephone);
		editor.commit();
	}

	public String getGoHomePhone() {
		return sp.getString("gohomephone", null);
	}
	public void saveVip(Boolean vip) {
		editor.putBoolean("vip", vip);
		editor.commit();
	}

	public Boolean getVip() {
		return sp.getBoolean("vip", false);
	}

	public void saveDiscount(Boolean discount) {
		editor.putBoolean("discount", discount);
		editor.commit();
	}

	public Boolean getDiscount() {
		return sp.getBoolean("discount", false);
	}


}

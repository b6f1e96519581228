/*
 * Clears cached data when the account changes. The car and address fields in ShareData are written
 * as null, and the static payment callbacks in PayFinishYesActivity are dropped.
 */
package com.evromex.mytool;

import android.content.Context;

import com.evromex.share.ShareData;
import com.evromex.washcar.PayFinishYesActivity;

/**
 * 换号登录或退出时清除缓存的信息
 */
public class ClearSomething {
	private ShareData sd;

	public ClearSomething(Context context) {
		sd = new ShareData(context);
	}

	public void cleanSdCar() {
		sd.saveCar(null);
		sd.saveCarNum(null);
	}

	public void cleanSdPlace() {
		sd.saveAddress(null);
		sd.saveLat(null);
		sd.saveLng(null);
		sd.saveRemark(null);
		sd.saveGoHomePhone(null);
	}

	/**
	 * Static because it touches only static fields. Setting them to null also releases the objects
	 * registered as callbacks, such as OrderFragment.
	 */
	public static void cleanPayYesStatic() {
		PayFinishYesActivity.payYesFinishCallBack = null;
		PayFinishYesActivity.payYesFinishCallBack2 = null;
	}
}

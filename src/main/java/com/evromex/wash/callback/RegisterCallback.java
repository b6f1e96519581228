/*
 * Receives the registration outcome together with the phone, password and vip string.
 */
package com.evromex.wash.callback;

public interface RegisterCallback {
	void registerCallBack(boolean isSuccess, String phone, String password, String vip);
}

/*
 * Receives the login outcome together with the phone, password and vip string.
 */
package com.evromex.wash.callback;

public interface LoginCallBack {
	void loginCallBack(boolean isSuccess, String phone, String password, String vip);
}

/*
 * Saved login credentials with an auto-login flag. They are set once in the constructor and never
 * changed, because there are no setters.
 */
package com.evromex.wash.models;

/**
 * 保存的登录信息
 */
public class LoginInfo {
	private String phone;
	private String password;
	private boolean isAuto;

	public LoginInfo(String phone, String password, boolean isAuto) {
		this.phone = phone;
		this.password = password;
		this.isAuto = isAuto;
	}

	public String getPhone() {
		return phone;
	}

	public String getPassword() {
		return password;
	}

	public boolean isAuto() {
		return isAuto;
	}
}

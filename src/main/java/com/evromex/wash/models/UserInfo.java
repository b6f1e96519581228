/*
 * The signed-in user's phone, balance and total points. The numbers are boxed so that missing
 * values stay null.
 */
package com.evromex.wash.models;

/**
 * 用户信息
 */
public class UserInfo {
	private String phone;
	private Double balance;
	private Integer integralTotal;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Double getBalance() {
		return balance;
	}

	public void setBalance(Double balance) {
		this.balance = balance;
	}

	public Integer getIntegralTotal() {
		return integralTotal;
	}

	public void setIntegralTotal(Integer integralTotal) {
		this.integralTotal = integralTotal;
	}
}

/*
 * Bean for the user's VIP package: the times left, counts in meirongyanghu and shenduqingjie, and
 * the start and end of the VIP period as strings.
 */
package com.evromex.jsoncontent;

/**
 * 我的vip
 */
public class VipContent {
	/**
	 * All the counts are primitive ints, so a missing field reads as 0, the same as having none
	 * left.
	 */
	private int times;
	private int meirongyanghu;
	private int shenduqingjie;
	/**
	 * The period bounds are kept as text; nothing here parses them.
	 */
	private String vipStartTime;
	private String vipEndTime;

	public int getTimes() {
		return times;
	}

	public void setTimes(int times) {
		this.times = times;
	}

	public int getMeirongyanghu() {
		return meirongyanghu;
	}

	public void setMeirongyanghu(int meirongyanghu) {
		this.meirongyanghu = meirongyanghu;
	}

	public int getShenduqingjie() {
		return shenduqingjie;
	}

	public void setShenduqingjie(int shenduqingjie) {
		this.shenduqingjie = shenduqingjie;
	}

	public String getVipStartTime() {
		return vipStartTime;
	}

	public void setVipStartTime(String vipStartTime) {
		this.vipStartTime = vipStartTime;
	}

	public String getVipEndTime() {
		return vipEndTime;
	}

	public void setVipEndTime(String vipEndTime) {
		this.vipEndTime = vipEndTime;
	}
}

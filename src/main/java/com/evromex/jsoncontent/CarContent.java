/*
 * Bean for one car model entry with three string fields, n, l and t, each with a getter and a
 * setter.
 */
package com.evromex.jsoncontent;

/**
 * 车型：名称、首字母、图片
 */
public class CarContent {
	private String n;
	private String l;
	private String t;

	public String getN() {
		return n;
	}

	public void setN(String n) {
		this.n = n;
	}

	public String getL() {
		return l;
	}

	public void setL(String l) {
		this.l = l;
	}

	public String getT() {
		return t;
	}

	public void setT(String t) {
		this.t = t;
	}
}

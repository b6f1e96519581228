/*
 * Serializable carrier passed in a Bundle under the key jump. where holds a marker, such as the
 * logout text set in MyInfoFragment, and the other fields are optional.
 */
package com.evromex.jump;

import java.io.Serializable;

/**
 * 登录后跳转到哪里
 */
public class Jump implements Serializable {
	private static final long serialVersionUID = 1L;
	public String where;
	public Integer id;
	public String nowprice;
	public String orignalprice;
}

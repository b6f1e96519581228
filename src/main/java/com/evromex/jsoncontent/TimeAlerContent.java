/*
 * Holder for one at-home time slot, with public fields that are read and written directly, without
 * accessors.
 */
package com.evromex.jsoncontent;

/**
 * 上门洗车的一个时间段：时间、是否已满、服务点、哪一天
 */
public class TimeAlerContent {
	public String time;
	public boolean statue;
	public int servicePoint;
	public String onday;
}

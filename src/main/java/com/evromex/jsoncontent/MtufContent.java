/*
 * Bean for one car problem reported by a worker: its id, text, creation time and the id of the
 * chosen handling.
 */
package com.evromex.jsoncontent;

/**
 * 工人上报的车辆问题
 */
public class MtufContent {
	private int id;
	private String context;
	private String createDatetime;
	/**
	 * An Integer, so it stays null when no value is present, unlike the primitive id, which
	 * defaults to 0.
	 */
	private Integer handledId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getCreateDatetime() {
		return createDatetime;
	}

	public void setCreateDatetime(String createDatetime) {
		this.createDatetime = createDatetime;
	}

	public Integer getHandledId() {
		return handledId;
	}

	public void setHandledId(Integer handledId) {
		this.handledId = handledId;
	}
}

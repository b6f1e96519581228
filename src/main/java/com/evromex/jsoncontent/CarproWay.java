package com.evromex.jsoncontent;

/**
 * 车辆问题的处理方式
 */
public class CarproWay {
	private int id;
	private String handledName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getHandledName() {
		return handledName;
	}

	public void setHandledName(String handledName) {
		this.handledName = handledName;
	}
}

/*
 * Bean holding the name of one way to handle a reported car problem.
 */
package com.evromex.jsoncontent;

/**
 * 车辆问题的处理方式
 */
public class CarproWay {
	private String handledName;

	public String getHandledName() {
		return handledName;
	}

	public void setHandledName(String handledName) {
		this.handledName = handledName;
	}
}

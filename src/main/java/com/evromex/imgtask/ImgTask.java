/*
 * Fetches the ad list with a single GET through WashCarsHttpConnection and returns whatever
 * sendGetMessage returns.
 */
package com.evromex.imgtask;

import com.evromex.wash.utils.cmd.MethodConst;
import com.evromex.wash.utils.http.WashCarsHttpConnection;

/**
 * 获取广告json
 */
public class ImgTask {
	public String getString() {
		return WashCarsHttpConnection.getInstance("http://api.example:80/washingartifact", MethodConst.GETALLAD)
				.sendGetMessage();
	}
}

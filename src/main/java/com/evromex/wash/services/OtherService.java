/*
 * Performs the sign-in call with a parameterless GET to the signIn path and returns the server's
 * raw reply.
 */
package com.evromex.wash.services;

import com.evromex.wash.utils.http.WashCarsHttpConnection;

public class OtherService {

	public static String sign_in() {
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance(
				"http://api.example:80/washingartifact", "/user/signIn");
		return http.sendGetMessage();
	}

}

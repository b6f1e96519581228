/*
 * Wraps the car endpoints: adding a plate number with an optional name, listing the user's cars,
 * and deleting a car or setting the default car by id. Each method gets a connection for its path
 * and returns the raw response string.
 */
package com.evromex.wash.services;

import com.evromex.wash.utils.http.WashCarsHttpConnection;

import java.util.HashMap;
import java.util.Map;

public class CarService {
	
	/**
	 * Delegates with a null name, so only carNumber is posted.
	 */
	public static String addCarNumber(String carNumber){
		String result = addCarNumber(carNumber,null);
		return result;
	}
	
	public static String addCarNumber(String carNumber, String carName) {
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance("http://api.example:80/washingartifact", "/user/addCarNumber");
		Map<String, String> params = new HashMap<String, String>();
		params.put("carNumber", carNumber);
		if(carName!=null){
			params.put("carName", carName);
		}
		return http.sendPostMessage(params);
	}

	public static String getAllMyCarNumbers() {
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance("http://api.example:80/washingartifact", "/user/getMyCar");
		return http.sendGetMessage();
	}

	public static String deleteMyCar(String id) {
		// The id becomes the last path segment, so deletion is a GET with no parameters.
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance("http://api.example:80/washingartifact", "/user/deleteCar/"+id);
		return http.sendGetMessage();
	}
	
	public static String setDefaultCar(String id) {
		WashCarsHttpConnection http = WashCarsHttpConnection.getInstance("http://api.example:80/washingartifact", "/user/setDefaultCar/"+id);
		return http.sendGetMessage();
	}
	
}

/*
 * Serializable holder for car number, color, location and car.
 */
package com.evromex.gohomewash;

import java.io.Serializable;

public class GoHomeContent implements Serializable{

	public String carNum;
	public String carColor;
	public String where;
	public String car;

}

/*
 * Record of a name, a time and two flags, both false by default.
 */
package com.evromex.gohomewash;

public class GoHomeOrder {
	public String name;
	public String time;
	public boolean isDo = false;
	public boolean isBottom = false;
}

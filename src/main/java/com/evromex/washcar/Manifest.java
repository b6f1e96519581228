/*
 * Holds the app's push message permission name as a string constant.
 */
package com.evromex.washcar;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.evromex.washcar.permission.JPUSH_MESSAGE";
  }
}

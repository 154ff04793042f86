/*
 * Holds the app's custom permission names as string constants in a nested permission class, for
 * code that needs them by name.
 */
package com.ok100.weather;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.ok100.weather.permission.C2D_MESSAGE";
    public static final String MESSAGE = "com.ok100.weather.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.ok100.weather.permission.MIPUSH_RECEIVE";
  }
}

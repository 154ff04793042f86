/*
 * Spreads size items evenly over an arc and returns each angle in radians: getAngleX maps index 0
 * to size-1 onto 180° to 360°, and getAngleY maps it onto 90° to 180°.
 */
package com.ok100.weather.utils;

public class ButtonUtils {

    public static double getAngleX(int size, int index) {
        // Math.max stops a size of 1 from dividing by zero.
        double angle = 180.0 / Math.max(size - 1, 1) * index + 180;
        return Math.toRadians(angle);
    }

    public static double getAngleY(int size, int index) {
        double angle = 90.0 / Math.max(size - 1, 1) * index + 90;
        return Math.toRadians(angle);
    }
}

/*
 * Formats timestamps in the device's default time zone: getTime takes milliseconds, while
 * getTime10 takes seconds.
 */
package com.ok100.weather.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DataUtils {

    public static String getTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    public static String getTime10(long time) {
        // Seconds become milliseconds here, for example 1 becomes 1000; time is a long, so the
        // product doesn't overflow int.
        Date date = new Date(time * 1000);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }

}

/*
 * Formats today's date, in the default time zone and locale calendar, as month, day and weekday.
 */
package com.ok100.weather.utils;

import java.util.Calendar;

public class DateUtil {

    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 今天的日期，例如 "12月17日 星期四"
     */
    public static String StringData() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, and DAY_OF_WEEK is 1 for Sunday; hence the +1 for the month
        // and the -1 when indexing WEEKS.
        return (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 "
                + WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}

/*
 * Maps weather text to an icon resource by the first character that matches.
 */
package com.ok100.weather.utils;

import com.ok100.weather.R;

public class ChooseTypeUtils {

    /**
     * 按天气文字选图标，例如 "多云" 得到云的图标；认不出的文字得到默认图标。
     */
    public static int getWeatherImgge(String weather) {
        // The checks run in order, so "晴转多云" gets the sunny icon before the cloud check is
        // reached. A null argument throws on contains.
        if (weather.contains("晴")) {
            return R.mipmap.weather_icon_qing;
        } else if (weather.contains("云")) {
            return R.mipmap.weather_icon_yun;
        } else if (weather.contains("阴")) {
            return R.mipmap.weather_icon_yin;
        } else if (weather.contains("雨")) {
            return R.mipmap.weather_icon_yu;
        } else if (weather.contains("雪")) {
            return R.mipmap.weather_icon_xue;
        }
        return R.mipmap.weather_icon_default;
    }
}

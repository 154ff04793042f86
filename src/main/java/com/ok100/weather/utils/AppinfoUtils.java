/*
 * Reads the app's own version name from the package manager. If the lookup fails, it logs the
 * error and returns an empty string.
 */
package com.ok100.weather.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppinfoUtils {

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}

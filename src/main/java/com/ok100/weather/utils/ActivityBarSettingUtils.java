/*
 * Sets or clears one flag in the window decor view's system UI visibility, which turns
 * light-status-bar mode on or off and leaves every other flag unchanged.
 */
package com.ok100.weather.utils;

import android.app.Activity;
import android.view.View;

public class ActivityBarSettingUtils {

    /**
     * dark: dark status-bar icons for a light background.
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}

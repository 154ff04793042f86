package com.ok100.weather.adfile;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * Holds the one ad SDK manager; App.onCreate calls init before any screen asks for it.
 */
public class TTAdManagerHolder {
    private static TTAdManager ttAdManager;

    public static void init(Context context) {
        if (ttAdManager == null) {
            ttAdManager = new TTAdManager(context.getApplicationContext());
        }
    }

    public static TTAdManager get() {
        return ttAdManager;
    }
}

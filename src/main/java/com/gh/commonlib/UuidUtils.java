package com.gh.commonlib;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class UuidUtils {

    /**
     * A stable id for this device: the Android id, or a random one kept in the app's settings.
     */
    public static String getPhoneSign(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            android.content.SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
            id = sp.getString("uuid", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                sp.edit().putString("uuid", id).apply();
            }
        }
        return MD5.getMD5Str16(id);
    }
}

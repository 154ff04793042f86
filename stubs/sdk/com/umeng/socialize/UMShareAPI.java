// Stand-in for Umeng's UMShareAPI: WeChat sign-in always succeeds with the profile held in UMShareAPI.profile.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** The WeChat user the sign-in answers with; tests may replace it. */
    public static Map<String, String> profile = sampleProfile();
    private static final UMShareAPI instance = new UMShareAPI();

    public static Map<String, String> sampleProfile() {
        Map<String, String> map = new HashMap<>();
        map.put("profile_image_url", "https://wx.example/avatar/1.png");
        map.put("gender", "男");
        map.put("screen_name", "微信用户");
        map.put("expiration", "1700000000000");
        map.put("openid", "openid-sample-1");
        map.put("unionid", "unionid-sample-1");
        return map;
    }

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    /** Reports onStart, then onComplete with action 2 (user info) and a copy of the profile. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, 2, new HashMap<>(profile));
        });
    }
}

/*
 * Splash screen that decides whether to show a full-screen express ad before opening the weather
 * home screen. onCreate asks for coarse location if needed and, without waiting for the answer,
 * fetches the ad switch. It stores the switch under "adbanner" and then runs either loadSplashAd
 * or goMain. Each failure path shown ends in goMain: request error, ad load error, empty ad list
 * and render failure. goMain locates the device off the main thread, starts MainWeatherActivity
 * with the location extras and finishes this screen.
 */
package com.ok100.weather.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.JsonObject;
import com.ok100.weather.R;
import com.ok100.weather.adfile.TTAdManagerHolder;
import com.ok100.weather.base.BaseActivity;
import com.ok100.weather.net.HttpOnNextListener;
import com.ok100.weather.net.HttpPostService;
import com.ok100.weather.net.NetUtils;
import com.ok100.weather.utils.SharePreferencesUtil;

import io.reactivex.Flowable;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * 启动页：没有定位权限时申请，读取广告开关存入 "adbanner"（"1" 开，"0" 关），开关打开时先展示开屏广告，
 * 然后带着定位到的城市进入天气主页。
 */
public class WelcomeActivity extends BaseActivity {

    /** 开屏广告展示时长 */
    static final long SPLASH_MILLIS = 3000;

    /**
     * ButterKnife binds this in onCreate, and it receives the rendered ad view.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    /**
     * Uses the main looper so the delayed goMain after the ad runs on the UI thread. onDestroy
     * clears its pending callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Geocoder geocoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        geocoder = new Geocoder(this);
        // The permission request is asynchronous. locate checks the permission again when goMain
        // runs, so a grant given before then is still used.
        if (!locationGranted()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
        // No progress dialog is shown here. The switch arrives as JSON with an integer "is_open".
        NetUtils.getNetNoProgress(this, new HashMap<String, String>(), new HttpOnNextListener<String>() {
            @Override
            public void onNext(String data) {
                // Only is_open == 1 counts as open, so 0 or 2 both store "0" and skip the ad.
                boolean open = myGson.fromJson(data, JsonObject.class).get("is_open").getAsInt() == 1;
                // The switch is saved before branching, so it is stored whether or not an ad
                // shows.
                SharePreferencesUtil.put(activity, "adbanner", open ? "1" : "0");
                if (open) {
                    loadSplashAd();
                } else {
                    goMain();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed switch request skips the ad and leaves any earlier stored "adbanner"
                // value unchanged.
                goMain();
            }

            @Override
            public Flowable onConnect(HttpPostService httpPostService) {
                return httpPostService.adbanner();
            }
        });
    }

    private void loadSplashAd() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945183839")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize((int) (dm.widthPixels / dm.density), (int) (dm.heightPixels / dm.density))
                .build();
        TTAdManagerHolder.get().createAdNative(this).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                goMain();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    goMain();
                    return;
                }
                // Only the first ad is used, matching the single ad asked for with setAdCount(1).
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        goMain();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The ad view stays for SPLASH_MILLIS (3000 ms) and then goMain runs.
                        // Clicks and show events are not acted on.
                        mSplashContainer.addView(view);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                goMain();
                            }
                        }, SPLASH_MILLIS);
                    }
                });
                // The ad view only arrives through onRenderSuccess, so without this call neither
                // the ad nor the timed goMain would happen.
                ad.render();
            }
        });
    }

    private boolean locationGranted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** 进入天气主页；定位（在子线程里查地址）不到时，位置取 MainWeatherActivity 的默认值 */
    private void goMain() {
        // This runs on a new thread because Geocoder.getFromLocation can block on network I/O.
        // Only startActivity and finish go back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Intent intent = new Intent(WelcomeActivity.this, MainWeatherActivity.class);
                // Defaults come first: empty coordinates plus MainWeatherActivity's static
                // province, city and area. locate overwrites them only when it gets both a fix and
                // an address.
                intent.putExtra("locationX", "");
                intent.putExtra("locationY", "");
                intent.putExtra("province", MainWeatherActivity.province);
                intent.putExtra("city", MainWeatherActivity.city);
                intent.putExtra("area", MainWeatherActivity.area);
                locate(intent);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(intent);
                        // Finishing removes the splash from the back stack, so back from the
                        // weather screen does not return here.
                        finish();
                    }
                });
            }
        }).start();
    }

    /** 最近一次定位（网络，否则 GPS）的经纬度和地址（省、市、区）写入 intent */
    private void locate(Intent intent) {
        // Each early return keeps the defaults: no permission, no last known fix from either
        // provider, a Geocoder IOException, or no address.
        if (!locationGranted()) {
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // getLastKnownLocation gives a cached fix without starting updates. It can be null, and
        // then GPS is tried.
        Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) {
            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (location == null) {
            return;
        }
        List<Address> addresses;
        try {
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException e) {
            return;
        }
        if (addresses == null || addresses.isEmpty()) {
            return;
        }
        Address address = addresses.get(0);
        // locationX holds the longitude and locationY the latitude, as strings; for example,
        // longitude 116.4 becomes "116.4".
        intent.putExtra("locationX", location.getLongitude() + "");
        intent.putExtra("locationY", location.getLatitude() + "");
        intent.putExtra("province", address.getAdminArea());
        intent.putExtra("city", address.getLocality());
        // When the address has no sub-locality, the area falls back to the locality, so city and
        // area then match.
        intent.putExtra("area", address.getSubLocality() != null ? address.getSubLocality() : address.getLocality());
    }

    @Override
    protected void onDestroy() {
        // Drops a pending delayed goMain if the screen is destroyed while the ad is showing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

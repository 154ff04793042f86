package com.ok100.weather.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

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

import java.util.HashMap;
import java.util.List;

/**
 * 启动页：读取广告开关存入 "adbanner"（"1" 开，"0" 关），开关打开时先展示开屏广告，然后进入天气主页。
 */
public class WelcomeActivity extends BaseActivity {

    /** 开屏广告展示时长 */
    static final long SPLASH_MILLIS = 3000;

    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        NetUtils.getNetNoProgress(this, new HashMap<String, String>(), new HttpOnNextListener<String>() {
            @Override
            public void onNext(String data) {
                boolean open = myGson.fromJson(data, JsonObject.class).get("is_open").getAsInt() == 1;
                SharePreferencesUtil.put(activity, "adbanner", open ? "1" : "0");
                if (open) {
                    loadSplashAd();
                } else {
                    goMain();
                }
            }

            @Override
            public void onError(Throwable e) {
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
                        mSplashContainer.addView(view);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                goMain();
                            }
                        }, SPLASH_MILLIS);
                    }
                });
                ad.render();
            }
        });
    }

    /** 进入天气主页，位置取 MainWeatherActivity 的默认值 */
    private void goMain() {
        Intent intent = new Intent(this, MainWeatherActivity.class);
        intent.putExtra("locationX", "");
        intent.putExtra("locationY", "");
        intent.putExtra("province", MainWeatherActivity.province);
        intent.putExtra("city", MainWeatherActivity.city);
        intent.putExtra("area", MainWeatherActivity.area);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

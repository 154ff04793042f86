/*
 * Settings screen with two click targets. rl_cancel opens LogOutActivity. tv_logout calls the
 * server's logout. Only after that succeeds is the stored token set to an empty string. The screen
 * then opens WxLoginActivity with the province, city and area held in MainWeatherActivity's static
 * fields, and closes itself.
 */
package com.ok100.weather.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ok100.weather.R;
import com.ok100.weather.base.BaseActivity;
import com.ok100.weather.net.HttpOnNextListener;
import com.ok100.weather.net.HttpPostService;
import com.ok100.weather.net.NetUtils;
import com.ok100.weather.utils.ActivityBarSettingUtils;
import com.ok100.weather.utils.SharePreferencesUtil;

import io.reactivex.Flowable;

import java.util.HashMap;

/**
 * 设置：注销账号（LogOutActivity）和退出登录。
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ActivityBarSettingUtils.setAndroidNativeLightStatusBar(this, true);
        setTitle("设置", true, 1, R.mipmap.back_left_hei, false, 0, "明细");
        registerBack();
        findViewById(R.id.rl_cancel).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other id that reaches this listener does nothing.
        switch (v.getId()) {
            case R.id.rl_cancel:
                startActivity(new Intent(this, LogOutActivity.class));
                break;
            case R.id.tv_logout:
                httpLogout();
                break;
        }
    }

    public void httpLogout() {
        NetUtils.getNet(this, new HashMap<String, String>(), new HttpOnNextListener<String>() {
            @Override
            public void onNext(String data) {
                // Cleared only in onNext, so a failed logout request leaves the token stored.
                SharePreferencesUtil.put(SettingActivity.this, "token", "");
                Toast.makeText(SettingActivity.this, "已退出登录", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(SettingActivity.this, WxLoginActivity.class);
                // The current location is passed to the login screen from MainWeatherActivity's
                // static fields.
                intent.putExtra("province", MainWeatherActivity.province);
                intent.putExtra("city", MainWeatherActivity.city);
                intent.putExtra("area", MainWeatherActivity.area);
                startActivity(intent);
                // Finishing here means Back from the login screen does not return to settings.
                finish();
            }

            @Override
            public Flowable onConnect(HttpPostService httpPostService) {
                return httpPostService.logout();
            }
        });
    }
}

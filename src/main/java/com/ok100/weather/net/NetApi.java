/*
 * Base request settings for calls that keep the library's default progress behaviour. The
 * constructor sets the base URL, which the weather.api.url system property can override.
 * toCheckCode opens WxLoginActivity when a response code is 401 and ignores every other code.
 */
package com.ok100.weather.net;

import android.app.Activity;
import android.content.Intent;

import com.gh.netlib.api.BaseApi;
import com.gh.netlib.listener.BaseHttpOnNextListener;
import com.ok100.weather.activity.MainWeatherActivity;
import com.ok100.weather.activity.WxLoginActivity;
import com.ok100.weather.base.App;

public abstract class NetApi<T> extends BaseApi<T> {

    public NetApi(BaseHttpOnNextListener onNextListener, Activity context) {
        super(onNextListener, context);
        setBaseUrl(System.getProperty("weather.api.url", "https://www.weather.example/api/v1/"));
    }

    @Override
    public void toCheckCode(int code) {
        if (code == 401) {
            Intent intent = new Intent();
            intent.setClass(App.getSelf().getApplicationContext(), WxLoginActivity.class);
            // NEW_TASK is required because the activity is started from the application context,
            // not from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The region currently held in MainWeatherActivity's static fields travels along as
            // extras.
            intent.putExtra("province", MainWeatherActivity.province);
            intent.putExtra("city", MainWeatherActivity.city);
            intent.putExtra("area", MainWeatherActivity.area);
            App.getSelf().getApplicationContext().startActivity(intent);
        }
    }
}

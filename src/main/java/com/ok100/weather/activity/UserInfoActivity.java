/*
 * Shows the signed-in user's profile screen with nickname, coin balance, cash balance and a round
 * avatar. onCreate sets up the title bar with a back button and then calls http. http asks the
 * userinfo endpoint through NetUtils and fills the views from the parsed JSON.
 */
package com.ok100.weather.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ok100.weather.R;
import com.ok100.weather.base.BaseActivity;
import com.ok100.weather.bean.UserInfoBean;
import com.ok100.weather.net.HttpOnNextListener;
import com.ok100.weather.net.HttpPostService;
import com.ok100.weather.net.NetUtils;
import com.ok100.weather.utils.ActivityBarSettingUtils;

import io.reactivex.Flowable;

import java.util.HashMap;

/**
 * 个人信息：头像、昵称、金币和余额。
 */
public class UserInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ActivityBarSettingUtils.setAndroidNativeLightStatusBar(this, true);
        // showRight is false, so the right part and its "明细" text stay hidden and only the left
        // back image shows.
        setTitle("个人信息", true, 1, R.mipmap.back_left_hei, false, 0, "明细");
        registerBack();
        http();
    }

    public void http() {
        // The request sends an empty parameter map. onConnect supplies the call, and onNext
        // receives the answer body as a JSON string.
        NetUtils.getNet(this, new HashMap<String, String>(), new HttpOnNextListener<String>() {
            @Override
            public void onNext(String json) {
                UserInfoBean bean = myGson.fromJson(json, UserInfoBean.class);
                ((TextView) findViewById(R.id.tv_nick)).setText(bean.getNick());
                ((TextView) findViewById(R.id.tv_coin)).setText("金币：" + (int) bean.getCoin_balance());
                ((TextView) findViewById(R.id.tv_cash)).setText("余额：" + bean.getCash_balance() + "元");
                // circleCropTransform crops the avatar to a circle before it goes into iv_head.
                Glide.with(activity).load(bean.getAvatar()).apply(RequestOptions.circleCropTransform())
                        .into((ImageView) findViewById(R.id.iv_head));
            }

            @Override
            public Flowable onConnect(HttpPostService httpPostService) {
                return httpPostService.userinfo();
            }
        });
    }
}

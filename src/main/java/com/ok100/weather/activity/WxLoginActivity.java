/*
 * Signs the user in through the WeChat platform using the Umeng share API, sends the returned
 * profile to the server, stores the results in shared preferences and then moves to the next
 * screen. onCreate reads location extras from the launching intent. A tap on the login row asks
 * the platform for user info, and its completion callback fills the profile fields before calling
 * httpbindwx. The server reply picks the next screen: phone binding when no phone comes back,
 * otherwise the main weather screen. The location extras are forwarded either way.
 */
package com.ok100.weather.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ok100.weather.R;
import com.ok100.weather.base.BaseActivity;
import com.ok100.weather.bean.WxLoginBean;
import com.ok100.weather.net.HttpOnNextListener;
import com.ok100.weather.net.HttpPostService;
import com.ok100.weather.net.NetUtils;
import com.ok100.weather.utils.ActivityBarSettingUtils;
import com.ok100.weather.utils.SharePreferencesUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class WxLoginActivity extends BaseActivity {
    @BindView(R.id.tv_shouyi)
    TextView tvShouyi;
    @BindView(R.id.rl_weixin_login)
    RelativeLayout rlWeixinLogin;
    @BindView(R.id.iv_iclauncher)
    ImageView ivIclauncher;
    public String avatar;
    public String sex;
    public String nickname;
    public String unionid;
    public String openid;
    public String code;
    public String phone;
    /**
     * These defaults only last until onCreate, which overwrites all five location fields from
     * intent extras; a missing extra leaves the field null rather than restoring the default.
     */
    public String locationX = "";
    public String locationY = "";
    public String city = "北京";
    public String area = "东城";
    public String province = "北京";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_login);
        ButterKnife.bind(this);
        ActivityBarSettingUtils.setAndroidNativeLightStatusBar(this, true);
        setTitle("", true, 1, R.mipmap.back_left_hei, false, 0, "明细");
        registerBack();
        Intent intent = getIntent();
        locationX = intent.getStringExtra("locationX");
        locationY = intent.getStringExtra("locationY");
        province = intent.getStringExtra("province");
        city = intent.getStringExtra("city");
        area = intent.getStringExtra("area");
    }

    @OnClick({R.id.rl_weixin_login, R.id.iv_iclauncher})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_weixin_login:
                // Disabling the row and re-enabling it on the UI thread after a one-second
                // background sleep keeps rapid taps from starting overlapping authorization
                // requests.
                rlWeixinLogin.setEnabled(false);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(1000);
                        if (rlWeixinLogin != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    rlWeixinLogin.setEnabled(true);
                                }
                            });
                        }
                    }
                }).start();
                UMShareAPI mShareAPI = UMShareAPI.get(activity);
                UMShareConfig config = new UMShareConfig();
                // Requiring authorization before fetching user info means onComplete receives the
                // profile map with openid and unionid.
                config.isNeedAuthOnGetUserInfo(true);
                mShareAPI.setShareConfig(config);
                // The result comes back asynchronously through authListener, not from this call.
                mShareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, authListener);

                break;
            case R.id.iv_iclauncher:
                break;
        }
    }

    /**
     * auth callback interface
     **/
    public UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        // Reads the profile keys from the platform map into the activity fields, converts gender
        // to the numeric code the server request uses, then starts the server login.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            //头像
            avatar = data.get("profile_image_url");
            //性别
            sex = data.get("gender");

            // Gender text maps to codes: "男" becomes "1", "女" becomes "2", and any other value,
            // such as an unspecified gender, becomes "0".
            if (sex.equals("男")) {
                sex = "1";
            } else if (sex.equals("女")) {
                sex = "2";
            } else {
                sex = "0";
            }

            //昵称
            nickname = data.get("screen_name");
            code = data.get("screen_name");

            openid = data.get("openid");
            unionid = data.get("unionid");


            // This call must come after every field is assigned, because httpbindwx reads them
            // when it builds its parameters.
            httpbindwx();
        }

        // Errors and cancellation do nothing here; the login row is re-enabled by the one-second
        // timer thread regardless of the outcome.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };


    /**
     * Collects the profile fields into a parameter map with an empty inviter code and hands it to
     * NetUtils. NetUtils obtains the request from onConnect and passes the response JSON to
     * onNext.
     */
    public void httpbindwx() {
        HashMap<String, String> map = new HashMap<>();
        map.put("unionid", unionid);
        map.put("openid", openid);
        map.put("nickname", nickname);
        map.put("headimgurl", avatar);
        map.put("sex", sex);
        map.put("inviter_code", "");

        NetUtils.getNet(this, map, new HttpOnNextListener<String>() {
            @Override
            public void onNext(String json) {

                // myGson comes from BaseActivity; the parsed bean supplies the phone, token and
                // inviter code stored below.
                WxLoginBean wXLoginBean = myGson.fromJson(json, WxLoginBean.class);
                Toast.makeText(WxLoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                SharePreferencesUtil.put(activity, "nickname", nickname);
                SharePreferencesUtil.put(activity, "avatar", avatar);
                SharePreferencesUtil.put(activity, "sex", sex);
                SharePreferencesUtil.put(activity, "phone", wXLoginBean.getPhone());
                SharePreferencesUtil.put(activity, "unionid", unionid);
                SharePreferencesUtil.put(activity, "openid", openid);
                // Phone, token and inviter code come from the server response; the other stored
                // values come from the platform profile.
                SharePreferencesUtil.put(activity, "token", wXLoginBean.getToken());
                SharePreferencesUtil.put(activity, "inviter_code", wXLoginBean.getInviter_code());

                // An empty or null phone sends the user to phone binding and leaves this screen on
                // the back stack. Otherwise the user goes to the main screen and this activity
                // finishes, so Back does not return to login.
                if (TextUtils.isEmpty(wXLoginBean.getPhone())) {
                    Intent intent = new Intent(WxLoginActivity.this, BingPhoneActivity.class);
                    intent.putExtra("locationX", locationX);
                    intent.putExtra("locationY", locationY);
                    intent.putExtra("province", province);
                    intent.putExtra("city", city);
                    intent.putExtra("area", area);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(WxLoginActivity.this, MainWeatherActivity.class);
                    intent.putExtra("locationX", locationX);
                    intent.putExtra("locationY", locationY);
                    intent.putExtra("province", province);
                    intent.putExtra("city", city);
                    intent.putExtra("area", area);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public Flowable onConnect(HttpPostService service) {
                return service.loginwechat();
            }
        });
    }


    public void tttt() {

    }

    /**
     * Sends a fixed phone parameter to the sms endpoint and ignores the reply.
     */
    public void httpSms() {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", "13000000000");
        NetUtils.getNet(this, map, new HttpOnNextListener<String>() {
            @Override
            public Flowable onConnect(HttpPostService service) {
                return service.sms();
            }

            @Override
            public void onNext(String json) {
            }
        });

    }
}

/*
 * Runs the second step of phone binding. It shows the number passed in, collects a code from
 * VerificationCodeView, and posts phone, code and the stored unionid. On success it saves the
 * returned token and starts MainWeatherActivity with the location extras. A 60-second
 * CountDownTimer, started in onCreate, locks resending through the counting flag, which the timer
 * callbacks and the resend click share. onDestroy cancels the timer.
 */
package com.ok100.weather.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gh.commonlib.ImeUtil;
import com.ok100.weather.R;
import com.ok100.weather.base.BaseActivity;
import com.ok100.weather.bean.PhoneBangdingBean;
import com.ok100.weather.net.HttpOnNextListener;
import com.ok100.weather.net.HttpPostService;
import com.ok100.weather.net.NetUtils;
import com.ok100.weather.utils.ActivityBarSettingUtils;
import com.ok100.weather.utils.SharePreferencesUtil;
import com.ok100.weather.view.VerificationCodeView;

import io.reactivex.Flowable;

import java.util.HashMap;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.verification_code_view)
    VerificationCodeView verification_code_view;
    @BindView(R.id.tv_again)
    TextView tvAgain;

    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.ll_title_left)
    LinearLayout llTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.ll_title_right)
    LinearLayout llTitleRight;
    @BindView(R.id.base_rl_title)
    RelativeLayout baseRlTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    public String locationX = "";
    public String locationY = "";
    public String city = "北京";
    public String area = "东城";
    public String province = "北京";
    public String phone = "";

    /**
     * Stays null until the code view reports completion.
     */
    private String contentCode; //输入的验证码
    private boolean counting; //倒计时中不能重发
    /**
     * Counts 60000 ms in 1000 ms steps. The seconds are found by integer division, so 42500 ms
     * remaining shows as 42.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            counting = true;
            tvAgain.setText(millisUntilFinished / 1000 + "秒重发");
        }

        @Override
        public void onFinish() {
            counting = false;
            tvAgain.setText("重新发送");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any further onTick or onFinish from writing to tvAgain after the
        // activity is gone.
        timer.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        ActivityBarSettingUtils.setAndroidNativeLightStatusBar(this, true);
        setTitle("", true, 1, R.mipmap.back_left_hei, false, 0, "明细");
        registerBack();
        // Focuses the first code cell and opens the keyboard so typing can start at once.
        ImeUtil.showSoftKeyboard(verification_code_view.getFirstTextView());
        verification_code_view.getFirstTextView().setFocusable(true);
        verification_code_view.getFirstTextView().setFocusableInTouchMode(true);
        verification_code_view.getFirstTextView().requestFocus();
        // ALWAYS_VISIBLE asks for the keyboard to be shown whenever this window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        //监听验证码输入完成回调
        verification_code_view.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String content) {
                // The code is submitted automatically once every cell is filled. The commit button
                // resends the same stored code.
                contentCode = content;
                http(contentCode);
            }
        });

        // Each extra replaces its default above only when present. startLogin passes no extras at
        // all.
        locationX = getIntent().getStringExtra("locationX") != null ? getIntent().getStringExtra("locationX") : locationX;
        locationY = getIntent().getStringExtra("locationY") != null ? getIntent().getStringExtra("locationY") : locationY;
        province = getIntent().getStringExtra("province") != null ? getIntent().getStringExtra("province") : province;
        city = getIntent().getStringExtra("city") != null ? getIntent().getStringExtra("city") : city;
        area = getIntent().getStringExtra("area") != null ? getIntent().getStringExtra("area") : area;
        // phone has no fallback. When the extra is missing it is null, isEmpty treats that as
        // empty, and tvPhone keeps its layout text.
        phone = getIntent().getStringExtra("phone");

        if (!TextUtils.isEmpty(phone)) {
            tvPhone.setText(phone);
        }
        // Starting the timer on entry blocks a resend for the first 60 seconds.
        timer.start();
    }

    @OnClick({R.id.tv_commit, R.id.tv_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // Tapping commit before the code is complete sends a null code, which HashMap
                // accepts.
                http(contentCode);
                break;
            case R.id.tv_again:
                // Resending waits for the countdown to end. The timer restarts only after the
                // server reports success.
                if (!counting) {
                    httpSms();
                }
                break;
        }
    }

    public void http(String code) {
        //绑定手机号
        HashMap<String, String> map = new HashMap<>();
        // The phone is read from the intent again rather than from the field. Both hold the same
        // extra.
        map.put("phone", getIntent().getStringExtra("phone"));
        map.put("code", code);
        // unionid falls back to "" when nothing was saved under that key.
        map.put("unionid", (String) SharePreferencesUtil.get(this, "unionid", ""));
        NetUtils.getNet(this, map, new HttpOnNextListener<String>() {
            @Override
            public void onNext(String data) {
                // Parses the reply into PhoneBangdingBean and saves its token under "token", the
                // same key LogOutActivity blanks.
                PhoneBangdingBean bean = myGson.fromJson(data, PhoneBangdingBean.class);
                SharePreferencesUtil.put(activity, "token", bean.getToken());
                finishActivities(MainWeatherActivity.class);
                Intent intent = new Intent(LoginActivity.this, MainWeatherActivity.class);
                intent.putExtra("locationX", locationX);
                intent.putExtra("locationY", locationY);
                intent.putExtra("province", province);
                intent.putExtra("city", city);
                intent.putExtra("area", area);
                startActivity(intent);
            }

            @Override
            public Flowable onConnect(HttpPostService httpPostService) {
                return httpPostService.bindPhonePost();
            }
        });
    }

    /**
     * Requests userinfo and, on a reply, opens MainWeatherActivity without extras. The reply
     * content is ignored.
     */
    public void httpUser() {
        HashMap<String, String> map = new HashMap<>();
        NetUtils.getNet(this, map, new HttpOnNextListener<String>() {
            @Override
            public void onNext(String data) {
                Intent intent = new Intent(LoginActivity.this, MainWeatherActivity.class);
                startActivity(intent);
            }

            @Override
            public Flowable onConnect(HttpPostService httpPostService) {
                return httpPostService.userinfo();
            }
        });
    }

    public static void startLogin(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        // NEW_TASK lets a Context that is not an Activity start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void httpSms() {
        //获取验证码
        HashMap<String, String> map = new HashMap<>();
        // Uses the same endpoint as BingPhoneActivity's code request. The phone field from the
        // intent is sent, and it may be null.
        map.put("phone", phone);
        NetUtils.getNet(this, map, new HttpOnNextListener<String>() {
            @Override
            public void onNext(String data) {
                timer.start();
            }

            @Override
            public Flowable onConnect(HttpPostService httpPostService) {
                return httpPostService.bindPhoneGet();
            }
        });
    }
}

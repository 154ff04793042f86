/*
 * Collects a phone number, asks the server for a verification code, and on a reply opens
 * LoginActivity with that number and the location extras. onCreate binds the views and copies the
 * location extras from the launching intent into public fields. A tap on the commit view calls
 * http(), and its success callback forwards those same fields. The callback reads the EditText
 * again at that moment.
 */
package com.ok100.weather.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ok100.weather.R;
import com.ok100.weather.base.BaseActivity;
import com.ok100.weather.net.HttpOnNextListener;
import com.ok100.weather.net.HttpPostService;
import com.ok100.weather.net.NetUtils;
import com.ok100.weather.utils.ActivityBarSettingUtils;

import io.reactivex.Flowable;

import java.util.HashMap;

public class BingPhoneActivity extends BaseActivity {

    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.edittext)
    EditText edittext;

    public String locationX = "";
    public String locationY = "";
    public String city = "北京";
    public String area = "东城";
    public String province = "北京";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bing_phone);
        ButterKnife.bind(this);
        ActivityBarSettingUtils.setAndroidNativeLightStatusBar(this, true);
        setTitle("绑定手机号", true, 1, R.mipmap.back_left_hei, false, 0, "明细");
        registerBack();
        // Each field is overwritten without a check. An extra that is absent from the intent
        // therefore leaves its field null instead of the default assigned above.
        locationX = getIntent().getStringExtra("locationX");
        locationY = getIntent().getStringExtra("locationY");
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        area = getIntent().getStringExtra("area");
    }

    /**
     * Clicks on the EditText also arrive here, but they match no case and do nothing. Only
     * tv_commit sends a request.
     */
    @OnClick({R.id.tv_commit, R.id.edittext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                http();
                break;
        }
    }

    /**
     * NetUtils.getNet receives the parameter map and a listener. Its onConnect supplies the
     * Flowable for the request, and onNext receives the reply as a String, which is not parsed
     * here.
     */
    public void http() {
        //获取验证码
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", edittext.getText().toString());
        NetUtils.getNet(this, map, new HttpOnNextListener<String>() {
            @Override
            public void onNext(String data) {
                Intent intent = new Intent(BingPhoneActivity.this, LoginActivity.class);
                // The number is read from the EditText when the reply arrives, not when the
                // request was sent. An edit made while the request is pending is therefore what
                // gets forwarded.
                intent.putExtra("phone", edittext.getText().toString());
                intent.putExtra("locationX", locationX);
                intent.putExtra("locationY", locationY);
                intent.putExtra("province", province);
                intent.putExtra("city", city);
                intent.putExtra("area", area);
                startActivity(intent);
            }

            @Override
            public Flowable onConnect(HttpPostService httpPostService) {
                return httpPostService.bindPhoneGet();
            }
        });
    }
}

/*
 * Shows an agreement page in a WebView with a back button in the title bar. The title comes from
 * the "title" intent extra. The body is a fixed HTML deregistration agreement held in XIEYI.
 */
package com.ok100.weather.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ok100.weather.R;
import com.ok100.weather.base.BaseActivity;
import com.ok100.weather.utils.ActivityBarSettingUtils;

/**
 * 协议页：标题取自 "title"，正文是注销协议。
 */
public class XieyiActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView mWebview;

    /**
     * The HTML is built in code and loaded with a null base URL, so no network request or relative
     * link is involved.
     */
    private static final String XIEYI = "<html><body style=\"padding:12px;color:#333\">"
            + "<h3>注销协议</h3>"
            + "<p>1、注销前请确认账号处于安全状态：30天内没有冻结记录，近期没有注销记录。</p>"
            + "<p>2、注销后，账号信息、金币、余额、活动记录和提现记录将被删除，且无法恢复。</p>"
            + "<p>3、尚未到账的提现申请在注销后不再处理。</p>"
            + "<p>4、注销后再次使用同一手机号或微信号登录，将是一个全新的账号。</p>"
            + "</body></html>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);
        ButterKnife.bind(this);
        ActivityBarSettingUtils.setAndroidNativeLightStatusBar(this, true);
        setTitle(getIntent().getStringExtra("title"), true, 1, R.mipmap.back_left_hei, false, 0, "明细");
        registerBack();
        // The page is given as text/html in utf-8 so the Chinese body renders as written.
        mWebview.loadDataWithBaseURL(null, XIEYI, "text/html", "utf-8", null);
    }
}

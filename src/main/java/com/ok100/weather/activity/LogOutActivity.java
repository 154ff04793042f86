/*
 * Shows the account-cancellation screen. Tapping the logout row opens a LogoutDialog carrying a
 * fixed notice text, and httpUsercancel sends the cancellation request. On success it blanks the
 * saved token, shows a toast, and starts WxLoginActivity in a new task with the location taken
 * from MainWeatherActivity's static fields. It then calls finishActivities with
 * SettingActivity.class.
 */
package com.ok100.weather.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ok100.weather.R;
import com.ok100.weather.base.BaseActivity;
import com.ok100.weather.dialog.LogoutDialog;
import com.ok100.weather.net.HttpOnNextListener;
import com.ok100.weather.net.HttpPostService;
import com.ok100.weather.net.NetUtils;
import com.ok100.weather.utils.SharePreferencesUtil;

import io.reactivex.Flowable;

import java.util.HashMap;

public class LogOutActivity extends BaseActivity {

    @BindView(R.id.rl_logout)
    RelativeLayout rlLogout;

    /**
     * Notice text handed to the dialog. The \n breaks put each numbered condition on its own line.
     */
    private String stringContent = "账号注销后将无法恢复，为确保您的账号安全，请在注销前仔细阅读《注销协议》。\n账号注销需处于安全状态，请确保\n1、30天内没有冻结记录\n2、近期没有注销记录\n账号注销后无法恢复，请知晓\n1、账号注销后，您的所有数据会被删除，且无法恢复，请谨慎使用！\n2、被删除的数据包括：您的账号信息，活动记录，提现记录等。\n3、账号注销后，如果再次使用当前手机号、微信号登录，将是一个全新的账号，以前的数据无法恢复。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_out);
        ButterKnife.bind(this);
        setTitle("注销登录", true, 1, R.mipmap.back_left_hei, false, 0, "明细");
        registerBack();
    }

    @OnClick({R.id.view_line, R.id.rl_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_logout:
                showDialog(new LogoutDialog(this, stringContent), "logoutDialog");
                break;
            // Clicks on view_line are bound and accepted but have no effect.
            case R.id.view_line:
                break;
        }
    }

    public void httpUsercancel() {
        HashMap<String, String> map = new HashMap<>();
        // Uses the no-progress variant of NetUtils with an empty parameter map. The request itself
        // comes from usercancel().
        NetUtils.getNetNoProgress(this, map, new HttpOnNextListener<String>() {
            @Override
            public void onNext(String data) {
                // The token is overwritten with an empty string, not removed. Later reads of
                // "token" get "" instead of the old value.
                SharePreferencesUtil.put(LogOutActivity.this, "token", "");
                Toast.makeText(LogOutActivity.this, "注销成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setClass(LogOutActivity.this, WxLoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The location extras come from static fields of MainWeatherActivity, not from
                // this activity's intent.
                intent.putExtra("province", MainWeatherActivity.province);
                intent.putExtra("city", MainWeatherActivity.city);
                intent.putExtra("area", MainWeatherActivity.area);
                startActivity(intent);
                finishActivities(SettingActivity.class);
            }

            @Override
            public Flowable onConnect(HttpPostService httpPostService) {
                return httpPostService.usercancel();
            }
        });
    }
}

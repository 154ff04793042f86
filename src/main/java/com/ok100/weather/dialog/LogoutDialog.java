/*
 * Shows a dialog that asks the user to confirm cancelling their account, with the caller's text as
 * its content. The commit button goes ahead only when the agreement checkbox is ticked. It then
 * sends a cancellation request through NetUtils with no progress indicator. On success it clears
 * the stored token and opens WxLoginActivity, passing on the province, city and area held by
 * MainWeatherActivity. It also asks the host activity to finish SettingActivity and
 * LogOutActivity. The agreement link opens XieyiActivity with a title for the cancellation
 * agreement.
 */
package com.ok100.weather.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ok100.weather.R;
import com.ok100.weather.activity.LogOutActivity;
import com.ok100.weather.activity.MainWeatherActivity;
import com.ok100.weather.activity.SettingActivity;
import com.ok100.weather.activity.WxLoginActivity;
import com.ok100.weather.activity.XieyiActivity;
import com.ok100.weather.base.BaseActivity;
import com.ok100.weather.base.BaseDialog;
import com.ok100.weather.net.HttpOnNextListener;
import com.ok100.weather.net.HttpPostService;
import com.ok100.weather.net.NetUtils;
import com.ok100.weather.utils.DpUtils;
import com.ok100.weather.utils.SharePreferencesUtil;

import io.reactivex.Flowable;

import java.util.HashMap;

/**
 * 弹窗
 */
public class LogoutDialog extends BaseDialog implements View.OnClickListener {

    private ImageView tv_close;
    private TextView tv_content;
    private TextView tv_commit;
    private TextView tv_xieyi;
    private String projectId;
    /**
     * Typed as BaseActivity rather than Context because httpUsercancel calls finishActivities on
     * it.
     */
    private BaseActivity context;
    private String textstring;
    private CheckBox checkbox;

    /**
     * Only stores the arguments; the views do not exist until init, which is where textstring is
     * applied.
     */
    public LogoutDialog(BaseActivity context, String textstring) {
        this.context = context;
        this.textstring = textstring;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_commit:

                    // If the box is unticked, a toast is shown and no request is sent; the dialog
                    // stays open so the user can tick it and press again.
                    if (!checkbox.isChecked()) {
                        Toast.makeText(context, "请先同意注销协议", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    httpUsercancel();
                break;
            case R.id.tv_xieyi:
                Intent intent=new Intent(context, XieyiActivity.class);
                intent.putExtra("title", "注销协议");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.logout_dialog;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        tv_close = contentView.findViewById(R.id.tv_close);
        tv_content = contentView.findViewById(R.id.tv_content);
        tv_commit = contentView.findViewById(R.id.tv_commit);
        tv_xieyi = contentView.findViewById(R.id.tv_xieyi);
        checkbox = contentView.findViewById(R.id.checkbox);
        // The text is applied here, after the layout has been inflated, not in the constructor.
        tv_content.setText(textstring);
        tv_close.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        tv_xieyi.setOnClickListener(this);

    }
    @Override
    protected boolean cancelable() {
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Sets the width to 250 dp converted to pixels and lets the height wrap the content. This
        // is done on each resume, once the dialog window exists.
        getDialog().getWindow().setLayout(DpUtils.dip2px(context, 250), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void httpUsercancel() {
        // The request is sent with an empty parameter map; only the usercancel call defines what
        // is sent.
        HashMap<String, String> map = new HashMap<>();
        NetUtils.getNetNoProgress(context, map,
                new HttpOnNextListener<String>() {
                    @Override
                    public void onNext(String result) {
                        // Overwrites the saved token with an empty string, so later reads of
                        // "token" no longer return the old session.
                        SharePreferencesUtil.put(context, "token", "");
                        Toast.makeText(context,"注销成功",Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent();
                        intent.setClass(context, WxLoginActivity.class);
                        // NEW_TASK is set because the intent may be started from a context outside
                        // an existing task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("province", MainWeatherActivity.province);
                        intent.putExtra("city", MainWeatherActivity.city);
                        intent.putExtra("area", MainWeatherActivity.area);
                        startActivity(intent);
                        // Finishes the settings and logout screens through the host activity, so
                        // they are not left under the login screen.
                        context.finishActivities(SettingActivity.class);
                        context.finishActivities(LogOutActivity.class);

                    }

                    @Override
                    public Flowable onConnect(HttpPostService httpService) {
                        // Supplies the call that NetUtils runs; onNext above receives its String
                        // result.
                        return httpService.usercancel();
                    }
                });
    }
}

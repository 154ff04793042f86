/*
 * Shows the user's invite code and the invite rules fetched from the server, and lets the user
 * copy the code or start a share. onCreate sets up the status bar, title and back handling, then
 * calls http. In http, onConnect supplies the infoinvite request and onNext parses the JSON into
 * infoInviteBean and fills the two text views. Clicks reach onViewClicked through the bindings.
 */
package com.ok100.weather.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ok100.weather.R;
import com.ok100.weather.base.BaseActivity;
import com.ok100.weather.bean.InfoInviteBean;
import com.ok100.weather.net.HttpOnNextListener;
import com.ok100.weather.net.HttpPostService;
import com.ok100.weather.net.NetUtils;
import com.ok100.weather.utils.ActivityBarSettingUtils;
import com.ok100.weather.utils.ShareFriendUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Flowable;

import java.util.HashMap;

public class MyAskCodeActivity extends BaseActivity {

    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_guize)
    TextView tvGuize;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_my_ask)
    TextView tvMyAsk;

    /**
     * Null until the request succeeds; the copy action checks it, so a tap before then does
     * nothing.
     */
    InfoInviteBean infoInviteBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ask_code);
        ButterKnife.bind(this);
        ActivityBarSettingUtils.setAndroidNativeLightStatusBar(MyAskCodeActivity.this, true);
        setTitle("邀请码", true, 1, R.mipmap.back_left_hei, false, 0, "明细");
        registerBack();

        http();

    }

    public void http() {
        NetUtils.getNet(this, new HashMap(), new HttpOnNextListener<String>() {
            @Override
            public void onNext(String json) {
                infoInviteBean = myGson.fromJson(json, InfoInviteBean.class);

                // The server text carries the two characters backslash and n in place of line
                // breaks; replace turns each such pair into a real line break.
                tvGuize.setText("邀请好友规则\n" + infoInviteBean.getExplain().replace("\\n", "\n"));
                tvMyAsk.setText(infoInviteBean.getInviter_code());
            }

            @Override
            public Flowable onConnect(HttpPostService httpPostService) {
                return httpPostService.infoinvite();
            }
        });

    }

    @OnClick({R.id.tv_commit, R.id.tv_copy, R.id.tv_guize})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // Sharing is handed to ShareFriendUtils.httpShareConfig; the listener callbacks
                // take no action here.
                ShareFriendUtils shareFriendUtils = new ShareFriendUtils();
                shareFriendUtils.httpShareConfig(MyAskCodeActivity.this,new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                });
                break;
            case R.id.tv_copy:
                // Only the invite code is placed on the clipboard, as plain text with a fixed
                // label.
                if (infoInviteBean == null) return;
// 获取系统剪贴板
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

// 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                ClipData clipData = ClipData.newPlainText("Label", infoInviteBean.getInviter_code());

// 把数据集设置（复制）到剪贴板
                clipboard.setPrimaryClip(clipData);
                Toast.makeText(this, " 复制成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_guize:
                break;
        }
    }
}

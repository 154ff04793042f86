/*
 * Fetches the invitation text and invite code from the server, then opens a WeChat share with
 * them. The caller's umShareListener receives the outcome of the share.
 */
package com.ok100.weather.utils;

import android.app.Activity;

import com.google.gson.Gson;
import com.ok100.weather.bean.InfoInviteBean;
import com.ok100.weather.net.HttpOnNextListener;
import com.ok100.weather.net.HttpPostService;
import com.ok100.weather.net.NetUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Flowable;

import java.util.HashMap;

/**
 * Shares the user's invitation (the server's text and invite code) to WeChat.
 */
public class ShareFriendUtils {

    public void httpShareConfig(final Activity activity, final UMShareListener umShareListener) {
        NetUtils.getNet(activity, new HashMap<String, String>(), new HttpOnNextListener<String>() {
            @Override
            public Flowable onConnect(HttpPostService service) {
                return service.infoinvite();
            }

            @Override
            public void onNext(String json) {
                InfoInviteBean bean = new Gson().fromJson(json, InfoInviteBean.class);
                // Each literal backslash-n pair in the explain text becomes a real line break, and
                // the invite code follows on its own line.
                String text = bean.getExplain().replace("\\n", "\n") + "\n我的邀请码：" + bean.getInviter_code();
                // The share starts only from this callback, so it opens only once the request has
                // returned a response.
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withText(text).setCallback(umShareListener).share();
            }
        });
    }
}

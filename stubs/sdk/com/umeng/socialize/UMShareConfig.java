// Stand-in for Umeng's UMShareConfig: sign-in options (the stand-in always answers with the profile).
package com.umeng.socialize;

public class UMShareConfig {
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean needAuth) {
        return this;
    }
}

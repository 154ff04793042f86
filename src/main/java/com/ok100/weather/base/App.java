/*
 * Application class that keeps a static reference to itself. It opens one session on the
 * "weather.db" database for the DAO classes and initializes TTAdManagerHolder at start-up.
 * getChannelName reads the build channel from manifest meta-data.
 */
package com.ok100.weather.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ok100.weather.adfile.TTAdManagerHolder;
import com.ok100.weather.gen.DaoMaster;
import com.ok100.weather.gen.DaoSession;

public class App extends Application {

    private static App self;

    private DaoSession daoSession;

    public static App getSelf() {
        return self;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before the database and ad setup, so getSelf already returns this instance
        // while they run.
        self = this;
        // One writable DevOpenHelper database and one session serve the whole process through
        // getDaoSession.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "weather.db").getWritableDb()).newSession();
        TTAdManagerHolder.init(this);
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * 渠道名, from the UMENG_CHANNEL meta-data of the manifest; "" when there is none.
     */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A NameNotFoundException is printed and then falls through to the same "" result.
            e.printStackTrace();
        }
        return "";
    }
}

/*
 * Hosts a web page in an X5 web view and exposes the JavaSp bridge to it under the name AndroidJs.
 * Through that bridge the page can ask for a rewarded video, get an encrypted device and session
 * string, or open the login screen. When the stored "adbanner" flag is "1", a banner express ad is
 * requested ten seconds after init, and rewarded videos are loaded and shown as soon as they are
 * loaded. When the flag is anything else, showVideo calls the page's videoCallback directly.
 * initAdView creates the two ad request objects and finds the banner container, so it must run
 * before loadAd or loadExpressAd. mttRewardVideoAd holds a loaded video until showAd uses it, and
 * mTTBannerAd is kept so that onDestroy can release it.
 */
package com.ok100.weather.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.gh.commonlib.UuidUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ok100.weather.R;
import com.ok100.weather.activity.WxLoginActivity;
import com.ok100.weather.adfile.DislikeDialog;
import com.ok100.weather.adfile.TTAdManagerHolder;
import com.ok100.weather.base.App;
import com.ok100.weather.base.BaseFragment;
import com.ok100.weather.net.NetUtils;
import com.ok100.weather.utils.AppinfoUtils;
import com.ok100.weather.utils.SharePreferencesUtil;
import com.ok100.weather.view.X5WebView;
import com.tencent.smtt.sdk.WebSettings;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ActivityFragment extends BaseFragment {



    /**
     * Assigned by ActivityFragment_ViewBinding from the view with id webview, so it is null until
     * binding has run.
     */
    @BindView(R.id.webview)
    X5WebView mWebView;


    private boolean isDouble = false;
    private static final String TAG = "ShowAdVideoActivity";

    //用来加载广告的Ad

    FrameLayout express_container_banner;

    /**
     * The banner from the most recent successful load; it replaces any earlier one, and onDestroy
     * destroys it.
     */
    private TTNativeExpressAd mTTBannerAd;

    /**
     * Stays false in this class, so loadAd builds the slot without an express view size.
     */
    private boolean mIsExpress = false; //是否请求模板广告
    private TTAdNative mTTAdNative;
    /**
     * Set when a rewarded video finishes loading, and cleared by showAd, so each loaded video is
     * shown at most once.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Set to true on the first download-progress callback and reset to false when the reward ad's
     * download goes idle.
     */
    private boolean mHasShowDownloadActive = false;


    @Override
    protected int getLayoutID() {

        return R.layout.fragment_main_atcitivy;
    }










    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        WebSettings settings = mWebView.getSettings();
        //打开JavaScriptEnabled属性，使WebView能够执行JavaScript脚本
        settings.setJavaScriptEnabled(true);
        //允许JavaScript自动打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.loadUrl("https://www.weather-app.example/html/carve-up/");
        // Methods of JavaSp that are marked @JavascriptInterface become callable from the page as
        // AndroidJs.showVideo(), AndroidJs.getResData(...) and AndroidJs.goLogin().
        mWebView.addJavascriptInterface(new JavaSp(getActivity()), "AndroidJs");
        // Defaults to "0" when nothing is stored; only the exact string "1" turns on the banner.
        String adBannerFlag= (String) SharePreferencesUtil.get(getActivity(),"adbanner","0");
        // Must run before any ad request, because it creates mTTAdNative and mTTBannerAdNative and
        // looks up express_container_banner.
        initAdView();

        if (adBannerFlag.equals("1")){
            // Holds a single entry and only index 0 is used. The entry asks for a 1080 by 90
            // banner.
            mBannerAdSizeModelList = new ArrayList<>();
            mBannerAdSizeModelList.add(new AdSizeModel("1080*90", 1080, 90, "YOUR_BANNER_CODE_ID"));
            final AdSizeModel bannerSize = mBannerAdSizeModelList.get(0);
            // The ten-second wait runs on its own thread so the UI is not blocked. The request
            // then moves back to the UI thread because loadExpressAd changes views.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    //当前线程sleep10s
                    SystemClock.sleep(10000);
                    // 等待期间页面可能已关闭
                    Activity activity = getActivity();
                    // If the fragment has been detached during the wait, getActivity returns null
                    // and the banner is skipped.
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadExpressAd(bannerSize.codeId, bannerSize.width, bannerSize.height);

                        }
                    });
                }
            }).start();//将Runnable接口的子类对象作为实际参数传递给Thread类的构造函数，启动线程
        }





    }




    public void showAd() {
        // Does nothing when no video is loaded. Clearing the field after showing means that a
        // second call does not replay the same ad.
        if (mttRewardVideoAd != null) {
            //展示广告，并传入广告展示的场景
            mttRewardVideoAd.showRewardVideoAd(getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            mttRewardVideoAd = null;
        }
    }

    public void addAd() {
        // Always asks for a vertical rewarded video; the load callback shows it straight away
        // through showAd.
        loadAd(mIsExpress ? "YOUR_REWARD_VIDEO_CODE_ID" : "YOUR_REWARD_VIDEO_CODE_ID", TTAdConstant.VERTICAL);
    }

    private void loadAd(String codeId, int orientation) {

        //step4:创建AdSlot对象
        AdSlot adSlot = null;
        // Only the express branch sets an accepted view size, of 100 by 200. Both branches set the
        // same reward name, amount, user id and extra data.
        if (mIsExpress) {
            //个性化模板广告需要传入期望广告view的宽、高，单位dp，请传入实际需要的大小，
            //比如：广告下方拼接logo、适配刘海屏等，需要考虑实际广告大小
            //此处仅说明需要传入的参数，并非最优解。
            //AdSlot的更多说明见AdSlot设置项说明
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId) //广告位id
                    .setSupportDeepLink(true)
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(3)  //奖励的数量
                    //模板广告需要设置期望个性化模板广告的大小,单位dp,激励视频场景，只要设置的值大于0即可
                    .setExpressViewAcceptedSize(100, 200)
                    .setUserID("user123")//用户id,必传参数
                    .setMediaExtra("media_extra") //附加参数，可选
                    .setOrientation(orientation) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                    .build();
        } else {
            //此处仅说明需要传入的参数，并非最优解。
            //AdSlot的更多说明见AdSlot设置项说明
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(3)   //奖励的数量
                    .setUserID("user123")//用户id,必传参数
                    .setMediaExtra("media_extra") //附加参数，可选
                    .setOrientation(orientation) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                    .build();
        }
        //step5:请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load errors are only logged, so the page receives no videoCallback for this
                // request.
                Log.e(TAG, "onError: " + code + ", " + message);
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onRewardVideoCached() {
                Log.e(TAG, "onRewardVideoCached");
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e(TAG, "onRewardVideoAdLoad");
                // Stored so that showAd can play it; the listeners are attached before that call.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                        // Records an analytics event each time the video is displayed; the bar
                        // click below records its own event.
                        MobclickAgent.onEvent(getActivity(), "BU_video_display");

                    }

                    @Override
                    public void onAdVideoBarClick() {

                        MobclickAgent.onEvent(getActivity(), "BU_video_click");

                    }

                    @Override
                    public void onAdClose() {
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Log.e("sssss", "onVideoComplete");
                        // Calls the page's videoCallback with the fixed argument 11111. This is
                        // the same call showVideo makes when ads are off, so the page gets the
                        // same signal either way.
                        mWebView.loadUrl("javascript:videoCallback("+ 11111 +")" );
                    }

                    @Override
                    public void onVideoError() {
                    }



                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                        Log.e("sssss", "onRewardVerify");

                    }

                    @Override
                    public void onSkippedVideo() {
                    }

                });

                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // An idle download resets the flag, so the next progress callback counts
                        // as the first again.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        // Only the first progress callback of a download changes the flag; later
                        // ones just log.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;

                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);

                    }
                });


                // Shows the video as soon as its material has loaded, without waiting for
                // onRewardVideoCached, so playback may buffer on a slow network.
                showAd();
            }
        });
    }




























    public void httpDoublePrice() {
    }

    public void httpWatchadvideo() {
    }


    /**
     * The web view calls these methods on its bridge thread, not the UI thread, which is why
     * showVideo and goLogin post their work with runOnUiThread.
     */
    class JavaSp {
        Context context;

        public JavaSp(Context context) {
            this.context = context;
        }

        //showVideo
        @JavascriptInterface
        public String showVideo() {
            ActivityFragment.this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The flag is read again on every call, so a change to the stored value takes
                    // effect without reloading the fragment.
                    String adBannerFlag= (String) SharePreferencesUtil.get(getActivity(),"adbanner","0");
                    if (adBannerFlag.equals("1")){
                        addAd();

                    }else {
                        mWebView.loadUrl("javascript:videoCallback("+ 11111 +")" );
                    }
                }});
            // Returns "android" at once, before the posted work has run; the page learns the video
            // outcome later through videoCallback.
            return "android";
        }

        @JavascriptInterface
        public String getResData(String str) {
            Gson gson = new Gson();
            // Parses the page's JSON into a map. Gson turns JSON numbers into Double, so
            // {"page":1} reaches getHeadData as the string "1.0".
            HashMap<String, Object> map = gson.fromJson(str, new HashMap().getClass());
            Set set = map.keySet();
            //获取所有value的值
            for (Object name : set) {
                Object value = map.get(name);
            }
            // Returns the encrypted string built from the page's fields plus the device and
            // session fields.
            return getHeadData(getActivity(), map);
        }

        @JavascriptInterface
        public String getResData() {
            HashMap<String, Object> map = new HashMap<>();
            // With no arguments, the string contains only the device, app and session fields that
            // getHeadData adds.
            return getHeadData(getActivity(), map);
        }

        @JavascriptInterface
        public String goLogin() {
            ActivityFragment.this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getActivity(), WxLoginActivity.class);
                    // Opens the login screen from the UI thread; the call returns "android" before
                    // that happens.
                    startActivity(intent);
                }});
            return "android";
        }
    }

    /**
     * Builds a JSON object and returns it as an encrypted Base64 string. The caller's entries are
     * added first, and the fixed fields follow. Because addProperty replaces a key that already
     * exists, a page-supplied "token" or "timestamp" is overwritten by the app's own value. A null
     * value in the map throws at toString.
     */
    public String getHeadData(Context context, HashMap<String, Object> map) {
        String key = NetUtils.getFromAssets("api_private_key.text");
        JsonObject headers = new JsonObject();
        //循环遍历
        for (String param : map.keySet()) {
            headers.addProperty(param, map.get(param).toString());
        }

        headers.addProperty("device_id", UuidUtils.getPhoneSign(context));
        headers.addProperty("os", "Android");
        headers.addProperty("os_version", Build.VERSION.RELEASE);
        headers.addProperty("device_name", "");
        headers.addProperty("token", (String)SharePreferencesUtil.get(context,"token",""));
        // The time in milliseconds since the epoch, written as a decimal string.
        headers.addProperty("timestamp", System.currentTimeMillis() + "");
        headers.addProperty("is_rsa", "0");
        headers.addProperty("version", AppinfoUtils.getAppVersionName(context) + "");
        final String channelName = App.getChannelName(context);
        // The channel field is left out entirely when the channel name is null or empty.
        if (!TextUtils.isEmpty(channelName)) {
            headers.addProperty("channel", channelName);
        }
        Log.e("channelName", channelName + "");
        HashMap<String, String> heads = new HashMap<>();
        String xData = "";
        try {
            // Encrypts the JSON with the key read from assets. Line breaks are then removed from
            // the Base64 output so the result is a single line. If encryption throws, the stack
            // trace is printed and an empty string is returned.
            xData = NetUtils.encryptByPrivateKeyToBase64(headers.toString().trim(), key);
            xData = xData.replaceAll("\r|\n", "");
            heads.put("X-Data", xData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return xData;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the page on every resume, including the first one after init has called loadUrl.
        mWebView.reload();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner if one was loaded; a fragment whose flag was off has nothing to
        // destroy.
        if (mTTBannerAd != null) {
            mTTBannerAd.destroy();
        }
    }






    /**
     * Describes one banner size. width and height become the express view's accepted size, and
     * codeId becomes the ad slot id.
     */
    public static class AdSizeModel {
        public String adSizeName;
        public int width;
        public int height;
        public String codeId;

        public AdSizeModel(String adSizeName, int width, int height, String codeId) {
            this.adSizeName = adSizeName;
            this.width = width;
            this.height = height;
            this.codeId = codeId;
        }
    }
    private List<AdSizeModel> mBannerAdSizeModelList;
    private String mVerticalCodeId;
    private String mHorizontalCodeId;
    /**
     * Set when a banner starts to render, and used by the render callbacks to log how long
     * rendering took.
     */
    private long startTime = 0;
    private TTAdNative mTTBannerAdNative;

    private void initTTSDKConfig() {
        TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());
    }

    private void initAdView() {

        //step2:(可选，强烈建议在合适的时机调用):申请部分权限，如read_phone_state,防止获取不了imei时候，下载类广告没有填充的问题。
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());

        //step3:创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = ttAdManager.createAdNative(getActivity().getApplicationContext());

        mTTBannerAdNative = ttAdManager.createAdNative(getActivity().getApplicationContext());
        // The container into which a successfully rendered banner view is placed.
        express_container_banner = (FrameLayout) findViewById(R.id.express_container_banner);
    }


    /**
     * 加载模版广告
     */
    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        // Clears any previous banner before the new request is made.
        express_container_banner.removeAllViews();
        //设置广告请求参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
        //请求广告
        mTTBannerAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {

                // On a load error the container is left empty rather than showing a stale banner.
                express_container_banner.removeAllViews(); //清空ExpressContainer所有view


            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result is ignored, and any earlier banner object stays in
                // mTTBannerAd.
                if (ads == null || ads.size() == 0) {

                    return;
                }
                // Only the first ad is used, which matches the request for a single ad with
                // setAdCount(1).
                mTTBannerAd = ads.get(0);
                bindAdListener(mTTBannerAd, express_container_banner);
                startTime = System.currentTimeMillis();
                // The banner view arrives later, in onRenderSuccess or onRenderFail as set up by
                // bindAdListener.
                mTTBannerAd.render();//调用render以后才会返回广告view, 返回view失败会走onRenderFail， 返回view成功会走onRenderSuccess
            }
        });
    }

    /**
     * 绑定广告事件
     */
    private void bindAdListener(TTNativeExpressAd ad, FrameLayout container) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Logs the milliseconds since render started; for example, a start at 1000 and a
                // failure at 1350 logs 350.
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                // Replaces whatever the container holds with the newly rendered view.
                container.removeAllViews();
                container.addView(view);


            }
        });
        //dislike设置
        bindDislike(ad, false, container);
        // The download listener is attached only to ads whose interaction type is download; any
        // other ad returns here.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        //设置下载监听
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;

                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    /**
     * 设置广告的不喜欢, 注意：强烈建议设置该逻辑，如果不设置dislike按钮，会严重影响用户体验，甚至影响流量变现。
     *
     * @param ad
     * @param customStyle 是否自定义样式，true:样式自定义
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle, FrameLayout container) {
        // When custom style is requested but the ad has no filter words, the method returns
        // without setting any dislike handling.
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(getActivity(), words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {

                    //移除整个广告ExpressView
                    container.removeAllViews();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {

                //用户选择不喜欢原因后，移除广告展示
                container.removeAllViews();
            }

            @Override
            public void onCancel() {
            }
        });
    }


}

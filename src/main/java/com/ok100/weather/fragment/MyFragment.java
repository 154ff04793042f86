/*
 * Shows the user's coin and cash balances, nickname and avatar, sends taps to other screens or to
 * a balance request, and can show one banner ad. init requests user info, and when the stored
 * "adbanner" flag is "1" it finds the ad container, creates the ad client and, ten seconds later
 * on the UI thread, requests a banner. The loaded ad then passes through bindAdListener and
 * bindDislike, which fill or clear mExpressContainer. User info is fetched again on resume and
 * when the tab becomes visible, and the parsed bean is read by the withdrawal tap; onDestroy
 * releases the last loaded ad.
 */
package com.ok100.weather.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.ok100.weather.R;
import com.ok100.weather.activity.MyAskCodeActivity;
import com.ok100.weather.activity.SettingActivity;
import com.ok100.weather.activity.TixianActivity;
import com.ok100.weather.activity.UserInfoActivity;
import com.ok100.weather.adfile.DislikeDialog;
import com.ok100.weather.adfile.TTAdManagerHolder;
import com.ok100.weather.base.BaseFragment;
import com.ok100.weather.bean.FragmentBalanceBean;
import com.ok100.weather.bean.UserInfoBean;
import com.ok100.weather.dialog.MakeMoneyDialog;
import com.ok100.weather.net.HttpOnNextListener;
import com.ok100.weather.net.HttpPostService;
import com.ok100.weather.net.NetUtils;
import com.ok100.weather.utils.SharePreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的
 */
public class MyFragment extends BaseFragment {


    /**
     * The view fields below are assigned from the inflated layout by MyFragment_ViewBinding and
     * set back to null by its unbind.
     */
    @BindView(R.id.rl_login)
    LinearLayout rlLogin;
    @BindView(R.id.tv_my_jinbi)
    TextView tvMyJinbi;
    @BindView(R.id.tv_my_yue)
    TextView tvMyYue;
    @BindView(R.id.ll_my_ask)
    LinearLayout llMyAsk;
    @BindView(R.id.ll_my_info)
    LinearLayout llMyInfo;
    @BindView(R.id.ll_my_money)
    LinearLayout llMyMoney;
    @BindView(R.id.ll_my_setting)
    LinearLayout llMySetting;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.ll_jine)
    LinearLayout llJine;
    @BindView(R.id.rl_jine)
    RelativeLayout rlJine;
    @BindView(R.id.iv_head)
    ImageView ivHead;

    /**
     * Result of the last successful httpBalance call; it stays null until then, and showDialog
     * does nothing while it is null.
     */
    FragmentBalanceBean fragmentBalanceBean;


    /**
     * Supplies the layout id to BaseFragment.
     */
    @Override
    protected int getLayoutID() {
        return R.layout.fragment_main_my;
    }

    /**
     * Starts the user-info request first, then sets up the banner only if the preference under
     * "adbanner" reads "1"; with the default "0" no ad code runs and mTTAd stays null.
     */
    @Override
    protected void init(Bundle savedInstanceState, View view) {
        httpUserinfo(false);
        if (((String) SharePreferencesUtil.get(getActivity(), "adbanner", "0")).equals("1")) {
            initAdView();
            // A single size entry: its width 1080 and height 90 become the accepted express view
            // size, and its code id becomes the ad slot id.
            mBannerAdSizeModelList = new ArrayList<>();
            mBannerAdSizeModelList.add(new AdSizeModel("1080*90", 1080, 90, "945199160"));

            // The ad client must exist before loadExpressAd runs, because that method calls
            // mTTAdNative directly.
            initTTSDKConfig();
            final AdSizeModel bannerSize = mBannerAdSizeModelList.get(0);
            // A plain thread sleeps 10000 ms so the banner request starts about ten seconds after
            // init without blocking the UI thread; the request itself is posted back with
            // runOnUiThread because loadExpressAd touches mExpressContainer.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(10000);
                    // 等待期间页面可能已关闭
                    Activity activity = getActivity();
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
            }).start();
        }

    }


    /**
     * Receives clicks on the six views wired by MyFragment_ViewBinding; the login row does nothing
     * here, and the money row shows its dialog only after the balance response arrives.
     */
    @OnClick({R.id.rl_login, R.id.ll_my_ask, R.id.ll_my_info, R.id.ll_my_money, R.id.ll_my_setting, R.id.rl_jine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_login:
                break;
            case R.id.ll_my_ask:
                startActivity(new Intent(getActivity(), MyAskCodeActivity.class));
                break;
            case R.id.ll_my_info:
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.ll_my_money:
                httpBalance();
                break;
            case R.id.ll_my_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.rl_jine:
                Intent intent = new Intent(getActivity(), TixianActivity.class);
                if (defultResultBean != null) {
                    // The coin balance is cast to int, dropping any fractional part, and sent as
                    // the string extra "macoin"; if user info has not loaded yet the extra is left
                    // out.
                    intent.putExtra("macoin", "" + (int) defultResultBean.getCoin_balance());
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * Opens MakeMoneyDialog with the explain text from the last balance response, through the base
     * class's showDialog under the tag "makeMoneyDialog".
     */
    public void showDialog() {
        if (fragmentBalanceBean != null) {
            MakeMoneyDialog makeMoneyDialog = new MakeMoneyDialog(getActivity(), fragmentBalanceBean.getExplain());
            showDialog(makeMoneyDialog, "makeMoneyDialog");
        }
    }

    /**
     * Latest parsed user-info response; it is null until the first success and is read by the
     * amount-row click.
     */
    UserInfoBean defultResultBean;

    /**
     * Sends a user-info request with no parameters through NetUtils without a progress indicator;
     * onConnect chooses service.userinfo(), and onNext parses the JSON string with Gson.
     */
    public void httpUserinfo(final boolean sendtip) {

        HashMap<String, String> map = new HashMap<>();
        NetUtils.getNetNoProgress(getActivity(), map, new HttpOnNextListener<String>() {
            @Override
            public void onNext(String o) {
                Gson gson = new Gson();
                defultResultBean = gson.fromJson(o, UserInfoBean.class);
                // Coins are shown cast to int, while cash is shown as the value's own string form.
                tvMyJinbi.setText("" + (int) defultResultBean.getCoin_balance());
                tvMyYue.setText("" + defultResultBean.getCash_balance());
                tvLogin.setVisibility(View.GONE);
                // Name and avatar are filled only while the label still reads "游客", so after the
                // first success later refreshes update the balances but leave the name and avatar
                // as they are.
                if (tvUsername.getText().equals("游客")) {
                    tvUsername.setText(defultResultBean.getNick());
                    // The avatar is cropped to a circle and skips both Glide's disk cache and its
                    // memory cache, so each load fetches the image again.
                    RequestOptions requestOptions = RequestOptions.circleCropTransform()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true);
                    Glide.with(getActivity()).load(defultResultBean.getAvatar()).apply(requestOptions).into(ivHead);
                }
            }

            @Override
            public Flowable onConnect(HttpPostService service) {
                return service.userinfo();
            }
        });
    }

    /**
     * Unlike httpUserinfo this uses NetUtils.getNet; the response replaces fragmentBalanceBean and
     * the dialog opens at once, showing the newest explain text.
     */
    public void httpBalance() {
        HashMap<String, String> map = new HashMap<>();
        NetUtils.getNet(getActivity(), map, new HttpOnNextListener<String>() {
            @Override
            public void onNext(String o) {
                Gson gson = new Gson();
                fragmentBalanceBean = gson.fromJson(o, FragmentBalanceBean.class);
                showDialog();
            }

            @Override
            public Flowable onConnect(HttpPostService service) {
                return service.infobalance();
            }
        });
    }

    /**
     * Refreshes user info when the tab becomes visible only if the fragment is already resumed,
     * which covers switching tabs inside a running screen; hiding the tab triggers nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // fragment可见：切换回后台resumed不会被调用
            // fragment不可见：锁屏、切换至后台、跳转其他activity
            if (isResumed()) {

                httpUserinfo(true);

            }

        } else {


            if (isResumed()) {

            }
        }
    }

    /**
     * Refreshes user info on every resume, for example when returning from the info or withdrawal
     * screens, but only while the inherited isVisible flag is true.
     */
    @Override
    public void onResume() {

        super.onResume();
        Log.e("TaskFragment", "MyFragment");
        if (isVisible) {
            httpUserinfo(true);
        }
    }

    /**
     * mTTAd is null when no ad has loaded, for example with the banner flag off, so it is
     * destroyed only when present.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    /**
     * Banner广告位尺寸列表
     **/
    private List<AdSizeModel> mBannerAdSizeModelList;

    private Context mContext;
    /**
     * Created in initTTSDKConfig, which runs only when the banner flag is on.
     */
    private TTAdNative mTTAdNative;
    /**
     * Host for the banner, found by initAdView; every ad callback either clears it or fills it.
     */
    private FrameLayout mExpressContainer;
    /**
     * Most recently loaded ad, kept so that onDestroy can destroy it.
     */
    private TTNativeExpressAd mTTAd;

    private TTAdDislike mTTAdDislike;
    /**
     * Set when rendering starts, so the render callbacks can log the elapsed milliseconds.
     */
    private long startTime = 0;
    private boolean mHasShowDownloadActive = false;

    /**
     * Both calls go through the shared TTAdManagerHolder instance and use the current activity.
     */
    private void initTTSDKConfig() {
        //step1:创建TTAdNative对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
        //step2:申请部分权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());
    }


    /**
     * Uses BaseFragment's findViewById; it must run before any loadExpressAd call, since that
     * method dereferences the container.
     */
    private void initAdView() {

        mExpressContainer = (FrameLayout) findViewById(R.id.express_container);

    }

    /**
     * Clears any earlier banner, then asks for one ad of the given accepted size; on error the
     * container is emptied, and on success the first ad gets its listeners and starts rendering,
     * with its view attached only later in onRenderSuccess.
     */
    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        mExpressContainer.removeAllViews();
        //创建TT广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1条
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)//期望模板广告view的size
                .build();
        //调用loadBannerExpressAd()方法请求广告
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            //请求失败的回调
            @Override
            public void onError(int code, String message) {
                //加载失败，清空广告容器
                mExpressContainer.removeAllViews();

            }

            //请求成功的回调
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list leaves the container empty, because it was cleared when the
                // request started.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();//调用render方法开始渲染，结果在ExpressAdInteractionListener中回调

            }
        });
    }

    /**
     * Wires the render and interaction callbacks, then the default dislike flow, and adds a
     * download listener only for download-type ads.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            //广告被点击
            @Override
            public void onAdClicked(View view, int type) {
                // Clicks and displays are reported as analytics events through MobclickAgent.
                MobclickAgent.onEvent(getActivity(), "BU_banner_click");
            }

            //广告展示
            @Override
            public void onAdShow(View view, int type) {
                MobclickAgent.onEvent(getActivity(), "BU_banner_display");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // On render failure only the elapsed time is logged, and the container stays
                // empty.
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                //渲染成功展示广告
                mExpressContainer.removeAllViews();
                // Clearing first leaves exactly one ad view in the container, even if rendering
                // succeeds more than once.
                mExpressContainer.addView(view);
            }
        });
        // Passing false selects the SDK's built-in dislike popup rather than DislikeDialog.
        bindDislike(ad, false);

        // 4：下载类广告
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            // Ads of any other interaction type return here without a download listener.
            return;
        }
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
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }


    /**
     * With customStyle, builds a DislikeDialog from the ad's filter words and returns early if
     * there are none; otherwise it registers the SDK's default popup. In both cases, choosing a
     * reason empties the container, so the banner is gone until the next load.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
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
                    //用户选择不喜欢原因后，移除广告展示
                    mExpressContainer.removeAllViews();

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
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
            }
        });
    }


    /**
     * 广告位尺寸
     **/
    public static class AdSizeModel {
        /**
         * Public fields read directly in init: width and height go to setExpressViewAcceptedSize
         * and codeId goes to setCodeId, while adSizeName is only stored.
         */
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
}

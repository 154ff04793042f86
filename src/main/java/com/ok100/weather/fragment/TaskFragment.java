/*
 * Runs a task-and-reward screen that loads the task list, the sign-in strip and the user's
 * balances from the server into two lists and two labels, then acts on taps on a task's button.
 * When a task has more completions than claimed rewards, a full-screen overlay is added to rlBg.
 * Its first button claims the reward directly. Its second button loads a rewarded video, and that
 * video's completion claims a doubled reward; isdoulbleAd carries the choice into httpFetchcoin. A
 * successful claim opens a second overlay showing the coin amount and refreshes the balance and
 * tasks. Tasks with nothing to claim instead open another screen, switch MainWeatherActivity's
 * page, or post a sign-in or clock-in and reload the lists. addAd must run before any ad load,
 * because it creates the ad-native objects those loads use.
 */
package com.ok100.weather.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ok100.weather.R;
import com.ok100.weather.activity.AdtextActivity;
import com.ok100.weather.activity.BingPhoneActivity;
import com.ok100.weather.activity.MainWeatherActivity;
import com.ok100.weather.activity.TixianActivity;
import com.ok100.weather.activity.WxLoginActivity;
import com.ok100.weather.adapter.MyInfoAdapter;
import com.ok100.weather.adapter.MyTaskAdapter;
import com.ok100.weather.adfile.DislikeDialog;
import com.ok100.weather.adfile.TTAdManagerHolder;
import com.ok100.weather.base.BaseFragment;
import com.ok100.weather.bean.ActivitySignBean;
import com.ok100.weather.bean.ClockAtBean;
import com.ok100.weather.bean.GetIconBean;
import com.ok100.weather.bean.GotoSignBean;
import com.ok100.weather.bean.TaskListBean;
import com.ok100.weather.bean.UserInfoBean;
import com.ok100.weather.net.HttpOnNextListener;
import com.ok100.weather.net.HttpPostService;
import com.ok100.weather.net.NetUtils;
import com.ok100.weather.utils.SharePreferencesUtil;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment whose layout comes from getLayoutID and whose setup runs in init; data is refreshed
 * again from onResume and setUserVisibleHint.
 */
public class TaskFragment extends BaseFragment {

    /**
     * Horizontal strip filled from the sign-in endpoint; a tap on the item at myInfoAdapter.sign
     * posts a sign-in.
     */
    @BindView(R.id.recycle_jinbi)
    RecyclerView recycleJinbi;
    /**
     * Fed only by httpctivitysignGet, which replaces its whole data set on each response.
     */
    MyInfoAdapter myInfoAdapter;
    /**
     * Fed by httpUsercash; its item positions must match listTaskAdapter so a click position finds
     * the right task.
     */
    MyTaskAdapter myTaskAdapter;
    @BindView(R.id.recycle_task)
    RecyclerView recycleTask;
    /**
     * Parent for both overlays: each one is added here as a match-parent child and removed by its
     * own buttons.
     */
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.tv_my_jinbi)
    TextView tvMyJinbi;
    @BindView(R.id.tv_my_money)
    TextView tvMyMoney;
    /**
     * Kept equal to the adapter's data so that onItemChildClick can index it by position; cleared
     * and refilled on every task response.
     */
    List<TaskListBean.ListBean> listTaskAdapter = new ArrayList<>();
    /**
     * Null until the first user-info response arrives, which is why the cash_out_first branch
     * checks it before reading the balance.
     */
    UserInfoBean userInfoBean;


    /**
     * Reassigned each time an overlay is inflated, so these view fields point at the most recently
     * shown overlay.
     */
    ImageView iv_zendonghua_shuidi;

    TextView tv_commit_ad1;
    TextView tv_commit_ad2;
    TextView tv_title_ad;

    /**
     * Holds the countdown of the latest overlay and is overwritten by the next one; each timer
     * cancels itself in onFinish.
     */
    CountDownTimer counDownstart;

    /**
     * Set false by the plain claim button, and set true by the double button and by
     * onVideoComplete; httpFetchcoin reads it to decide whether to send is_double, so it must be
     * set before httpgeticon runs.
     */
    private boolean isdoulbleAd;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_main_task;
    }

    @Override
    protected void init(Bundle savedInstanceState, View parent) {

        // Both adapters start empty and receive their data from the network callbacks started
        // further down.
        myInfoAdapter = new MyInfoAdapter(getActivity());
        myTaskAdapter = new MyTaskAdapter(getActivity());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Horizontal orientation makes the sign-in items scroll sideways instead of stacking.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleJinbi.setLayoutManager(linearLayoutManager);
        recycleJinbi.setAdapter(myInfoAdapter);
        recycleTask.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleTask.setAdapter(myTaskAdapter);
        myTaskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tv_commit child is handled; clicks on any other child view fall through
                // and do nothing.
                int id = view.getId();
                if (id == R.id.tv_commit) {
                    String nid = listTaskAdapter.get(position).getNid();
                    int is_tasked_num = listTaskAdapter.get(position).getIs_tasked_num();
                    int is_fetched_num = listTaskAdapter.get(position).getIs_fetched_num();
                    // Decision example: with max_num 3, tasked 3 and fetched 3, nothing is left,
                    // so it returns. With tasked 3 and fetched 2, it falls through to the overlay
                    // branch. With max_num 3, tasked 2 and fetched 2, it goes to the task's own
                    // action.
                    if (is_tasked_num >= listTaskAdapter.get(position).getMax_num()) {//任务次数已完成
                        if (is_fetched_num >= is_tasked_num) //奖励已全部领取
                            return;
                    }
                    // Any is_double value other than 0 shows both overlay buttons. The nid is
                    // passed along so that the later reward claim names this task.
                    if (is_fetched_num < is_tasked_num) {//需要看广告
                        if (listTaskAdapter.get(position).getIs_double() == 0) {
                            addOneGuanggao(false, nid);
                        } else {
                            addOneGuanggao(true, nid);
                        }
                    } else {
                        // The nid is compared with equals, so it must be non-null. "registered",
                        // "sign_remind" and any unknown nid do nothing.
                        if (nid.equals("signed")) {
                            httpctivitysignPost();
                        } else if (nid.equals("registered")) {

                        } else if (nid.equals("bind_phone")) {
                            // The cast requires the fragment to be hosted by MainWeatherActivity,
                            // or a ClassCastException is thrown. The location comes from the
                            // activity instance, and province, city and area come from its static
                            // fields.
                            MainWeatherActivity weatherActivity = (MainWeatherActivity) getActivity();
                            Intent intentBing = new Intent(getActivity(), BingPhoneActivity.class);
                            intentBing.putExtra("locationX", weatherActivity.locationX);
                            intentBing.putExtra("locationY", weatherActivity.locationY);
                            intentBing.putExtra("province", MainWeatherActivity.province);
                            intentBing.putExtra("city", MainWeatherActivity.city);
                            intentBing.putExtra("area", MainWeatherActivity.area);
                            startActivity(intentBing);
                        } else if (nid.equals("bind_wechat")) {
                            MainWeatherActivity weatherActivity = (MainWeatherActivity) getActivity();
                            Intent intentwxlogin = new Intent(getActivity(), WxLoginActivity.class);
                            intentwxlogin.putExtra("locationX", weatherActivity.locationX);
                            intentwxlogin.putExtra("locationY", weatherActivity.locationY);
                            intentwxlogin.putExtra("province", MainWeatherActivity.province);
                            intentwxlogin.putExtra("city", MainWeatherActivity.city);
                            intentwxlogin.putExtra("area", MainWeatherActivity.area);
                            startActivity(intentwxlogin);
                        } else if (nid.equals("cash_out_first")) {
                            Intent intentTixian = new Intent(getActivity(), TixianActivity.class);
                            // Before user info has loaded, TixianActivity is started without the
                            // macoin extra.
                            if (userInfoBean != null)
                                intentTixian.putExtra("macoin", userInfoBean.getCoin_balance() + "");
                            startActivity(intentTixian);
                        } else if (nid.equals("get_coin")) {
                            MainWeatherActivity weatherActivity = (MainWeatherActivity) getActivity();
                            // Switches the host to page 0 without animation; the second argument
                            // is passed as false.
                            weatherActivity.setCurrentPage(0, false);
                        } else if (nid.equals("video")) {
                            startActivity(new Intent(getActivity(), AdtextActivity.class));
                        } else if (nid.equals("clock_in")) {
                            httpactivitycarvePost();

                        } else if (nid.equals("seven_days")) {
                            MainWeatherActivity weatherActivity = (MainWeatherActivity) getActivity();
                            weatherActivity.setCurrentPage(0, false);
                            // Scrolls only after the page switch, so that the list being scrolled
                            // is on the page now showing.
                            weatherActivity.scollListToSevenDayList();
                        } else if (nid.equals("weather")) {
                            MainWeatherActivity weatherActivity = (MainWeatherActivity) getActivity();
                            weatherActivity.setCurrentPage(0, false);
                        } else if (nid.equals("sign_remind")) {

                        }
                    }
                }
            }
        });

        myInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a tap on the position the adapter marks as sign posts a sign-in; taps on
                // other items are ignored.
                if (myInfoAdapter.sign == position) {
                    httpctivitysignPost();
                }


            }
        });

        // These requests complete asynchronously and in no fixed order. addAd runs synchronously,
        // so the ad-native objects already exist before the delayed banner load runs.
        httpUsercash();//请求任务数据
        httpctivitysignGet();//请求签到数据
        httpUserinfo();
        addAd();

        // The preference is read as a String with default "0"; only the exact value "1" turns on
        // the banner here and the express ad in the overlays.
        String adbanner = (String) SharePreferencesUtil.get(getActivity(), "adbanner", "0");
        if (adbanner.equals("1")) {
            initAdView();
            mBannerAdSizeModelList = new ArrayList<>();
            // A single 1080 by 90 size model is added, and only index 0 is read below.
            mBannerAdSizeModelList.add(new AdSizeModel("1080*90", 1080, 90, "945199160"));
            initTTSDKConfig();

            final AdSizeModel bannerSize = mBannerAdSizeModelList.get(0);
            //延迟10秒后加载banner广告
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(10000);
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() { //更新UI
                            loadExpressAd(bannerSize.codeId, bannerSize.width, bannerSize.height);
                        }
                    });
                }
            }).start();
        }
    }


    /**
     * Banner request parameters: width and height are passed as the accepted express size, and
     * codeId is the ad slot id; adSizeName is stored but not read in this class.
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

    //列表接口
    public void httpUsercash() {

        // The map stays empty because this endpoint is called without parameters.
        HashMap<String, String> map = new HashMap<>();
        NetUtils.getNetNoProgress(getActivity(), map, new HttpOnNextListener<String>() {
            @Override
            public Flowable onConnect(HttpPostService service) {
                return service.taskget();
            }

            @Override
            public void onNext(String resulte) {
                Gson gson = new Gson();
                // The response arrives as a JSON string and is parsed by Gson; getList supplies
                // both the local copy and the adapter.
                TaskListBean taskListBean = gson.fromJson(resulte, TaskListBean.class);
                // Clear-then-addAll keeps the same list object while replacing its contents with
                // the newest response.
                listTaskAdapter.clear();
                listTaskAdapter.addAll(taskListBean.getList());
                myTaskAdapter.setNewData(taskListBean.getList());

            }
        });


    }

    //任务栏签到列表接口
    public void httpctivitysignGet() {

        HashMap<String, String> map = new HashMap<>();
        NetUtils.getNet(getActivity(), map, new HttpOnNextListener<String>() {
            @Override
            public Flowable onConnect(HttpPostService service) {
                return service.activitysignGet();
            }

            @Override
            public void onNext(String resulte) {
                Gson gson = new Gson();
                ActivitySignBean signBean = gson.fromJson(resulte, ActivitySignBean.class);
                // Replaces the strip's items with the server's current sign-in list.
                myInfoAdapter.setNewData(signBean.getList());

            }
        });


    }

    //任务栏签到
    public void httpctivitysignPost() {

        HashMap<String, String> map = new HashMap<>();
        NetUtils.getNet(getActivity(), map, new HttpOnNextListener<String>() {
            @Override
            public Flowable onConnect(HttpPostService service) {
                return service.activitysignPost();
            }

            @Override
            public void onNext(String resulte) {
                Gson gson = new Gson();
                GotoSignBean signBean = gson.fromJson(resulte, GotoSignBean.class);
                // After any successful response, a toast confirms the action, and the task and
                // strip requests run again so the signed task and item update.
                Toast.makeText(getActivity(), "签到完成", Toast.LENGTH_SHORT).show();
                httpUsercash();
                httpctivitysignGet();

            }
        });


    }

    //打卡接口
    public void httpactivitycarvePost() {

        HashMap<String, String> map = new HashMap<>();
        NetUtils.getNet(getActivity(), map, new HttpOnNextListener<String>() {
            @Override
            public Flowable onConnect(HttpPostService service) {
                return service.activitycarvePost();
            }

            @Override
            public void onNext(String resulte) {
                Gson gson = new Gson();
                ClockAtBean signBean = gson.fromJson(resulte, ClockAtBean.class);

                // Same refresh as after a sign-in, so the clock_in task's counts and the strip are
                // reloaded.
                Toast.makeText(getActivity(), "打卡成功", Toast.LENGTH_SHORT).show();

                httpUsercash();
                httpctivitysignGet();

            }
        });


    }


    /**
     * 添加 单个广告积分 弹窗
     * isDouble 是否是双倍广告
     */
    private void addOneGuanggao(boolean isDouble, String titlename) {
        // Builds the claim overlay. The view fields are repointed at this overlay's views, so
        // later code such as initAd targets it.
        View view_root = View.inflate(getActivity(), R.layout.add_ad_view, null);
        TextView tv_time = view_root.findViewById(R.id.tv_time);
        iv_zendonghua_shuidi = view_root.findViewById(R.id.iv_zendonghua_shuidi);
        tv_title_ad = view_root.findViewById(R.id.tv_title_ad);
        tv_commit_ad1 = view_root.findViewById(R.id.tv_commit_ad1);
        tv_commit_ad2 = view_root.findViewById(R.id.tv_commit_ad2);

        RelativeLayout rlad = view_root.findViewById(R.id.rl_ad);
        // initAd loads its express ad into this container, so it must be set before initAd is
        // called at the end of this method.
        mExpressContainer = view_root.findViewById(R.id.express_container);

        // Lottie plays guangquan3.json in a loop, with its images taken from the images assets
        // folder.
        final LottieAnimationView mGuangquan = view_root.findViewById(R.id.lottieAnimationView);
        mGuangquan.setImageAssetsFolder("images");
        mGuangquan.setAnimation("guangquan3.json");
        mGuangquan.loop(true);
        mGuangquan.playAnimation();
        iv_zendonghua_shuidi.setImageResource(R.mipmap.shenmidali);

        //是否是双倍广告
        if (isDouble) {

            // A double task shows both buttons, and a single task hides the second one with GONE
            // so it takes no space.
            tv_commit_ad1.setVisibility(View.VISIBLE);
            tv_commit_ad2.setVisibility(View.VISIBLE);

        } else {
            tv_commit_ad1.setVisibility(View.VISIBLE);
            tv_commit_ad2.setVisibility(View.GONE);

        }
        // Match-parent in both directions makes the overlay cover all of rlBg.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlBg.addView(view_root, layoutParams);

        // Closing removes the overlay without claiming anything; it only responds once the
        // countdown has re-enabled clicking.
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGuangquan.clearAnimation();
                rlBg.removeView(view_root);
            }
        });
        tv_commit_ad1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is removed first, then the plain claim is sent with the double flag
                // cleared.
                rlBg.removeView(view_root);

                isdoulbleAd = false;
                httpgeticon(titlename);
            }
        });
        tv_commit_ad2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video is played by showAd from onRewardVideoAdLoad once it has loaded; the
                // showAd call here only plays a video already held in mttRewardVideoAd.
                rlBg.removeView(view_root);
                isdoulbleAd = true;

                loadAd("945179480", TTAdConstant.VERTICAL, titlename);
                showAd();

            }
        });

        // The close button starts disabled and becomes usable only in onFinish.
        tv_time.setClickable(false);
        // The timer runs 3000 ms in 1000 ms ticks. Each tick shows the remaining whole seconds by
        // integer division, for example 2400 ms left shows 2.
        counDownstart = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tv_time != null)
                    tv_time.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                // At the end the digits are cleared, the close icon is shown, and clicking is
                // enabled.
                if (tv_time != null) {
                    tv_time.setText("");
                    tv_time.setBackgroundResource(R.mipmap.ad_close);
                    tv_time.setClickable(true);
                }
                cancel();
            }
        }.start();

        // The overlay's express ad is loaded only when adbanner is "1"; otherwise its container
        // stays empty.
        String adbanner = (String) SharePreferencesUtil.get(getActivity(), "adbanner", "0");
        if (adbanner.equals("1")) {
            initAd();

        }

    }

    /**
     * 用户信息接口
     */
    public void httpUserinfo() {

        // Requested without parameters; the response replaces userInfoBean and updates both
        // balance labels.
        HashMap<String, String> map = new HashMap<>();
        NetUtils.getNetNoProgress(getActivity(), map, new HttpOnNextListener<String>() {
            @Override
            public Flowable onConnect(HttpPostService service) {
                return service.userinfo();
            }

            @Override
            public void onNext(String resulte) {

                Gson gson = new Gson();
                userInfoBean = gson.fromJson(resulte, UserInfoBean.class);
                // The coin balance is cast to int, which drops the fraction, for example 152.7
                // shows "152". The cash balance is shown with "≈" before it and 元 after it.
                tvMyJinbi.setText(((int) userInfoBean.getCoin_balance()) + "");
                tvMyMoney.setText("≈" + userInfoBean.getCash_balance() + "元");


            }
        });
    }

    /**
     * 领奖接口
     */
    public void httpFetchcoin(String nid) {

        // nid is always sent, and is_double=1 is added only when isdoulbleAd is true; otherwise
        // the key is left out.
        HashMap<String, String> map = new HashMap<>();
        map.put("nid", nid);
        if (isdoulbleAd) {
            map.put("is_double", "1");
        }
        NetUtils.getNet(getActivity(), map, new HttpOnNextListener<String>() {
            @Override
            public Flowable onConnect(HttpPostService service) {
                return service.fetchcoin();
            }

            @Override
            public void onNext(String resulte) {
                Gson gson = new Gson();
                GetIconBean iconBean = gson.fromJson(resulte, GetIconBean.class);

                // The shown amount is amount times multiple, for example 50 × 2 = 100. User info
                // and tasks are then reloaded so the balance and claimed counts update.
                addOneGuanggaoIcon(iconBean.getAmount() * iconBean.getMultiple());
                httpUserinfo();
                httpUsercash();


            }
        });
    }

    /**
     * Refreshes tasks and user info when the fragment becomes visible while already resumed.
     * Before it is resumed, onResume does the loading instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isResumed()) {
                httpUsercash();
                httpUserinfo();
                //fragment可见时执行加载数据或者进度条等
            }
        } else {
            if (isResumed()) {
                //fragment不可见时不执行操作
            }
        }
    }

    /**
     * Releases both express ads, the banner and the overlay ad, when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        if (mTTBannerAd != null) {
            mTTBannerAd.destroy();
        }
    }

    /**
     * Tasks reload on every resume, but user info reloads only when the base class's isVisible
     * flag is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("TaskFragment", "TaskFragment");
        httpUsercash();
        if (isVisible)
            httpUserinfo();
    }


    /**
     * Goes straight to httpFetchcoin with the task's nid; the double flag must already be set.
     */
    public void httpgeticon(String nid) {
        httpFetchcoin(nid);

    }

    //广告



    public void showAd() {
        // Shows the held video once, then clears the reference so the same ad object is not shown
        // a second time.
        if (mttRewardVideoAd != null) {
            //设置Rit的场景值
            mttRewardVideoAd.showRewardVideoAd(getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            mttRewardVideoAd = null;
        }
    }


    /**
     * Set in onRewardVideoAdLoad and cleared by showAd, so it is non-null only between loading and
     * showing.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Shared by the rewarded-video and express-ad download listeners; it becomes true on the first
     * active-download callback, and the rewarded listener's onIdle resets it.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * Created in addAd and used by loadAd and initAd, so both need addAd to have run first.
     */
    private TTAdNative mTTAdNative;

    /**
     * Requests the SDK permissions, then creates two ad-native objects from the application
     * context; getActivity must be non-null at this point.
     */
    public void addAd() {
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());
        //创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = ttAdManager.createAdNative(getActivity().getApplicationContext());

        mTTBannerAdNative = ttAdManager.createAdNative(getActivity().getApplicationContext());

    }


    /**
     * Never reassigned in this class, so loadAd takes the non-express builder.
     */
    private boolean mIsExpress = false; //是否请求模板广告

    /**
     * 加载广告
     *
     * @param codeId      广告代码
     */
    private void loadAd(String codeId, int orientation, String titlename) {
        // Both builders set the same reward name, amount 3, user id, media extra and orientation;
        // only the express one adds a 100 by 200 accepted size.
        AdSlot adSlot;
        if (mIsExpress) {
            //个性化模板广告需要传入期望广告view的宽、高，单位dp
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(3)  //奖励的数量
                    .setExpressViewAcceptedSize(100, 200)
                    .setUserID("user123")//用户id,必传参数
                    .setMediaExtra("media_extra") //附加参数，可选
                    .setOrientation(orientation) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    //是否支持DeepLink,true支持直接下载app，FALSE支持点击下载或拨打电话或浏览网页
                    .setSupportDeepLink(true)
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(3)  //奖励的数量
                    //用户id,必传参数 setUserID 必须设置，不能为空。
                    .setUserID("user123")//用户id,必传参数
                    //附加参数 setMediaExtra 设置为非空，不影响正常使用。
                    .setMediaExtra("media_extra") //附加参数，可选
                    .setOrientation(orientation) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                    .build();
        }
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("TaskFragment", "onError: " + code + ", " + message);
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onRewardVideoCached() {
                Log.e("TaskFragment", "onRewardVideoCached");

            }


            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e("TaskFragment", "onRewardVideoAdLoad");

                // The ad is stored first so that the listeners and the showAd call below all act
                // on this ad.
                mttRewardVideoAd = ad;
                //设置激励视频的交互监听器
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override //广告展示
                    public void onAdShow() {
                        Log.e("sssss", "onAdShow");

                    }

                    @Override //广告展示时显示右上角的视频icon点击时回调
                    public void onAdVideoBarClick() {
                        Log.e("sssss", "onAdVideoBarClick");

                    }

                    @Override//广告关闭
                    public void onAdClose() {
                        Log.e("sssss", "onAdClose");

                    }

                    @Override
                    public void onVideoComplete() {
                        // The only place in the video flow that claims a reward: finishing the
                        // video sets the double flag and claims for titlename. Skip, close, error
                        // and verify callbacks only log or do nothing.
                        Log.e("sssss", "onVideoComplete");
                        isdoulbleAd = true;
                        httpgeticon(titlename);

                    }

                    @Override
                    public void onVideoError() {
                        Log.e("sssss", "onVideoError");

                    }

                    @Override //视频广告激励校验回调
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        Log.e("sssss", "onRewardVerify");

                    }

                    @Override //广告跳过
                    public void onSkippedVideo() {
                    }
                });
                // On the rewarded ad, download callbacks only log progress and update
                // mHasShowDownloadActive.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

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

                // Showing here plays the ad as soon as it loads, without waiting for
                // onRewardVideoCached.
                showAd();
            }
        });
    }


    /**
     * banner广告  开始
     */
    //存放Banner广告数据
    private List<AdSizeModel> mBannerAdSizeModelList;

    //请求广告时使用的TTAdNative
    //广告请求类
    private TTAdNative mTTBannerAdNative;
    //需要展示广告的容器
    FrameLayout express_container_banner;
    //广告view
    private TTNativeExpressAd mTTBannerAd;
    //记录Banner的渲染开始时间
    private long startTime = 0;

    /**
     * Asks the ad SDK for any permissions it still needs, using the current activity.
     */
    private void initTTSDKConfig() {
        //开始请求权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());
    }


    private void initAdView() {
        // Must run before the banner overload of loadExpressAd, which clears and fills this
        // container.
        express_container_banner = (FrameLayout) findViewById(R.id.express_container_banner);
    }

    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        // Clears the container before asking for one banner at the given accepted size; on error
        // the container is cleared again.
        express_container_banner.removeAllViews();
        mTTBannerAdNative.loadBannerExpressAd(new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(expressViewWidth, expressViewHeight).build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                express_container_banner.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty ad list returns early and leaves the container empty.
                if (ads == null || ads.size() == 0) {
                    return;
                }

                // Only the first ad is used. It is shown when onRenderSuccess adds its view to the
                // banner container.
                mTTBannerAd = ads.get(0);
                bindAdListener(mTTBannerAd, express_container_banner);
                startTime = System.currentTimeMillis();
                mTTBannerAd.render();
            }
        });
    }


    /**
     * banner 广告 结束
     */


    private TTNativeExpressAd mTTAd;

    /**
     * 在弹窗容器中加载模板广告
     */
    public void initAd() {
        // Loads into mExpressContainer, which belongs to the overlay inflated most recently, using
        // mTTAdNative from addAd.
        loadExpressAd("945183839", mExpressContainer, mTTAdNative);
    }

    private void loadExpressAd(String codeId, final FrameLayout container, TTAdNative ttAdNative) {
        container.removeAllViews();
        // Requests one native express ad with a 300 by 250 accepted size into the given container.
        ttAdNative.loadNativeExpressAd(new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(300, 250).build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                container.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }

                // The previous popup's ad is released first.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                // The new ad replaces mTTAd and is rendered; its view is added to the container
                // only on render success.
                mTTAd = ads.get(0);
                bindAdListener(mTTAd, container);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });
    }

    /**
     * 添加单个广告积分成功的小icon弹窗
     */
    private TextView tv_commit_ad_icon;
    /**
     * Reassigned by each overlay so that initAd always fills the newest one.
     */
    FrameLayout mExpressContainer;

    private void addOneGuanggaoIcon(int mun) {
        // Builds the result overlay shown after a successful claim. It uses the same countdown and
        // close flow as the claim overlay.
        View view_root = View.inflate(getActivity(), R.layout.add_ad_view_icon, null);
        TextView tv_time = view_root.findViewById(R.id.tv_time);
        iv_zendonghua_shuidi = view_root.findViewById(R.id.iv_zendonghua_shuidi);
        tv_title_ad = view_root.findViewById(R.id.tv_title_ad);
        tv_commit_ad_icon = view_root.findViewById(R.id.tv_commit_ad_icon);

        RelativeLayout rlad = view_root.findViewById(R.id.rl_ad);
        mExpressContainer = view_root.findViewById(R.id.express_container);

        final LottieAnimationView mGuangquan = view_root.findViewById(R.id.lottieAnimationView);

        // Shows the claimed amount as text, for example 100 after a 50 × 2 claim.
        tv_title_ad.setText(mun + "");

        mGuangquan.setImageAssetsFolder("images");
        mGuangquan.setAnimation("guangquan3.json");
        mGuangquan.loop(true);
        mGuangquan.playAnimation();
        iv_zendonghua_shuidi.setImageResource(R.mipmap.shenmidali);


        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlBg.addView(view_root, layoutParams);
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGuangquan.clearAnimation();
                rlBg.removeView(view_root);
            }
        });
        // The confirm button only closes the overlay, because the reward was already claimed
        // before it opened.
        tv_commit_ad_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlBg.removeView(view_root);
            }
        });
        tv_time.setClickable(false);
        // Same 3000 ms countdown as the claim overlay, after which the close icon appears and
        // becomes clickable.
        counDownstart = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tv_time != null)
                    tv_time.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                if (tv_time != null) {
                    tv_time.setText("");
                    tv_time.setBackgroundResource(R.mipmap.ad_close);
                    tv_time.setClickable(true);
                }
                cancel();
            }
        }.start();
        // The express ad is loaded into this result overlay only when adbanner is "1".
        String adbanner = (String) SharePreferencesUtil.get(getActivity(), "adbanner", "0");
        if (adbanner.equals("1")) {
            initAd();
        }
    }

    private TTAdDislike mTTAdDislike;

    private void bindAdListener(TTNativeExpressAd ad, final FrameLayout container) {
        // Render success swaps the container's contents for the ad view. Render failure only logs
        // the elapsed time, and clicks and shows are ignored.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Logs the time from render start to success, for example 1500 when it finished
                // 1500 ms after startTime.
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                //返回view的宽高 单位 dp
                container.removeAllViews();
                container.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false, container);
        // Ads whose interaction type is not a download return here, so only download ads get the
        // download listener.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        //可选，下载监听设置
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only the first active-download callback sets the shared flag; the other
                // callbacks do nothing.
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


    private void bindDislike(TTNativeExpressAd ad, boolean customStyle, final FrameLayout container) {
        // The custom style uses DislikeDialog with the ad's filter words, and returns early if
        // there are none to show.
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

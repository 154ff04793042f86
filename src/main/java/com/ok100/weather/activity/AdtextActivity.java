/*
 * Runs a reward flow: a rewarded video is requested on creation and shown as soon as it loads, and
 * each completed video raises adtime and lays an overlay over rlBg with a delayed close button and
 * an express ad. While adtime is below 2 the overlay offers another video or coins; from 2 on it
 * offers coins only, with is_double. The coin reply opens a second overlay showing the amount, and
 * closing either overlay ends the activity. mTTAdNative is created in addAd and must exist before
 * any express ad loads.
 */
package com.ok100.weather.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.google.gson.Gson;
import com.ok100.weather.R;
import com.ok100.weather.adfile.DislikeDialog;
import com.ok100.weather.adfile.TTAdManagerHolder;
import com.ok100.weather.bean.GetIconBean;
import com.ok100.weather.net.HttpOnNextListener;
import com.ok100.weather.net.HttpPostService;
import com.ok100.weather.net.NetUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

public class AdtextActivity extends AppCompatActivity {
	/**
	 * Counts rewarded videos played to completion; it decides which overlay buttons show and
	 * whether the coin request asks for the doubled reward.
	 */
	private int adtime = 0;
	private boolean isDouble = false;
	private TTRewardVideoAd mttRewardVideoAd;
	private static final String TAG = "ShowAdVideoActivity";
	private TTAdNative mTTAdNative;
	private TTAdDislike mTTAdDislike;
	@BindView(R.id.rl_bg)
	RelativeLayout rlBg;
	private Context mContext;
	//是否是模板广告
	private boolean mIsExpress = false;
	//是否已经展示了Active
	private boolean mHasShowDownloadActive = false;
	private String mVerticalCodeId;
	private String mHorizontalCodeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adtext);
		ButterKnife.bind(this);
		// titlename is read from the launching intent before addAd; a missing extra leaves it
		// null.
		titlename = getIntent().getStringExtra("titlename");
		addAd();
	}

	/**
	 * Shows the loaded video once and then clears the field, so a repeated call does nothing until
	 * the next onRewardVideoAdLoad stores a new ad.
	 */
	public void showAd() {
		if (mttRewardVideoAd != null) {
			mttRewardVideoAd.showRewardVideoAd(this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
			mttRewardVideoAd = null;
		}
	}

	/**
	 * Creates a fresh TTAdNative on every call, including each extra video requested from the
	 * overlay, and then loads the vertical rewarded video slot.
	 */
	public void addAd() {
		//step1:获取sdk管理对象
		TTAdManager ttAdManager = TTAdManagerHolder.get();
		TTAdManagerHolder.get().requestPermissionIfNecessary(this);
		//step2:创建TTAdNative对象,用于调用广告请求接口
		mTTAdNative = ttAdManager.createAdNative(getApplicationContext());
		//竖屏
		loadAd("945179480", TTAdConstant.VERTICAL);
	}

	//step3:创建广告请求参数AdSlot
	private void loadAd(String codeId, int orientation) {
		AdSlot adSlot = null;
		// The express branch differs only in also passing an accepted view size of 100 by 200 dp;
		// both builders set the same reward, user and extra fields.
		if (mIsExpress) {
			//个性化模板广告需要传入期望广告view的宽、高，单位dp，
			adSlot = new AdSlot.Builder()
					.setCodeId(codeId)
					//是否支持DeepLink,true支持跳转

					.setSupportDeepLink(true)

					.setRewardName("金币") //奖励的名称
					.setRewardAmount(3)  //奖励的数量
					.setExpressViewAcceptedSize(100, 200)
					//用户id
					.setUserID("user123")
					//附加参数

					.setMediaExtra("media_extra")

					//设置视频方向
					.setOrientation(orientation)
					.build();
		} else {
			//非模板广告
			adSlot = new AdSlot.Builder()
					.setCodeId(codeId)

					.setSupportDeepLink(true)

					.setRewardName("金币") //奖励的名称
					.setRewardAmount(3)  //奖励的数量
					//用户id
					.setUserID("user123")
					//附加参数

					.setMediaExtra("media_extra")

					//设置视频方向
					.setOrientation(orientation)
					.build();
		}
		//step4:请求广告，对请求回调的广告作渲染处理
		mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
			@Override
			public void onError(int code, String message) {
				Log.e(TAG, "onError: " + code + ", " + message);
			}

			//视频资源缓存到本地的回调
			@Override
			public void onRewardVideoCached() {

				Log.e(TAG, "onRewardVideoCached");

			}

			//视频广告的素材加载完毕
			@Override
			public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
				Log.e(TAG, "onRewardVideoAdLoad");

				// The ad is stored before showAd runs, since showAd reads the field, and both
				// listeners are attached before it is shown.
				mttRewardVideoAd = ad;
				mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

					@Override
					public void onAdShow() {
					}

					@Override
					public void onAdVideoBarClick() {
					}

					@Override
					public void onAdClose() {
					}

					//视频播放完成回调
					@Override
					public void onVideoComplete() {
						Log.e("sssss", "onVideoComplete");
						// The increment comes before the overlay is built because addOneGuanggao
						// reads adtime to choose its buttons: the first completion gives 1 and
						// shows both buttons, the second gives 2 and shows only the second.
						adtime++;
						addOneGuanggao();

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
						mHasShowDownloadActive = false;
					}

					@Override
					public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
						Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

						// The flag is set on the first active-download callback and cleared again
						// by onIdle.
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
				showAd();

			}
		});
	}

	public void httpDoublePrice() {

	}

	public void httpWatchadvideo() {

	}

	public void httpFetchcoin(String nid) {
		HashMap<String, String> map = new HashMap<>();
		map.put("nid", nid);
		//首次无需传，加倍时传1
		if (adtime > 1) {
			map.put("is_double", "1");
		}
		//领取金币
		NetUtils.getNet(this, map, new HttpOnNextListener<String>() {
			@Override
			public void onNext(String string) {
				// The amount shown is amount times multiple, so a reply with 10 and 2 shows 20.
				GetIconBean getIconBean = new Gson().fromJson(string, GetIconBean.class);
				addOneGuanggaoIcon(getIconBean.getAmount() * getIconBean.getMultiple());
			}

			@Override
			public Flowable onConnect(HttpPostService httpPostService) {
				return httpPostService.fetchcoin();

			}
		});
	}

	CountDownTimer counDownstart;
	ImageView iv_zendonghua_shuidi;
	TextView tv_title_ad;
	TextView tv_commit_ad1;
	TextView tv_commit_ad2;
	private String titlename;
	FrameLayout mExpressContainer;
	FrameLayout express_container_bottom;

	private void addOneGuanggao() {
		// Each call inflates a new overlay and rebinds the shared view fields to it, so those
		// fields point at the latest overlay.
		View add_ad_view = View.inflate(this, R.layout.add_ad_view, null);
		TextView tv_time = add_ad_view.findViewById(R.id.tv_time);
		iv_zendonghua_shuidi = add_ad_view.findViewById(R.id.iv_zendonghua_shuidi);
		tv_title_ad = add_ad_view.findViewById(R.id.tv_title_ad);
		tv_commit_ad1 = add_ad_view.findViewById(R.id.tv_commit_ad1);
		tv_commit_ad2 = add_ad_view.findViewById(R.id.tv_commit_ad2);
		RelativeLayout rl_ad = add_ad_view.findViewById(R.id.rl_ad);
		// mExpressContainer must be set here, before initAd at the end, because loadExpressAd and
		// its callbacks read the field when they run.
		mExpressContainer = add_ad_view.findViewById(R.id.express_container);
		LottieAnimationView lottieAnimationView = add_ad_view.findViewById(R.id.lottieAnimationView);

		//设置动画图片所在的assets文件夹
		lottieAnimationView.setImageAssetsFolder("images");
		//设置动画的json文件
		lottieAnimationView.setAnimation("guangquan3.json");
		//设置动画循环播放
		lottieAnimationView.loop(true);
		//开始播放动画
		lottieAnimationView.playAnimation();
		iv_zendonghua_shuidi.setImageResource(R.mipmap.shenmidali);
		// With adtime 1 both buttons show: tv_commit_ad1 claims coins and tv_commit_ad2 starts
		// another video. From 2 on only tv_commit_ad2 shows, and it then claims coins with the
		// doubled flag.
		if (adtime < 2) {
			tv_commit_ad1.setVisibility(View.VISIBLE);
			tv_commit_ad2.setVisibility(View.VISIBLE);
		} else {
			tv_commit_ad1.setVisibility(View.GONE);
			tv_commit_ad2.setVisibility(View.VISIBLE);
		}

		RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		rlBg.addView(add_ad_view, relativeParam);
		tv_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				lottieAnimationView.clearAnimation();
				// Closing removes this overlay and finishes the activity without claiming coins.
				rlBg.removeView(add_ad_view);
				finish();
			}
		});
		tv_commit_ad1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The overlay is removed before the request, so the overlay built from the coin
				// reply does not stack on top of it.
				rlBg.removeView(add_ad_view);
				httpFetchcoin("video");

			}
		});
		tv_commit_ad2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				rlBg.removeView(add_ad_view);
				if (adtime < 2) {
					addAd();
				} else {
					httpFetchcoin("video");
				}

			}
		});
		// This must follow setOnClickListener, which makes a view clickable again; the close
		// control stays inert until the countdown's onFinish re-enables it.
		tv_time.setClickable(false);
		// A 3000 ms countdown with 1000 ms ticks. Each tick shows the whole seconds left by
		// integer division, so 2400 ms shows 2, and onFinish swaps the text for the close icon.
		counDownstart = new CountDownTimer(3000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				if (tv_time != null) {
					tv_time.setText(millisUntilFinished / 1000 + "");

				}
			}

			@Override
			public void onFinish() {
				if (tv_time != null) {
					tv_time.setText("");
					tv_time.setBackgroundResource(R.mipmap.ad_close);
					tv_time.setClickable(true);

				}
				this.cancel();
			}
		}.start();
		initAd();
	}

	public void initAd() {
		loadExpressAd("945183839");
	}

	private void loadExpressAd(String codeId) {
		// Clearing first removes any ad left from an earlier load, and onError clears again so a
		// failed request leaves the container empty.
		mExpressContainer.removeAllViews();
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(codeId)
				.setSupportDeepLink(true)
				.setAdCount(1)
				.setExpressViewAcceptedSize(300, 250)
				.build();

		// Uses the mTTAdNative created in addAd, so addAd must have run first.
		mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
			@Override
			public void onError(int code, String message) {
				mExpressContainer.removeAllViews();
			}

			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
				if (ads == null || ads.size() == 0) {
					return;
				}
				// Only the first ad is used, and the request asks for one. The previous overlay's ad
				// is released first.
				if (mTTAd != null) {
					mTTAd.destroy();
				}
				mTTAd = ads.get(0);
				bindAdListener(mTTAd);
				// startTime is taken just before render so the render callbacks can log how long
				// rendering took, in milliseconds.
				startTime = System.currentTimeMillis();
				mTTAd.render();
			}
		});
	}

	/**
	 * Wires the express ad's callbacks: show, click and successful render each send an analytics
	 * event, and a successful render replaces the container's contents with the ad view. The
	 * dislike handler uses the default style, and a download listener is attached only for
	 * download-type ads.
	 */
	private void bindAdListener(TTNativeExpressAd ad) {
		ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
			@Override
			public void onAdClicked(View view, int type) {
				MobclickAgent.onEvent(AdtextActivity.this,"BU_expressAd_click");
			}

			@Override
			public void onAdShow(View view, int type) {
				MobclickAgent.onEvent(AdtextActivity.this,"BU_expressAd_display");
			}

			@Override
			public void onRenderFail(View view, String msg, int code) {
				Log.e("ExpressView","render fail:"+(System.currentTimeMillis() - startTime));
			}

			@Override
			public void onRenderSuccess(View view, float width, float height) {
				Log.e("ExpressView","render suc:"+(System.currentTimeMillis() - startTime));
				//返回view的宽高 单位 dp
				mExpressContainer.removeAllViews();
				mExpressContainer.addView(view);
				MobclickAgent.onEvent(AdtextActivity.this,"BU_expressAd_playFinish");
			}
		});
		bindDislike(ad, false);
		//只有下载类广告才需要下载监听
		if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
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
			public void onDownloadFinished(long totalBytes, String fileName, String appName) {

			}

			@Override
			public void onInstalled(String fileName, String appName) {

			}
		});
	}

	/**
	 * With customStyle true and no filter words, the method returns without setting any dislike
	 * handler; otherwise choosing a reason on either path empties the container.
	 */
	private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
		if (customStyle) {
			//使用自定义样式
			List<FilterWord> words = ad.getFilterWords();
			if (words == null || words.isEmpty()) {
				return;
			}

			final DislikeDialog dislikeDialog = new DislikeDialog(this, words);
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
		//使用默认个性化模板中默认dislike弹出样式
		ad.setDislikeCallback(AdtextActivity.this, new TTAdDislike.DislikeInteractionCallback() {
			@Override
			public void onSelected(int position, String value) {
				mExpressContainer.removeAllViews();
			}

			@Override
			public void onCancel() {
			}
		});
	}

	private long startTime = 0;
	/**
	 * Holds only the latest express ad: a new load destroys the previous one, and onDestroy
	 * releases the last.
	 */
	private TTNativeExpressAd mTTAd;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mTTAd != null) {
			mTTAd.destroy();
		}
	}
	private TextView tv_commit_ad_icon;

	/**
	 * Builds the final overlay showing the coin amount. Its close control and its confirm button
	 * both finish the activity, and it loads its own express ad into the container found in this
	 * layout.
	 */
	private void addOneGuanggaoIcon(int amount) {
		View add_ad_view = View.inflate(this, R.layout.add_ad_view_icon, null);
		TextView tv_time = add_ad_view.findViewById(R.id.tv_time);
		iv_zendonghua_shuidi = add_ad_view.findViewById(R.id.iv_zendonghua_shuidi);
		tv_title_ad = add_ad_view.findViewById(R.id.tv_title_ad);
		tv_commit_ad_icon = add_ad_view.findViewById(R.id.tv_commit_ad_icon);
		RelativeLayout rl_ad = add_ad_view.findViewById(R.id.rl_ad);
		mExpressContainer = add_ad_view.findViewById(R.id.express_container);
		LottieAnimationView lottieAnimationView = add_ad_view.findViewById(R.id.lottieAnimationView);

		tv_title_ad.setText(amount+"");
		//设置动画图片所在的assets文件夹
		lottieAnimationView.setImageAssetsFolder("images");
		//设置动画的json文件
		lottieAnimationView.setAnimation("guangquan3.json");
		//设置动画循环播放
		lottieAnimationView.loop(true);
		//开始播放动画
		lottieAnimationView.playAnimation();
		iv_zendonghua_shuidi.setImageResource(R.mipmap.shenmidali);

		RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		rlBg.addView(add_ad_view, relativeParam);
		tv_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				lottieAnimationView.clearAnimation();
				rlBg.removeView(add_ad_view);
				finish();
			}
		});
		tv_commit_ad_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				rlBg.removeView(add_ad_view);
				finish();
			}
		});
		tv_time.setClickable(false);
		// Same three-second countdown as in the first overlay; counDownstart is rebound to the new
		// timer.
		counDownstart = new CountDownTimer(3000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				if (tv_time != null) {
					tv_time.setText(millisUntilFinished / 1000 + "");

				}
			}

			@Override
			public void onFinish() {
				if (tv_time != null) {
					tv_time.setText("");
					tv_time.setBackgroundResource(R.mipmap.ad_close);
					tv_time.setClickable(true);

				}
				this.cancel();
			}
		}.start();
		initAd();
	}
}

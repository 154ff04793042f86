/*
 * Binds the login screen's views to the activity's fields. Construction finds the logo image, an
 * earnings text and the WeChat login row by id and stores them in the target. The image and the
 * row also get debounced click listeners that both call the activity's single onViewClicked. The
 * clickable views are kept here only so that unbind can detach their listeners.
 */
package com.ok100.weather.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ok100.weather.R;

public class WxLoginActivity_ViewBinding implements Unbinder {
  private WxLoginActivity target;

  private View ivIclauncherClickView;

  private View rlWeixinLoginClickView;

  /**
   * Uses the activity's window decor view as the root for the id lookups, so it must run after the
   * layout has been set.
   */
  public WxLoginActivity_ViewBinding(WxLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WxLoginActivity_ViewBinding(final WxLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and its message names both the field and the
    // click method tied to that view.
    view = Utils.findRequiredView(source, R.id.iv_iclauncher, "field 'ivIclauncher' and method 'onViewClicked'");
    target.ivIclauncher = Utils.castView(view, R.id.iv_iclauncher, "field 'ivIclauncher'", ImageView.class);
    ivIclauncherClickView = view;
    // The debouncing listener drops a second tap that comes while one is still being handled, then
    // passes the tapped view on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvShouyi = Utils.findRequiredViewAsType(source, R.id.tv_shouyi, "field 'tvShouyi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_weixin_login, "field 'rlWeixinLogin' and method 'onViewClicked'");
    target.rlWeixinLogin = Utils.castView(view, R.id.rl_weixin_login, "field 'rlWeixinLogin'", RelativeLayout.class);
    rlWeixinLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WxLoginActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIclauncher = null;
    target.tvShouyi = null;
    target.rlWeixinLogin = null;

    // Detaching the listeners stops the anonymous listeners from keeping the activity reachable
    // after unbind.
    ivIclauncherClickView.setOnClickListener(null);
    ivIclauncherClickView = null;
    rlWeixinLoginClickView.setOnClickListener(null);
    rlWeixinLoginClickView = null;
  }
}

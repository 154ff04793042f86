/*
 * Binds MyFragment's view fields to their layout ids, sends clicks on six of them to
 * onViewClicked, and undoes both in unbind. Each clickable view is found as a plain View, cast to
 * the field's type, kept in a private field here and given a DebouncingOnClickListener; the other
 * views get only a typed lookup. unbind clears MyFragment's fields, then removes each stored click
 * listener and drops the stored view, which relies on the constructor having finished.
 */
package com.ok100.weather.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ok100.weather.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind, so a second unbind throws instead of running
   * again.
   */
  private MyFragment target;

  /**
   * Private copies of the clickable views, kept so unbind can detach their listeners after the
   * fragment's own fields are already null.
   */
  private View rlLoginView;

  private View llMyAskView;

  private View llMyInfoView;

  private View llMyMoneyView;

  private View llMySettingView;

  private View rlJineView;

  /**
   * target is final because each anonymous listener captures it to call onViewClicked.
   */
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // Finding and casting are split so that the same View can be stored and given the listener;
    // the description names both the field and the method for the error raised on a missing id.
    view = Utils.findRequiredView(source, R.id.rl_login, "field 'rlLogin' and method 'onViewClicked'");
    target.rlLogin = Utils.castView(view, R.id.rl_login, "field 'rlLogin'", LinearLayout.class);
    rlLoginView = view;
    // The listener passes the tapped view to onViewClicked, which switches on its id;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and type-checked in one step and are not stored
    // here.
    target.tvMyJinbi = Utils.findRequiredViewAsType(source, R.id.tv_my_jinbi, "field 'tvMyJinbi'", TextView.class);
    target.tvMyYue = Utils.findRequiredViewAsType(source, R.id.tv_my_yue, "field 'tvMyYue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_ask, "field 'llMyAsk' and method 'onViewClicked'");
    target.llMyAsk = Utils.castView(view, R.id.ll_my_ask, "field 'llMyAsk'", LinearLayout.class);
    llMyAskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_info, "field 'llMyInfo' and method 'onViewClicked'");
    target.llMyInfo = Utils.castView(view, R.id.ll_my_info, "field 'llMyInfo'", LinearLayout.class);
    llMyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_money, "field 'llMyMoney' and method 'onViewClicked'");
    target.llMyMoney = Utils.castView(view, R.id.ll_my_money, "field 'llMyMoney'", LinearLayout.class);
    llMyMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_setting, "field 'llMySetting' and method 'onViewClicked'");
    target.llMySetting = Utils.castView(view, R.id.ll_my_setting, "field 'llMySetting'", LinearLayout.class);
    llMySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.llJine = Utils.findRequiredViewAsType(source, R.id.ll_jine, "field 'llJine'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_jine, "field 'rlJine' and method 'onViewClicked'");
    target.rlJine = Utils.castView(view, R.id.rl_jine, "field 'rlJine'", RelativeLayout.class);
    rlJineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
  }

  /**
   * Nulls the target reference first, so a repeat call fails on the check above instead of
   * touching views that are already gone.
   */
  @Override
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLogin = null;
    target.tvMyJinbi = null;
    target.tvMyYue = null;
    target.llMyAsk = null;
    target.llMyInfo = null;
    target.llMyMoney = null;
    target.llMySetting = null;
    target.tvUsername = null;
    target.tvLogin = null;
    target.llJine = null;
    target.rlJine = null;
    target.ivHead = null;

    // Listeners are removed through the stored views because the fragment's fields were set to
    // null just above.
    rlLoginView.setOnClickListener(null);
    rlLoginView = null;
    llMyAskView.setOnClickListener(null);
    llMyAskView = null;
    llMyInfoView.setOnClickListener(null);
    llMyInfoView = null;
    llMyMoneyView.setOnClickListener(null);
    llMyMoneyView = null;
    llMySettingView.setOnClickListener(null);
    llMySettingView = null;
    rlJineView.setOnClickListener(null);
    rlJineView = null;
  }
}

/*
 * Binds LogOutActivity. The logout RelativeLayout is stored in rlLogout, and both it and view_line
 * get debounced listeners that call onViewClicked. unbind clears the field and both listeners
 * once, and a repeat call throws.
 */
package com.ok100.weather.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ok100.weather.R;

public class LogOutActivity_ViewBinding implements Unbinder {
  private LogOutActivity target;

  private View rlLogoutView;

  private View viewLineView;

  public LogOutActivity_ViewBinding(LogOutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogOutActivity_ViewBinding(final LogOutActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_logout, "field 'rlLogout' and method 'onViewClicked'");
    target.rlLogout = Utils.castView(view, R.id.rl_logout, "field 'rlLogout'", RelativeLayout.class);
    rlLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description names only the method because view_line has a click binding but no field in
    // the activity.
    view = Utils.findRequiredView(source, R.id.view_line, "method 'onViewClicked'");
    // view_line's listener is held only so unbind can detach it.
    viewLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LogOutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLogout = null;

    rlLogoutView.setOnClickListener(null);
    rlLogoutView = null;
    // Both listener views are detached, although only rlLogout had an activity field to clear.
    viewLineView.setOnClickListener(null);
    viewLineView = null;
  }
}

/*
 * Binds rlBg to the rl_bg view, looked up in the window's decor view or in a given root view;
 * unbind clears the field and throws IllegalStateException if it is called a second time.
 */
package com.ok100.weather.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ok100.weather.R;

public class AdtextActivity_ViewBinding implements Unbinder {
  private AdtextActivity target;

  public AdtextActivity_ViewBinding(AdtextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdtextActivity_ViewBinding(AdtextActivity target, View source) {
    this.target = target;

    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AdtextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBg = null;
  }
}

/*
 * Binds WelcomeActivity's splash container FrameLayout from a view tree and releases it again on
 * unbind. The one-argument constructor searches the window's decor view. The lookup is required,
 * so a layout without that id fails at bind time. A second unbind call throws instead of clearing
 * twice.
 */
package com.ok100.weather.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ok100.weather.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // Nulling target before clearing the field makes any later unbind call hit this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashContainer = null;
  }
}

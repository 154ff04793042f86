/*
 * Connects a MainFragment to the views of its inflated layout. The constructor looks up eight
 * views by id, stores them in the fragment's fields, and wires two of them to the fragment's
 * onViewClicked. It keeps the fragment and both clickable views so that unbind can later null
 * every field it set and detach both listeners. The constructor must run after the layout exists,
 * and unbind may run only once.
 */
package com.ok100.weather.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ok100.weather.R;

/**
 * Binds MainFragment's views; the add and share buttons go to MainFragment.onViewClicked.
 */
public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  private View ivAddWeatherView;

  private View ivWeatherShareView;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view; it fills the field and is also remembered for
    // unbinding.
    View view;
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.rlTitleDefult = Utils.findRequiredViewAsType(source, R.id.rl_title_defult, "field 'rlTitleDefult'", RelativeLayout.class);
    // findRequiredView fails when the id is absent from the layout; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_add_weather, "field 'ivAddWeather' and method 'onViewClicked'");
    target.ivAddWeather = Utils.castView(view, R.id.iv_add_weather, "field 'ivAddWeather'", ImageView.class);
    ivAddWeatherView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weather_share, "field 'ivWeatherShare' and method 'onViewClicked'");
    target.ivWeatherShare = Utils.castView(view, R.id.iv_weather_share, "field 'ivWeatherShare'", ImageView.class);
    ivWeatherShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.rlWeatherBg = Utils.findRequiredViewAsType(source, R.id.rl_weather_bg, "field 'rlWeatherBg'", RelativeLayout.class);
    target.mRceycleviewSpot = Utils.findRequiredViewAsType(source, R.id.rceycleview_spot, "field 'mRceycleviewSpot'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // Clearing target first makes a repeated unbind fail here, before it touches fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCity = null;
    target.tvDate = null;
    target.rlTitleDefult = null;
    target.ivAddWeather = null;
    target.ivWeatherShare = null;
    target.viewpager = null;
    target.rlWeatherBg = null;
    target.mRceycleviewSpot = null;

    // Removing the listeners drops the anonymous classes' reference to the fragment, so the views
    // stop keeping it reachable.
    ivAddWeatherView.setOnClickListener(null);
    ivAddWeatherView = null;
    ivWeatherShareView.setOnClickListener(null);
    ivWeatherShareView = null;
  }
}

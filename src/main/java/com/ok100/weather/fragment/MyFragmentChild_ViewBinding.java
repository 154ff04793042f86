/*
 * Connects MyFragmentChild's view fields to the views with matching ids in an inflated layout, and
 * clears them later. The constructor finds each id under source and checks it against the field's
 * type, and unbind sets every field to null so the fragment no longer holds the views. No click
 * listeners are set, so unbind has only fields to clear.
 */
package com.ok100.weather.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ok100.weather.R;

/**
 * Holds the target only between construction and unbind; the null check in unbind depends on this.
 */
public class MyFragmentChild_ViewBinding implements Unbinder {
  private MyFragmentChild target;

  /**
   * Each lookup passes a description naming the field, which the helper uses in the exception it
   * throws when the id is missing or the view has another type; one failure stops binding, so the
   * fields after it stay unset.
   */
  public MyFragmentChild_ViewBinding(MyFragmentChild target, View source) {
    this.target = target;

    // Fields are filled one by one in this order, and the views come only from the given source
    // view, not from the whole window.
    target.rlJinbiView = Utils.findRequiredViewAsType(source, R.id.rl_jinbi_view, "field 'rlJinbiView'", RelativeLayout.class);
    target.rlBottomView = Utils.findRequiredViewAsType(source, R.id.rl_bottom_view, "field 'rlBottomView'", RelativeLayout.class);
    target.recycleviewLife = Utils.findRequiredViewAsType(source, R.id.recycleview_life, "field 'recycleviewLife'", RecyclerView.class);
    target.nestdscrollview = Utils.findRequiredViewAsType(source, R.id.nestdscrollview, "field 'nestdscrollview'", NestedScrollView.class);
    target.rlWeatherBgColor = Utils.findRequiredViewAsType(source, R.id.rl_weather_bg_color, "field 'rlWeatherBgColor'", RelativeLayout.class);
    target.tvNowTemp = Utils.findRequiredViewAsType(source, R.id.tv_now_temp, "field 'tvNowTemp'", TextView.class);
    target.linearlayout1 = Utils.findRequiredViewAsType(source, R.id.linearlayout1, "field 'linearlayout1'", LinearLayout.class);
    target.tvWeatherNow = Utils.findRequiredViewAsType(source, R.id.tv_weather_now, "field 'tvWeatherNow'", TextView.class);
    target.linearlayout2 = Utils.findRequiredViewAsType(source, R.id.linearlayout2, "field 'linearlayout2'", LinearLayout.class);
    target.tvNowWindOri = Utils.findRequiredViewAsType(source, R.id.tv_now_wind_ori, "field 'tvNowWindOri'", TextView.class);
    target.tvNowWindLevel = Utils.findRequiredViewAsType(source, R.id.tv_now_wind_level, "field 'tvNowWindLevel'", TextView.class);
    target.tvNowShidu = Utils.findRequiredViewAsType(source, R.id.tv_now_shidu, "field 'tvNowShidu'", TextView.class);
    target.tvNowWindZiwaixian = Utils.findRequiredViewAsType(source, R.id.tv_now_wind_ziwaixian, "field 'tvNowWindZiwaixian'", TextView.class);
    target.linearlayout3 = Utils.findRequiredViewAsType(source, R.id.linearlayout3, "field 'linearlayout3'", LinearLayout.class);
    target.tvTodayTemp = Utils.findRequiredViewAsType(source, R.id.tv_today_temp, "field 'tvTodayTemp'", TextView.class);
    target.tvTodayLife = Utils.findRequiredViewAsType(source, R.id.tv_today_life, "field 'tvTodayLife'", TextView.class);
    target.tvTodayWeather = Utils.findRequiredViewAsType(source, R.id.tv_today_weather, "field 'tvTodayWeather'", TextView.class);
    target.tvTomorrowTemp = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_temp, "field 'tvTomorrowTemp'", TextView.class);
    target.tvTomorrowLife = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_life, "field 'tvTomorrowLife'", TextView.class);
    target.tvTomorrowWeather = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_weather, "field 'tvTomorrowWeather'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvLife = Utils.findRequiredViewAsType(source, R.id.tv_life, "field 'tvLife'", TextView.class);
    target.tvNewQuality = Utils.findRequiredViewAsType(source, R.id.tv_new_quality, "field 'tvNewQuality'", TextView.class);
  }

  /**
   * Copies the target into a local and nulls the field before clearing, so a second unbind call
   * hits the null check and throws IllegalStateException instead of passing silently.
   */
  @Override
  public void unbind() {
    MyFragmentChild target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resetting every field lets the fragment drop its references to the old view tree; code that
    // reads these fields afterwards gets null.
    target.rlJinbiView = null;
    target.rlBottomView = null;
    target.recycleviewLife = null;
    target.nestdscrollview = null;
    target.rlWeatherBgColor = null;
    target.tvNowTemp = null;
    target.linearlayout1 = null;
    target.tvWeatherNow = null;
    target.linearlayout2 = null;
    target.tvNowWindOri = null;
    target.tvNowWindLevel = null;
    target.tvNowShidu = null;
    target.tvNowWindZiwaixian = null;
    target.linearlayout3 = null;
    target.tvTodayTemp = null;
    target.tvTodayLife = null;
    target.tvTodayWeather = null;
    target.tvTomorrowTemp = null;
    target.tvTomorrowLife = null;
    target.tvTomorrowWeather = null;
    target.tvHour = null;
    target.tvDay = null;
    target.tvLife = null;
    target.tvNewQuality = null;
  }
}

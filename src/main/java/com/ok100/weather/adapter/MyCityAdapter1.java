/*
 * Lists the user's saved cities, each with its area name, day and night temperatures and a weather
 * icon. The isHide flag switches the delete and end icons for all rows at once. Taps on the delete
 * icon are passed to the adapter's child click handling.
 */
package com.ok100.weather.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ok100.weather.R;
import com.ok100.weather.bean.MyCityListBean;
import com.ok100.weather.utils.ChooseTypeUtils;

public class MyCityAdapter1 extends BaseQuickAdapter<MyCityListBean.ListBean, BaseViewHolder> {
  private boolean isHide = true;


  public MyCityAdapter1() {
    super(R.layout.my_city_list1);
  }

  public boolean isHide() {
    return isHide;
  }

  /**
   * Only changes the flag; rows already shown update after the caller notifies the adapter.
   */
  public void setHide(boolean hide) {
    isHide = hide;
  }

  @Override
  protected void convert(BaseViewHolder helper, MyCityListBean.ListBean item) {
    if (isHide) {
      helper.getView(R.id.iv_delete).setVisibility(View.GONE);
      helper.getView(R.id.iv_end).setVisibility(View.GONE);
    } else {
      helper.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
      helper.getView(R.id.iv_end).setVisibility(View.VISIBLE);
    }
    helper.setBackgroundRes(R.id.iv_weather, ChooseTypeUtils.getWeatherImgge(item.getArea()));
    helper.setText(R.id.tv_home, item.getArea());
    // Day 25 and night 18 give "25°/18°".
    helper.setText(R.id.tv_tempater, item.getWeather().getDay_air_temperature() + "°/" + item.getWeather().getNight_air_temperature() + "°");
    ImageView ivWeather = helper.getView(R.id.iv_weather);
    ivWeather.setBackgroundResource(ChooseTypeUtils.getWeatherImgge(item.getWeather().getWeather()));
    // Registers the delete icon so the adapter's child click listener gets its taps.
    helper.addOnClickListener(R.id.iv_delete);

  }
}

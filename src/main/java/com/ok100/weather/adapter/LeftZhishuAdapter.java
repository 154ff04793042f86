/*
 * Shows the life index items in a list: each row gets a title, a description and an icon chosen by
 * its position. A right-hand divider is shown on every row except every fourth one. The
 * positionClick field is only stored and returned here; convert does not read it.
 */
package com.ok100.weather.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ok100.weather.R;
import com.ok100.weather.bean.MainWeatherBean;

public class LeftZhishuAdapter extends BaseQuickAdapter<MainWeatherBean.Day7Bean.LiveBean, BaseViewHolder> {
  private Context mContext;
  private int positionClick = 0;

  public LeftZhishuAdapter(Context context) {
    super(R.layout.left_zhishu_list);
    mContext = context;
  }

  public int getPositionClick() {
    return positionClick;
  }

  public void setPositionClick(int positionClick) {
    this.positionClick = positionClick;
  }

  @Override
  protected void convert(BaseViewHolder helper, MainWeatherBean.Day7Bean.LiveBean item) {
    helper.setText(R.id.tv_title, item.getName());
    helper.setText(R.id.tv_desc, item.getDesc());
    // Rows 3, 7, 11 and so on hide the divider, because (position + 1) is then a multiple of 4.
    if ((helper.getAdapterPosition() + 1) % 4 == 0) {
      helper.setVisible(R.id.view_right, false);
    } else {
      helper.setVisible(R.id.view_right, true);
    }
    // The icon depends on the position, not on the item's name, so the data must come in this
    // order. Rows from position 6 on get no icon set here.
    switch (helper.getAdapterPosition()) {
      case 0:
        helper.setImageResource(R.id.imageview, R.mipmap.life_chuanyi);
        break;
      case 1:
        helper.setImageResource(R.id.imageview, R.mipmap.life_ganmao);
        break;
      case 2:
        helper.setImageResource(R.id.imageview, R.mipmap.life_xiche);
        break;
      case 3:
        helper.setImageResource(R.id.imageview, R.mipmap.life_diaoyu);
        break;
      case 4:
        helper.setImageResource(R.id.imageview, R.mipmap.life_yuehui);
        break;
      case 5:
        helper.setImageResource(R.id.imageview, R.mipmap.life_liangyi);
        break;
    }
  }
}

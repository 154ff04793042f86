/*
 * Lists the withdrawal amounts to choose from. Each row shows the amount in yuan, the same amount
 * converted to coins, a check mark on the row whose position equals positionClick, and a badge for
 * new-user-only amounts.
 */
package com.ok100.weather.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ok100.weather.R;
import com.ok100.weather.bean.AmoutListBean;

public class WithdrawconfigAdapter extends BaseQuickAdapter<AmoutListBean.ListBean, BaseViewHolder> {
  private Context mContext;
  private int positionClick = 0;

  public WithdrawconfigAdapter(Context context) {
    super(R.layout.withdrawconfig_list);
    mContext = context;
  }

  public int getPositionClick() {
    return positionClick;
  }

  /**
   * The caller must refresh the list for the check mark to move.
   */
  public void setPositionClick(int positionClick) {
    this.positionClick = positionClick;
  }

  @Override
  protected void convert(BaseViewHolder helper, AmoutListBean.ListBean item) {
    helper.setText(R.id.tv_money, item.getAmount() + "元");
    try {
      // The amount is parsed as a double and multiplied by the ratio, so amount "10" with ratio
      // 100 shows "1000.0金币".
      helper.setText(R.id.tv_jinbi, new StringBuilder().append(Double.parseDouble(item.getAmount()) * item.getRatio()).append("金币").toString());
    } catch (Exception e) {
      // an amount that is not a number leaves the coin text unchanged
    }
    // Only the row at positionClick, which starts at 0, shows the check mark.
    if (positionClick == helper.getAdapterPosition()) {
      helper.setVisible(R.id.iv_weixin_gou, true);
    } else {
      helper.setVisible(R.id.iv_weixin_gou, false);
    }
    // A limit of 0 hides the new-user badge; any other value shows it.
    if (item.getLimit()==0){
      helper.setVisible(R.id.iv_xinren, false);//新人专享 0-关闭状态 1-仅限新人专享
    }else {
      helper.setVisible(R.id.iv_xinren, true);//新人专享 0-关闭状态 1-仅限新人专享
    }

  }
}

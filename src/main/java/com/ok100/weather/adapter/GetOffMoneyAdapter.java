/*
 * Fills each row of the withdrawal history list with the request time, the amount with a leading
 * plus sign, and a state label. The label is picked from the numeric status code.
 */
package com.ok100.weather.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ok100.weather.R;
import com.ok100.weather.bean.TixianHistoryBean;

public class GetOffMoneyAdapter extends BaseQuickAdapter<TixianHistoryBean.ListBean, BaseViewHolder> {
  private Context mContext;

  public GetOffMoneyAdapter(Context context) {
    super(R.layout.getoff_money_list);
    mContext = context;
  }

  @Override
  protected void convert(BaseViewHolder helper, TixianHistoryBean.ListBean item) {
    helper.setText(R.id.tv_time, item.getApplied_at());
    // An amount of 5 shows as "+5".
    helper.setText(R.id.tv_number, "+" + item.getAmount());
    // A status outside 0 to 4 matches no case, so no state text is set and the view keeps the text
    // it already had.
    switch (item.getStatus()) {
      //0审核中 1付款成功 2审核通过付款中（微信） 3申请被驳回 4付款失败
      case 0:
        helper.setText(R.id.tv_state, "审核中");
        break;
      case 1:
        helper.setText(R.id.tv_state, "付款成功");
        break;
      case 2:
        helper.setText(R.id.tv_state, "审核通过付款中（微信）");
        break;
      case 3:
        helper.setText(R.id.tv_state, "申请被驳回");
        break;
      case 4:
        helper.setText(R.id.tv_state, "付款失败");
        break;
    }
  }
}

/*
 * Shows a seven-day sign-in row of coin rewards. The isShow flag is carried from one convert call
 * to the next, so only the first unsigned day in a run shows the bubble above it, and its position
 * is kept in the public field sign. Signed days are greyed out and show "已签". The seventh day
 * (position 6) always shows the special gift background with its amount in the bubble.
 */
package com.ok100.weather.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ok100.weather.R;
import com.ok100.weather.bean.ActivitySignBean;

public class MyInfoAdapter extends BaseQuickAdapter<ActivitySignBean.ListBean, BaseViewHolder> {
  private Context mContext;
  private boolean isShow = true;
  /**
   * Position of the most recent day that showed the bubble; it stays at 0 until one does.
   */
  public int sign = 0;

  public MyInfoAdapter(Context context) {
    super(R.layout.item_my_task_jinbi);
    mContext = context;
  }

  @Override
  protected void convert(BaseViewHolder helper, ActivitySignBean.ListBean item) {
    // Each pass over the days starts afresh, so a reloaded list shows its bubble again.
    if (helper.getAdapterPosition() == 0) {
      isShow = true;
    }
    helper.setText(R.id.tv_jinbi, "" + item.getAmount());
    // Amounts that contain "惊喜" are shown without the "金币" suffix.
    if (item.getAmount().contains("惊喜")){
      helper.setText(R.id.tv_up_text, "+" + item.getAmount());
    }else {
      helper.setText(R.id.tv_up_text, "+" + item.getAmount() + "金币");
    }
    // Position 2 shows "3天" unless the day is already signed.
    helper.setText(R.id.tv_day, (helper.getAdapterPosition() + 1) + "天");
    // Setting isShow on a signed day lets the next unsigned day show the bubble. Example: signed,
    // signed, unsigned, unsigned puts the bubble on position 2 and sets sign to 2; position 3 has
    // none.
    if (item.getIs_signed() == 1) {
      isShow = true;
      helper.setVisible(R.id.tv_up_text, false);
      helper.setBackgroundRes(R.id.tv_jinbi, R.mipmap.task_jinbi_bg_false);
      helper.setText(R.id.tv_day, "已签");
    } else {
      helper.setBackgroundRes(R.id.tv_jinbi, R.mipmap.task_jinbi_bg);
      // Only the first day, when unsigned, or the first unsigned day after a signed one shows the
      // bubble, and its position goes to sign. The state carries across convert calls in order.
      if (isShow) {
        sign = helper.getAdapterPosition();
        helper.setVisible(R.id.tv_up_text, true);
        isShow = false;
      } else {
        helper.setVisible(R.id.tv_up_text, false);
      }
    }
    // The seventh day overrides the bubble, background and text set above, even when that day is
    // signed.
    if (helper.getAdapterPosition() == 6) {
      helper.setVisible(R.id.tv_up_text, true);
      helper.setText(R.id.tv_up_text, item.getAmount());
      helper.setBackgroundRes(R.id.tv_jinbi, R.mipmap.shenmidali);
      helper.setText(R.id.tv_jinbi, "");
    } else if (item.getIs_signed() == 1) {
      helper.setBackgroundRes(R.id.tv_jinbi, R.mipmap.task_jinbi_bg_false);
      helper.setText(R.id.tv_jinbi, "" + item.getAmount());
      helper.setTextColor(R.id.tv_jinbi, Color.parseColor("#c6c6c6"));
    } else {
      helper.setBackgroundRes(R.id.tv_jinbi, R.mipmap.task_jinbi_bg);
      helper.setTextColor(R.id.tv_jinbi, Color.parseColor("#ffffff"));
    }

  }

  /**
   * Only toggles the cursor; whether the text can still be typed into is not changed here.
   */
  public void editTextCanEdit(EditText editText, boolean canEdit) {
    //false不可编辑
    if (canEdit) {
      editText.setCursorVisible(true);
    } else {
      editText.setCursorVisible(false);
    }
  }


}

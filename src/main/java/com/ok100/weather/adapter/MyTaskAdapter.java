/*
 * Fills each task row with its name, description, reward and an action button. The button's label
 * and background come from the done, fetched and maximum counts. For video reward tasks, the name
 * also shows done/max, with the done count in red. Taps on the button go to the adapter's child
 * click handling.
 */
package com.ok100.weather.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ok100.weather.R;
import com.ok100.weather.bean.TaskListBean;

public class MyTaskAdapter extends BaseQuickAdapter<TaskListBean.ListBean, BaseViewHolder> {
  private Context mContext;

  public MyTaskAdapter(Context context) {
    super(R.layout.item_my_task);
    mContext = context;
  }

  @Override
  protected void convert(BaseViewHolder helper, TaskListBean.ListBean item) {
    if (item.getName().contains("视频奖励")) {
      // Name "视频奖励", done 3 and max 5 give "视频奖励（3/5)". The span covers index 5 to 6, which is the
      // "3".
      String string = item.getName() + "（" + item.getIs_tasked_num() + "/" + item.getMax_num() + ")";
      SpannableString spannableString = new SpannableString(string);
      ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff0000"));
      // The done count starts right after the name and "（".
      int start = item.getName().length() + 1;
      spannableString.setSpan(foregroundColorSpan, start, start + ("" + item.getIs_tasked_num()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      helper.setText(R.id.tv_name, spannableString);
    } else {
      helper.setText(R.id.tv_name, item.getName());
    }

    helper.setText(R.id.tv_content, item.getDesc());
    helper.setText(R.id.tv_money, "+" + item.getAmount());
    // At or above the maximum, the button shows "去领取" while some done tasks are not fetched, and
    // "已完成" once all are fetched.
    if (item.getIs_tasked_num() >= item.getMax_num()) {
      if (item.getIs_tasked_num() > item.getIs_fetched_num()) {
        helper.setBackgroundRes(R.id.tv_commit, R.drawable.shape_task_finish_bg_ling);
        helper.setText(R.id.tv_commit, "去领取");
      } else {
        helper.setBackgroundRes(R.id.tv_commit, R.drawable.shape_task_finish_bg_false);
        helper.setText(R.id.tv_commit, "已完成");
      }

    } else if (item.getIs_tasked_num() > item.getIs_fetched_num() && item.getIs_fetched_num() > 0) {
      helper.setBackgroundRes(R.id.tv_commit, R.drawable.shape_task_finish_bg_ling);
      helper.setText(R.id.tv_commit, "去领取");
    } else {
      helper.setBackgroundRes(R.id.tv_commit, R.drawable.shape_task_finish_bg);
      helper.setText(R.id.tv_commit, "去完成");
    }

    helper.addOnClickListener(R.id.tv_commit);

  }

  /**
   * Only toggles the cursor, with false hiding it; the text can still be edited.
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

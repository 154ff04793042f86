/*
 * Binds TaskFragment's two recycler views, two text views and background layout to their ids in
 * the inflated layout, and sets them back to null in unbind, which throws IllegalStateException if
 * called a second time.
 */
package com.ok100.weather.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ok100.weather.R;

public class TaskFragment_ViewBinding implements Unbinder {
  private TaskFragment target;

  public TaskFragment_ViewBinding(TaskFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is missing from source or the view found
    // there has a different type.
    target.recycleJinbi = Utils.findRequiredViewAsType(source, R.id.recycle_jinbi, "field 'recycleJinbi'", RecyclerView.class);
    target.recycleTask = Utils.findRequiredViewAsType(source, R.id.recycle_task, "field 'recycleTask'", RecyclerView.class);
    target.tvMyJinbi = Utils.findRequiredViewAsType(source, R.id.tv_my_jinbi, "field 'tvMyJinbi'", TextView.class);
    target.tvMyMoney = Utils.findRequiredViewAsType(source, R.id.tv_my_money, "field 'tvMyMoney'", TextView.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleJinbi = null;
    target.recycleTask = null;
    target.tvMyJinbi = null;
    target.tvMyMoney = null;
    target.rlBg = null;
  }
}

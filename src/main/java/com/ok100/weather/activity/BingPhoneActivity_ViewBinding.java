/*
 * Wires BingPhoneActivity's annotated views. The constructor finds the EditText and the commit
 * TextView under a root view, stores them in the activity's fields, and attaches debounced
 * listeners that both call onViewClicked. unbind undoes all of this once, and a second call
 * throws.
 */
package com.ok100.weather.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ok100.weather.R;

public class BingPhoneActivity_ViewBinding implements Unbinder {
  private BingPhoneActivity target;

  private View edittextView;

  private View tvCommitView;

  public BingPhoneActivity_ViewBinding(BingPhoneActivity target) {
    // With only the activity given, the window's decor view becomes the root that is searched for
    // the ids.
    this(target, target.getWindow().getDecorView());
  }

  public BingPhoneActivity_ViewBinding(final BingPhoneActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception that findRequiredView throws when the id is
    // not in the layout.
    view = Utils.findRequiredView(source, R.id.edittext, "field 'edittext' and method 'onViewClicked'");
    target.edittext = Utils.castView(view, R.id.edittext, "field 'edittext'", EditText.class);
    // The view is kept in a field so unbind can detach its listener after the activity's own field
    // has been nulled.
    edittextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BingPhoneActivity target = this.target;
    // A null target means unbind already ran, so this check makes it single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edittext = null;
    target.tvCommit = null;

    edittextView.setOnClickListener(null);
    edittextView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}

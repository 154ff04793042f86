/*
 * Binds MyAskCodeActivity's four text views and routes taps on the copy, rules and commit views to
 * onViewClicked through ButterKnife's debouncing click listener. The clickable views are also kept
 * in their own fields, so unbind can remove their listeners after clearing the activity's fields.
 * tvMyAsk is bound without a click handler.
 */
package com.ok100.weather.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ok100.weather.R;

public class MyAskCodeActivity_ViewBinding implements Unbinder {
    private MyAskCodeActivity target;

    private View tvCopyView;
    private View tvGuizeView;
    private View tvCommitView;

    public MyAskCodeActivity_ViewBinding(MyAskCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredView and castView fail with the quoted description if the id is missing or the
     * view is of another type; the same view serves both the field and its click listener.
     */
    public MyAskCodeActivity_ViewBinding(final MyAskCodeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
        target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
        tvCopyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_guize, "field 'tvGuize' and method 'onViewClicked'");
        target.tvGuize = Utils.castView(view, R.id.tv_guize, "field 'tvGuize'", TextView.class);
        tvGuizeView = view;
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
        target.tvMyAsk = Utils.findRequiredViewAsType(source, R.id.tv_my_ask, "field 'tvMyAsk'", TextView.class);
    }

    /**
     * The target is cleared first, so a second call throws IllegalStateException; the listeners
     * are removed so the views no longer call into the activity.
     */
    @Override
    public void unbind() {
        MyAskCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCopy = null;
        target.tvGuize = null;
        target.tvCommit = null;
        target.tvMyAsk = null;

        tvCopyView.setOnClickListener(null);
        tvCopyView = null;
        tvGuizeView.setOnClickListener(null);
        tvGuizeView = null;
        tvCommitView.setOnClickListener(null);
        tvCommitView = null;
    }
}

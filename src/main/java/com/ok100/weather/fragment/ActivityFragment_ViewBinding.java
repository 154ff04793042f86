/*
 * Connects ActivityFragment's mWebView to the view with id webview in the source layout, and fails
 * if that view is missing or of the wrong type. unbind clears the field, and calling unbind a
 * second time throws IllegalStateException.
 */
package com.ok100.weather.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ok100.weather.R;
import com.ok100.weather.view.X5WebView;

public class ActivityFragment_ViewBinding implements Unbinder{
    private ActivityFragment target;

    public ActivityFragment_ViewBinding(ActivityFragment target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", X5WebView.class);
    }
    @Override
    public void unbind() {
        ActivityFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field is cleared is what makes a repeated unbind hit the
        // check above.
        this.target = null;

        target.mWebView = null;
    }
}

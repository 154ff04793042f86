/*
 * Base DialogFragment: subclasses supply a layout id and an init hook. onCreateView applies
 * cancelable, inflates the layout without attaching it to the container, and hands the view to
 * init before returning it.
 */
package com.ok100.weather.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class BaseDialog extends DialogFragment {

    protected abstract int getLayoutID();

    protected abstract void init(Bundle savedInstanceState, View contentView);

    /**
     * Whether back and taps outside close the dialog.
     */
    protected boolean cancelable() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This runs on every view creation, so an override of cancelable takes effect each time
        // the dialog is built.
        setCancelable(cancelable());
        View view = inflater.inflate(getLayoutID(), container, false);
        init(savedInstanceState, view);
        return view;
    }
}

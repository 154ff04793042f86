/*
 * Connects MainWeatherActivity's view fields to views in its layout and releases them again. The
 * one-argument constructor searches the window's decor view. The two-argument constructor looks up
 * each field's id in source and casts it, failing with the quoted field description if the view is
 * missing or of another type.
 */
package com.ok100.weather.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ok100.weather.R;
import com.ok100.weather.base.BaseViewPager;

public class MainWeatherActivity_ViewBinding implements Unbinder {
    private MainWeatherActivity target;

    public MainWeatherActivity_ViewBinding(MainWeatherActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainWeatherActivity_ViewBinding(MainWeatherActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_homefragment, "field 'mViewPager'", BaseViewPager.class);
        target.radiobutton_1 = Utils.findRequiredViewAsType(source, R.id.radiobutton_1, "field 'radiobutton_1'", RadioButton.class);
        target.radiobutton_2 = Utils.findRequiredViewAsType(source, R.id.radiobutton_2, "field 'radiobutton_2'", RadioButton.class);
        target.radiobutton_3 = Utils.findRequiredViewAsType(source, R.id.radiobutton_3, "field 'radiobutton_3'", RadioButton.class);
        target.radiobutton_4 = Utils.findRequiredViewAsType(source, R.id.radiobutton_4, "field 'radiobutton_4'", RadioButton.class);
        target.radioGroup_main_activity = Utils.findRequiredViewAsType(source, R.id.radioGroup_main_activity, "field 'radioGroup_main_activity'", RadioGroup.class);
        target.rlRgBg = Utils.findRequiredViewAsType(source, R.id.rl_rg_bg, "field 'rlRgBg'", RelativeLayout.class);
    }

    /**
     * The target is cleared first, so a second call throws IllegalStateException; afterwards every
     * bound view field on the activity is null.
     */
    @Override
    public void unbind() {
        MainWeatherActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.radiobutton_1 = null;
        target.radiobutton_2 = null;
        target.radiobutton_3 = null;
        target.radiobutton_4 = null;
        target.radioGroup_main_activity = null;
        target.rlRgBg = null;
    }
}

/*
 * ViewPager that can be locked against swiping by canscroll, which gates both touch interception
 * and touch handling.
 */
package com.ok100.weather.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off; pages then change only through setCurrentItem.
 */
public class BaseViewPager extends ViewPager {

    /**
     * Starts true, so swiping works until setCanscroll(false).
     */
    private boolean canscroll = true;

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanscroll(boolean canscroll) {
        this.canscroll = canscroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When canscroll is false, this pager neither intercepts nor consumes touches, so its
        // children still receive them.
        return canscroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canscroll && super.onTouchEvent(ev);
    }
}

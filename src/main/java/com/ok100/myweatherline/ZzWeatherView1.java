/*
 * Sets white text after the parent constructor runs, so columns built by setList use white labels
 * and temperatures.
 */
package com.ok100.myweatherline;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 深色背景上用的折线图：与 ZzWeatherView 相同，文字为白色。
 */
public class ZzWeatherView1 extends ZzWeatherView {

    public ZzWeatherView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        textColor = 0xFFFFFFFF;
    }
}

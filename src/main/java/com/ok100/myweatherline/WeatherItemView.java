/*
 * One day's column. Three text rows sit above an empty chart view of fixed height, and three more
 * sit below it. ZzWeatherView reads the chart view's position to place the lines and uses the
 * stored model for drawing and for click callbacks. The order of the addText and addView calls
 * fixes the order of the rows.
 */
package com.ok100.myweatherline;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 折线图的一列：上方日期、星期、白天天气，中间留给折线的空白，下方夜间天气、风力、空气质量。
 */
public class WeatherItemView extends LinearLayout {

    private final WeatherModel model;
    /** 折线画在这块空白里，由 ZzWeatherView 绘制 */
    final View chart;

    public WeatherItemView(Context context, WeatherModel model, int textColor, int chartHeight) {
        super(context);
        this.model = model;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        addText(model.getDate(), textColor);
        addText(model.getWeek(), textColor);
        addText(model.getDayWeather(), textColor);
        chart = new View(context);
        addView(chart, new LayoutParams(LayoutParams.MATCH_PARENT, chartHeight));
        addText(model.getNightWeather(), textColor);
        // A null wind level leaves the row blank. "3" is shown as "3级".
        addText(model.getWindLevel() == null ? null : model.getWindLevel() + "级", textColor);
        // A null air level leaves that row blank but still in place, so every column keeps the
        // same height.
        addText(model.getAirLevel() == null ? null : model.getAirLevel().getText(), textColor);
    }

    public WeatherModel getModel() {
        return model;
    }

    /**
     * Each row is 12sp centered text. The 4 of vertical padding is in raw pixels, not dp.
     */
    private void addText(String text, int textColor) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 4, 0, 4);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}

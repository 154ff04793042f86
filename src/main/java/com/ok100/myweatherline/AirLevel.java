/*
 * Air-quality levels, each with the label WeatherItemView prints at the bottom of a column.
 */
package com.ok100.myweatherline;

/**
 * 空气质量等级
 */
public enum AirLevel {
    EXCELLENT("优"),
    GOOD("良"),
    LIGHT("轻度污染");

    private final String text;

    AirLevel(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

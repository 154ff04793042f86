package com.ok100.myweatherline;

/**
 * 空气质量等级
 */
public enum AirLevel {
    GOOD("良");

    private final String text;

    AirLevel(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

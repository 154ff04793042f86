/*
 * JSON model holding one explain text string.
 */
package com.ok100.weather.bean;

public class FragmentBalanceBean {
    private String explain;

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }
}

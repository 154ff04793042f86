/*
 * Holds the checked flag of one page dot; it is false until set.
 */
package com.ok100.weather.bean;

public class MainSpotClickBean {
    private boolean click;

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}

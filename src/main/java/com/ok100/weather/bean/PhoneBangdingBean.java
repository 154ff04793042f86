/*
 * Carries a single token String, which is null until it is set.
 */
package com.ok100.weather.bean;

public class PhoneBangdingBean {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

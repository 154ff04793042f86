/*
 * Carries a token, an inviter_code and a phone as Strings. Each stays null until it is set, so
 * callers check for null before using any of them.
 */
package com.ok100.weather.bean;

public class WxLoginBean {
    private String token;
    private String inviter_code;
    private String phone;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getInviter_code() {
        return inviter_code;
    }

    public void setInviter_code(String inviter_code) {
        this.inviter_code = inviter_code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}

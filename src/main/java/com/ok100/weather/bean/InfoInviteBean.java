/*
 * JSON model for invite data: an explain text and the inviter_code string, named exactly as the
 * JSON keys.
 */
package com.ok100.weather.bean;

public class InfoInviteBean {
    private String explain;
    private String inviter_code;

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getInviter_code() {
        return inviter_code;
    }

    public void setInviter_code(String inviter_code) {
        this.inviter_code = inviter_code;
    }
}

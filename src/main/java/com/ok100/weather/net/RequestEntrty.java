/*
 * Holds one string payload; getData returns an empty string instead of null.
 */
package com.ok100.weather.net;

public class RequestEntrty {
    private String data;

    public RequestEntrty(String data) {
        this.data = data;
    }

    public String getData() {
        return data==null?"":data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

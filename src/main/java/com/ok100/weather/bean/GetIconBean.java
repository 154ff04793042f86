/*
 * JSON model of a coin result: an integer amount and an integer multiple, each 0 when its key is
 * absent.
 */
package com.ok100.weather.bean;

public class GetIconBean {

    private int amount;
    private int multiple;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getMultiple() {
        return multiple;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }
}

/*
 * Holds a user's nick, avatar and two balances. The coin balance is a double that reads 0 when
 * unset, while the cash balance is a String that stays null, so callers must handle the two
 * differently when showing or adding them.
 */
package com.ok100.weather.bean;

public class UserInfoBean {

    private double coin_balance;
    private String cash_balance;
    private String nick;
    private String avatar;

    public double getCoin_balance() {
        return coin_balance;
    }

    public void setCoin_balance(double coin_balance) {
        this.coin_balance = coin_balance;
    }

    public String getCash_balance() {
        return cash_balance;
    }

    public void setCash_balance(String cash_balance) {
        this.cash_balance = cash_balance;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}

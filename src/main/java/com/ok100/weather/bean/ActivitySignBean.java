/*
 * JSON model for a sign-in list. Each ListBean holds a reward amount as text and an is_signed
 * integer flag.
 */
package com.ok100.weather.bean;

import java.util.List;

public class ActivitySignBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String amount;
        /**
         * Gson leaves this at 0 when the key is missing.
         */
        private int is_signed;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getIs_signed() {
            return is_signed;
        }

        public void setIs_signed(int is_signed) {
            this.is_signed = is_signed;
        }
    }
}

/*
 * JSON model for a list of amount options. Each option has an amount string, a ratio double and an
 * integer limit, with field names matching the JSON keys Gson maps.
 */
package com.ok100.weather.bean;

import java.util.List;

public class AmoutListBean {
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
         * Missing keys leave ratio at 0.0 and limit at 0, the Java defaults.
         */
        private double ratio;
        private int limit;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public double getRatio() {
            return ratio;
        }

        public void setRatio(double ratio) {
            this.ratio = ratio;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }
    }
}

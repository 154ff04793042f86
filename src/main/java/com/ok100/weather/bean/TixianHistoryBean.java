/*
 * Holds a list of records, each with an applied_at String, an amount kept as a String and an int
 * status. Because the amount is text, sums or comparisons need a parse first. Status is a
 * primitive int, so an unset value reads as 0, not null.
 */
package com.ok100.weather.bean;

import java.util.List;

public class TixianHistoryBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String applied_at;
        private String amount;
        private int status;

        public String getApplied_at() {
            return applied_at;
        }

        public void setApplied_at(String applied_at) {
            this.applied_at = applied_at;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}

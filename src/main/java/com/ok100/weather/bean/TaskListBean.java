/*
 * Holds a list of task entries. Each entry has an id (nid), a name, a description and five int
 * counters or flags, and the wrapper holds nothing but the list. The counters are primitive ints,
 * so an unset one reads as 0, and code cannot tell a missing value from a real zero. The String
 * fields stay null when unset.
 */
package com.ok100.weather.bean;

import java.util.List;

public class TaskListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Field names keep snake_case. Gson's default naming, used for other beans in this package,
     * matches them to JSON keys exactly, so renaming a field breaks that match.
     */
    public static class ListBean {
        private String nid;
        private String name;
        private String desc;
        private int is_tasked_num;
        private int is_fetched_num;
        private int max_num;
        private int is_double;
        private int amount;

        public String getNid() {
            return nid;
        }

        public void setNid(String nid) {
            this.nid = nid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getIs_tasked_num() {
            return is_tasked_num;
        }

        public void setIs_tasked_num(int is_tasked_num) {
            this.is_tasked_num = is_tasked_num;
        }

        public int getIs_fetched_num() {
            return is_fetched_num;
        }

        public void setIs_fetched_num(int is_fetched_num) {
            this.is_fetched_num = is_fetched_num;
        }

        public int getMax_num() {
            return max_num;
        }

        public void setMax_num(int max_num) {
            this.max_num = max_num;
        }

        public int getIs_double() {
            return is_double;
        }

        public void setIs_double(int is_double) {
            this.is_double = is_double;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }
}

/*
 * Holds a list of cities. Each entry has an id, province, city and area names, and one nested
 * summary of day temperature, night temperature and weather text. The outer object does nothing
 * but wrap the list. Every value, temperatures included, is a String, so any arithmetic or
 * comparison needs a parse first. Every field stays null until a setter runs or a mapper fills it,
 * so getList, getWeather and each String getter can return null.
 */
package com.ok100.weather.bean;

import java.util.List;

public class MyCityListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String id;
        private String prov;
        private String city;
        private String area;
        private WeatherBean weather;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProv() {
            return prov;
        }

        public void setProv(String prov) {
            this.prov = prov;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public WeatherBean getWeather() {
            return weather;
        }

        public void setWeather(WeatherBean weather) {
            this.weather = weather;
        }

        /**
         * The fields keep snake_case names. Gson's default naming, which this package uses for
         * other beans, matches a field only to a JSON key with exactly that name, so renaming a
         * field changes which key fills it.
         */
        public static class WeatherBean {
            private String day_air_temperature;
            private String night_air_temperature;
            private String weather;

            public String getDay_air_temperature() {
                return day_air_temperature;
            }

            public void setDay_air_temperature(String day_air_temperature) {
                this.day_air_temperature = day_air_temperature;
            }

            public String getNight_air_temperature() {
                return night_air_temperature;
            }

            public void setNight_air_temperature(String night_air_temperature) {
                this.night_air_temperature = night_air_temperature;
            }

            public String getWeather() {
                return weather;
            }

            public void setWeather(String weather) {
                this.weather = weather;
            }
        }
    }
}

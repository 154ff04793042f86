/*
 * JSON model of one city's weather. now holds current conditions, and day7 holds daily forecasts,
 * each with its own list of name and desc live entries. Gson maps JSON keys to these field names,
 * so renaming a field without a SerializedName leaves that value null or 0 after parsing.
 */
package com.ok100.weather.bean;

import java.util.List;

public class MainWeatherBean {
    /**
     * Null when the answer has no "now" object.
     */
    private NowBean now;
    /**
     * Null when absent. The list length comes from the JSON and is not fixed to seven.
     */
    private List<Day7Bean> day7;

    public NowBean getNow() {
        return now;
    }

    public void setNow(NowBean now) {
        this.now = now;
    }

    public List<Day7Bean> getDay7() {
        return day7;
    }

    public void setDay7(List<Day7Bean> day7) {
        this.day7 = day7;
    }

    public static class NowBean {
        /**
         * An integer temperature that reads as 0 when the key is missing, which looks the same as
         * a real 0.
         */
        private int temperature;
        private String weather;
        private String wind_direction;
        /**
         * Wind values are kept as text as sent and are not parsed into numbers.
         */
        private String wind_power;
        /**
         * These two fields are plain strings passed through unchanged.
         */
        private String sd;
        private String ziwaixian;
        /**
         * aqi is an integer and quality is text. They are separate keys with no check between
         * them.
         */
        private int aqi;
        private String quality;
        /**
         * Kept as a string, with no date or time parsing here.
         */
        private String time;

        public int getTemperature() {
            return temperature;
        }

        public void setTemperature(int temperature) {
            this.temperature = temperature;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getWind_direction() {
            return wind_direction;
        }

        public void setWind_direction(String wind_direction) {
            this.wind_direction = wind_direction;
        }

        public String getWind_power() {
            return wind_power;
        }

        public void setWind_power(String wind_power) {
            this.wind_power = wind_power;
        }

        public String getSd() {
            return sd;
        }

        public void setSd(String sd) {
            this.sd = sd;
        }

        public String getZiwaixian() {
            return ziwaixian;
        }

        public void setZiwaixian(String ziwaixian) {
            this.ziwaixian = ziwaixian;
        }

        public int getAqi() {
            return aqi;
        }

        public void setAqi(int aqi) {
            this.aqi = aqi;
        }

        public String getQuality() {
            return quality;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    public static class Day7Bean {
        /**
         * day and week are strings as sent, not date types.
         */
        private String day;
        private String week;
        private String day_weather;
        private String night_weather;
        /**
         * Day and night temperatures are separate ints. A missing one reads as 0.
         */
        private int day_air_temperature;
        private int night_air_temperature;
        private String wind_power;
        private String quality;
        /**
         * Null when absent, otherwise one LiveBean per JSON entry.
         */
        private List<LiveBean> live;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public String getDay_weather() {
            return day_weather;
        }

        public void setDay_weather(String day_weather) {
            this.day_weather = day_weather;
        }

        public String getNight_weather() {
            return night_weather;
        }

        public void setNight_weather(String night_weather) {
            this.night_weather = night_weather;
        }

        public int getDay_air_temperature() {
            return day_air_temperature;
        }

        public void setDay_air_temperature(int day_air_temperature) {
            this.day_air_temperature = day_air_temperature;
        }

        public int getNight_air_temperature() {
            return night_air_temperature;
        }

        public void setNight_air_temperature(int night_air_temperature) {
            this.night_air_temperature = night_air_temperature;
        }

        public String getWind_power() {
            return wind_power;
        }

        public void setWind_power(String wind_power) {
            this.wind_power = wind_power;
        }

        public String getQuality() {
            return quality;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public List<LiveBean> getLive() {
            return live;
        }

        public void setLive(List<LiveBean> live) {
            this.live = live;
        }

        /**
         * One name and desc pair of text, both as sent.
         */
        public static class LiveBean {
            private String name;
            private String desc;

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
        }
    }
}

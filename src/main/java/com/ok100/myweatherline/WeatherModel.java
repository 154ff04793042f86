/*
 * One day's data for the chart. Its two integer temperatures set the point positions and labels,
 * and across all days they set the chart's range. The strings are shown as given. A null windLevel
 * or airLevel leaves its row blank.
 */
package com.ok100.myweatherline;

/**
 * 折线图中一列（一天）的数据
 */
public class WeatherModel {
    private String date;
    private String week;
    private String dayWeather;
    private String nightWeather;
    /**
     * Drawn on the day line. Together with nightTemp of every day, it decides the chart's top and
     * bottom values.
     */
    private int dayTemp;
    private int nightTemp;
    /**
     * The number only, as text. WeatherItemView appends the unit "级".
     */
    private String windLevel;
    private AirLevel airLevel;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getDayWeather() {
        return dayWeather;
    }

    public void setDayWeather(String dayWeather) {
        this.dayWeather = dayWeather;
    }

    public String getNightWeather() {
        return nightWeather;
    }

    public void setNightWeather(String nightWeather) {
        this.nightWeather = nightWeather;
    }

    public int getDayTemp() {
        return dayTemp;
    }

    public void setDayTemp(int dayTemp) {
        this.dayTemp = dayTemp;
    }

    public int getNightTemp() {
        return nightTemp;
    }

    public void setNightTemp(int nightTemp) {
        this.nightTemp = nightTemp;
    }

    public String getWindLevel() {
        return windLevel;
    }

    public void setWindLevel(String windLevel) {
        this.windLevel = windLevel;
    }

    public AirLevel getAirLevel() {
        return airLevel;
    }

    public void setAirLevel(AirLevel airLevel) {
        this.airLevel = airLevel;
    }
}

// Part of the stand-in for the app's API server (see ApiServer.java): endpoints kept in memory.
package com.ok100.weather.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the stand-in server (see ApiServer): saved cities per owner, weather computed from
 * the place name and the date, and the once-a-day floating coin.
 */
public class WeatherRoutes {
    static final String[] WEATHERS = {"晴", "多云", "阴", "小雨", "中雨", "雷阵雨", "小雪"};
    static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    static final String[] WINDS = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};
    /** The coins the floating coin gives. */
    public static final int FLOAT_COIN = 20;

    private final ApiServer server;
    private final Map<String, List<JsonObject>> cities = new HashMap<>();
    private final Map<String, LocalDate> floatClaimed = new HashMap<>();
    private int nextId = 1;

    WeatherRoutes(ApiServer server) {
        this.server = server;
        server.route("GET", "weather/location", false, call -> {
            JsonArray list = new JsonArray();
            for (JsonObject city : saved(call.owner())) {
                JsonObject row = city.deepCopy();
                JsonObject today = day(place(city.get("area").getAsString(), city.get("city").getAsString()), LocalDate.now());
                JsonObject weather = new JsonObject();
                weather.add("weather", today.get("day_weather"));
                weather.add("day_air_temperature", today.get("day_air_temperature"));
                weather.add("night_air_temperature", today.get("night_air_temperature"));
                row.add("weather", weather);
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        server.route("POST", "weather/location", false, call -> {
            if (call.param("area").isEmpty()) throw new ApiServer.Refusal("请选择要添加的城市");
            save(call.owner(), call.param("prov"), call.param("city"), call.param("area"));
            return new JsonObject();
        });
        server.route("DELETE", "weather/location/{}", false, call -> {
            if (!saved(call.owner()).removeIf(c -> c.get("id").getAsString().equals(call.pathArgs.get(0)))) {
                throw new ApiServer.Refusal("没有这个城市");
            }
            return new JsonObject();
        });
        server.route("GET", "weather", false, call -> {
            String place = place(call.param("area"), call.param("city"));
            if (place.isEmpty()) throw new ApiServer.Refusal("请选择城市");
            if (call.user != null) server.tasks.progress(call.user, "weather");
            return weather(place);
        });
        server.route("GET", "activity/float", false, call -> {
            JsonObject data = new JsonObject();
            boolean show = call.user != null && !LocalDate.now().equals(floatClaimed.get(call.user.token));
            data.addProperty("is_show", show ? 1 : 0);
            data.addProperty("amount", FLOAT_COIN);
            return data;
        });
        server.route("POST", "activity/float", true, call -> {
            if (LocalDate.now().equals(floatClaimed.get(call.user.token))) throw new ApiServer.Refusal("今天已经领过了");
            floatClaimed.put(call.user.token, LocalDate.now());
            call.user.coins += FLOAT_COIN;
            server.tasks.progress(call.user, "get_coin");
            JsonObject data = new JsonObject();
            data.addProperty("amount", FLOAT_COIN);
            return data;
        });
    }

    private List<JsonObject> saved(String owner) {
        return cities.computeIfAbsent(owner, k -> new ArrayList<>());
    }

    /** Saves a city for the owner (a token, or "device:" + device id before sign-in). */
    public void save(String owner, String prov, String city, String area) {
        synchronized (server) {
            JsonObject row = new JsonObject();
            row.addProperty("id", String.valueOf(nextId++));
            row.addProperty("prov", prov);
            row.addProperty("city", city);
            row.addProperty("area", area);
            saved(owner).add(row);
        }
    }

    /** The owner's saved area names, oldest first. */
    public List<String> areas(String owner) {
        synchronized (server) {
            List<String> areas = new ArrayList<>();
            for (JsonObject city : saved(owner)) areas.add(city.get("area").getAsString());
            return areas;
        }
    }

    static String place(String area, String city) {
        return area.isEmpty() ? city : area;
    }

    /** One day's weather of a place, the same for every call with that place and date. */
    public JsonObject day(String place, LocalDate date) {
        int seed = seed(place, date);
        String weather = WEATHERS[seed % WEATHERS.length];
        int high = 2 + seed / 7 % 28;
        int low = high - 3 - seed / 196 % 8;
        int aqi = aqi(seed);
        boolean wet = weather.contains("雨") || weather.contains("雪");
        JsonObject day = new JsonObject();
        day.addProperty("day", date.getMonthValue() + "/" + date.getDayOfMonth());
        day.addProperty("week", WEEKS[date.getDayOfWeek().getValue() % 7]);
        day.addProperty("day_weather", weather);
        day.addProperty("night_weather", WEATHERS[seed / 11 % WEATHERS.length]);
        day.addProperty("day_air_temperature", high);
        day.addProperty("night_air_temperature", low);
        day.addProperty("wind_power", 1 + seed % 5 + "级");
        day.addProperty("quality", aqi <= 50 ? "优" : aqi <= 100 ? "良" : "轻度污染");
        JsonArray live = new JsonArray();
        live.add(live("穿衣", high < 10 ? "寒冷" : high < 22 ? "舒适" : "炎热"));
        live.add(live("感冒", low < 5 ? "易发" : "少发"));
        live.add(live("洗车", wet ? "不宜" : "适宜"));
        live.add(live("钓鱼", wet ? "不宜" : "较适宜"));
        live.add(live("约会", wet ? "较不宜" : "适宜"));
        live.add(live("晾衣", wet ? "不宜" : "适宜"));
        day.add("live", live);
        return day;
    }

    private static int seed(String place, LocalDate date) {
        return Math.floorMod((place + date).hashCode(), 1_000_000);
    }

    private static int aqi(int seed) {
        return 20 + seed / 1568 % 130;
    }

    private static JsonObject live(String name, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("desc", desc);
        return o;
    }

    /** Now, the seven days from today (each with its life indices) of a place. */
    public JsonObject weather(String place) {
        LocalDate today = LocalDate.now();
        JsonArray day7 = new JsonArray();
        for (int i = 0; i < 7; i++) day7.add(day(place, today.plusDays(i)));
        JsonObject first = day7.get(0).getAsJsonObject();
        int seed = Math.floorMod(place.hashCode(), 1_000_000);
        int high = first.get("day_air_temperature").getAsInt();
        int low = first.get("night_air_temperature").getAsInt();
        JsonObject now = new JsonObject();
        now.addProperty("temperature", low + seed % (high - low + 1));
        now.add("weather", first.get("day_weather"));
        now.addProperty("wind_direction", WINDS[seed % WINDS.length]);
        now.add("wind_power", first.get("wind_power"));
        now.addProperty("sd", 30 + seed % 60 + "%");
        now.addProperty("ziwaixian", first.get("day_weather").getAsString().equals("晴") ? "强" : "弱");
        now.addProperty("aqi", aqi(seed(place, today)));
        now.add("quality", first.get("quality"));
        now.addProperty("time", String.format("%02d:00", LocalTime.now().getHour()));
        JsonObject data = new JsonObject();
        data.add("now", now);
        data.add("day7", day7);
        return data;
    }
}

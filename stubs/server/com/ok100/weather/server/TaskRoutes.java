// Part of the stand-in for the app's API server (see ApiServer.java): endpoints kept in memory.
package com.ok100.weather.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/**
 * Endpoints of the stand-in server (see ApiServer) for the task tab: the task list with each user's
 * counters, the seven sign-in days, the daily clock-in and coin claims of amount × multiple.
 */
public class TaskRoutes {
    /** The tasks every user has: nid, name, desc, max_num, is_double, amount. */
    private static final Object[][] TASKS = {
            {"signed", "每日签到", "签到后领取金币", 1, 1, 50},
            {"registered", "新人注册", "注册即得金币", 1, 0, 100},
            {"bind_phone", "绑定手机", "绑定手机号领金币", 1, 0, 200},
            {"bind_wechat", "绑定微信", "绑定微信领金币", 1, 0, 200},
            {"cash_out_first", "首次提现", "完成一次提现领金币", 1, 0, 300},
            {"get_coin", "领天气金币", "在天气页点金币", 5, 1, 20},
            {"video", "每日看视频奖励", "看完视频领金币", 5, 1, 30},
            {"clock_in", "每日打卡", "打卡领金币", 1, 0, 20},
            {"seven_days", "查看七日天气", "看看未来七天的天气", 1, 1, 30},
            {"weather", "查看天气", "每天看看天气", 5, 1, 20},
            {"sign_remind", "签到提醒", "开启签到提醒", 1, 0, 50},
    };
    /** What each of the seven sign-in days shows; a day that is no number pays SURPRISE coins. */
    private static final String[] SIGN_DAYS = {"10", "20", "30", "40", "50", "60", "惊喜大礼"};
    private static final int SURPRISE = 100;

    /** Per token: nid -> {is_tasked_num, is_fetched_num}. */
    private final Map<String, Map<String, int[]>> counters = new HashMap<>();
    /** Per token: days signed in a row and the last day signed. */
    private final Map<String, Integer> signedDays = new HashMap<>();
    private final Map<String, LocalDate> lastSigned = new HashMap<>();
    /** Per token: the last day clocked in. */
    private final Map<String, LocalDate> lastClockedIn = new HashMap<>();

    TaskRoutes(ApiServer server) {
        server.route("GET", "task", false, call -> {
            JsonArray list = new JsonArray();
            for (Object[] t : TASKS) {
                int[] counts = call.user == null ? new int[2] : counter(call.user, (String) t[0]);
                JsonObject o = new JsonObject();
                o.addProperty("nid", (String) t[0]);
                o.addProperty("name", (String) t[1]);
                o.addProperty("desc", (String) t[2]);
                o.addProperty("is_tasked_num", counts[0]);
                o.addProperty("is_fetched_num", counts[1]);
                o.addProperty("max_num", (int) t[3]);
                o.addProperty("is_double", (int) t[4]);
                o.addProperty("amount", (int) t[5]);
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        server.route("GET", "activity/sign", true, call -> {
            int days = signedDays(call.user);
            JsonArray list = new JsonArray();
            for (int i = 0; i < SIGN_DAYS.length; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("amount", SIGN_DAYS[i]);
                o.addProperty("is_signed", i < days ? 1 : 0);
                list.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        server.route("POST", "activity/sign", true, call -> {
            LocalDate today = LocalDate.now();
            if (today.equals(lastSigned.get(call.user.token))) throw new ApiServer.Refusal("今天已经签到过了");
            int days = signedDays(call.user);
            String amount = SIGN_DAYS[days];
            call.user.coins += amount.matches("\\d+") ? Integer.parseInt(amount) : SURPRISE;
            signedDays.put(call.user.token, days + 1);
            lastSigned.put(call.user.token, today);
            progress(call.user, "signed");
            return new JsonObject();
        });
        server.route("POST", "activity/carve", true, call -> {
            LocalDate today = LocalDate.now();
            if (today.equals(lastClockedIn.get(call.user.token))) throw new ApiServer.Refusal("今天已经打卡过了");
            lastClockedIn.put(call.user.token, today);
            progress(call.user, "clock_in");
            return new JsonObject();
        });
        server.route("POST", "fetch/coin", true, call -> {
            String nid = call.param("nid");
            if ("video".equals(nid)) progress(call.user, nid);
            Object[] task = task(nid);
            int[] counts = counter(call.user, nid);
            if (task == null || counts[1] >= counts[0]) throw new ApiServer.Refusal("没有可领取的奖励");
            int amount = (int) task[5];
            int multiple = "1".equals(call.param("is_double")) ? 2 : 1;
            counts[1]++;
            call.user.coins += amount * multiple;
            JsonObject data = new JsonObject();
            data.addProperty("amount", amount);
            data.addProperty("multiple", multiple);
            return data;
        });
    }

    /** Counts one more done of the user's task nid, up to its max_num. */
    public void progress(ApiServer.User user, String nid) {
        Object[] task = task(nid);
        int[] counts = counter(user, nid);
        if (task != null && counts[0] < (int) task[3]) counts[0]++;
    }

    /** Days signed in the current run: 0 after a missed day or once all seven were signed before today. */
    private int signedDays(ApiServer.User user) {
        LocalDate last = lastSigned.get(user.token);
        int days = signedDays.getOrDefault(user.token, 0);
        LocalDate today = LocalDate.now();
        if (last == null || last.isBefore(today.minusDays(1)) || (days == SIGN_DAYS.length && last.isBefore(today))) return 0;
        return days;
    }

    private int[] counter(ApiServer.User user, String nid) {
        return counters.computeIfAbsent(user.token, k -> new HashMap<>()).computeIfAbsent(nid, k -> new int[2]);
    }

    private static Object[] task(String nid) {
        for (Object[] t : TASKS) {
            if (t[0].equals(nid)) return t;
        }
        return null;
    }
}

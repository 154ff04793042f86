// Part of the stand-in for the app's API server (see ApiServer.java): endpoints kept in memory.
package com.ok100.weather.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Endpoints of the stand-in server (see ApiServer): WeChat login, SMS code and phone binding, the
 * user's info, withdraw amounts and applications, logout and account cancel. A withdrawal of
 * amount yuan takes amount x RATIO coins.
 */
public class UserRoutes {
    static final int RATIO = 1000;
    /** The withdraw amounts in yuan; the first one is for newcomers only (limit 1). */
    static final String[] AMOUNTS = {"0.5", "1", "5", "10"};

    private final ApiServer server;
    private final Random random = new Random();
    private final Map<String, String> codes = new HashMap<>();
    /** Withdraw applications by token, newest first. */
    private final Map<String, List<JsonObject>> applications = new HashMap<>();
    /** Users whom logout signed out, by unionid; WeChat login lets them in again with their token. */
    private final Map<String, ApiServer.User> signedOut = new HashMap<>();

    UserRoutes(ApiServer server) {
        this.server = server;
        server.route("POST", "login/wechat", false, call -> {
            String unionid = call.param("unionid");
            if (unionid.isEmpty()) throw new ApiServer.Refusal("微信授权失败，请重试");
            ApiServer.User user = byUnionid(unionid);
            if (user == null && signedOut.containsKey(unionid)) {
                user = signedOut.remove(unionid);
                server.usersByToken.put(user.token, user);
            } else if (user == null) {
                user = server.addUser();
                user.unionid = unionid;
                user.nickname = call.param("nickname");
                user.avatar = call.param("headimgurl");
                user.sex = call.param("sex");
                user.inviterCode = user.token.substring(0, 6).toUpperCase();
                server.tasks.progress(user, "registered");
                server.tasks.progress(user, "bind_wechat");
            }
            JsonObject data = new JsonObject();
            data.addProperty("token", user.token);
            data.addProperty("inviter_code", user.inviterCode);
            data.addProperty("phone", user.phone);
            return data;
        });
        server.route("GET", "user/bind/phone", false, call -> {
            String phone = call.param("phone");
            if (!phone.matches("1\\d{10}")) throw new ApiServer.Refusal("请输入正确的手机号");
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(phone, code);
            System.out.println("SMS code for " + phone + ": " + code);
            return new JsonObject();
        });
        server.route("POST", "user/bind/phone", false, call -> {
            String phone = call.param("phone");
            String code = codes.get(phone);
            if (code == null || !code.equals(call.param("code"))) throw new ApiServer.Refusal("验证码错误");
            ApiServer.User user = byUnionid(call.param("unionid"));
            if (user == null) throw new ApiServer.Refusal("请先使用微信登录");
            codes.remove(phone);
            boolean first = user.phone.isEmpty();
            user.phone = phone;
            if (first) server.tasks.progress(user, "bind_phone");
            JsonObject data = new JsonObject();
            data.addProperty("token", user.token);
            return data;
        });
        server.route("GET", "user/info", true, call -> {
            JsonObject data = new JsonObject();
            data.addProperty("nick", call.user.nickname);
            data.addProperty("avatar", call.user.avatar);
            data.addProperty("coin_balance", call.user.coins);
            data.addProperty("cash_balance", String.format(Locale.ROOT, "%.2f", call.user.coins / RATIO));
            return data;
        });
        server.route("GET", "user/info/balance", true, call -> {
            JsonObject data = new JsonObject();
            // "\\n" pairs, as the app turns them into line breaks
            data.addProperty("explain", "1、完成任务、签到和看视频可获得金币\\n2、" + RATIO + "金币可兑换1元，在提现页申请\\n3、你现在有"
                    + (int) call.user.coins + "金币，约合" + String.format(Locale.ROOT, "%.2f", call.user.coins / RATIO) + "元");
            return data;
        });
        server.route("GET", "user/info/invite", true, call -> {
            JsonObject data = new JsonObject();
            data.addProperty("explain", "1、好友下载并用微信登录时填写你的邀请码\\n2、好友完成首次提现后，你获得奖励金币");
            data.addProperty("inviter_code", call.user.inviterCode);
            return data;
        });
        server.route("GET", "user/cash/amounts", true, call -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < AMOUNTS.length; i++) {
                JsonObject item = new JsonObject();
                item.addProperty("amount", AMOUNTS[i]);
                item.addProperty("ratio", RATIO);
                item.addProperty("limit", i == 0 ? 1 : 0);
                list.add(item);
            }
            return listOf(list);
        });
        server.route("GET", "user/cash", true, call -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : applicationsOf(call.user)) list.add(a);
            return listOf(list);
        });
        server.route("POST", "user/cash", true, call -> {
            String amount = call.param("amount");
            int index = Arrays.asList(AMOUNTS).indexOf(amount);
            if (index < 0) throw new ApiServer.Refusal("请选择提现金额");
            List<JsonObject> mine = applicationsOf(call.user);
            if (index == 0 && !mine.isEmpty()) throw new ApiServer.Refusal("该金额仅限新人首次提现");
            double coins = Double.parseDouble(amount) * RATIO;
            if (coins > call.user.coins) throw new ApiServer.Refusal("金币不足，暂时无法提现");
            call.user.coins -= coins;
            JsonObject application = new JsonObject();
            application.addProperty("applied_at", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            application.addProperty("amount", amount);
            application.addProperty("status", 0);
            mine.add(0, application);
            if (mine.size() == 1) server.tasks.progress(call.user, "cash_out_first");
            return new JsonObject();
        });
        server.route("GET", "user/logout", true, call -> {
            server.usersByToken.remove(call.user.token);
            signedOut.put(call.user.unionid, call.user);
            return new JsonObject();
        });
        server.route("GET", "user/cancel", true, call -> {
            server.usersByToken.remove(call.user.token);
            applications.remove(call.user.token);
            return new JsonObject();
        });
    }

    /** The SMS code last sent to this phone, or null. */
    public String lastCode(String phone) {
        return codes.get(phone);
    }

    private ApiServer.User byUnionid(String unionid) {
        for (ApiServer.User user : server.usersByToken.values()) {
            if (!unionid.isEmpty() && unionid.equals(user.unionid)) return user;
        }
        return null;
    }

    private List<JsonObject> applicationsOf(ApiServer.User user) {
        return applications.computeIfAbsent(user.token, token -> new ArrayList<>());
    }

    private static JsonObject listOf(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }
}

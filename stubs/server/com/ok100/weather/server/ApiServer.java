/*
 * Stand-in for the app's API server (the real one can't be had here): a small working
 * replacement on the JDK's HttpServer, listening on 127.0.0.1 only, with all state in memory.
 * It decrypts the X-Data header with the public half of assets/api_private_key.text and answers
 * {status, msg, error_code, data:{...}} as the app's BaseApi reads it. The endpoints live in
 * SiteRoutes, WeatherRoutes, TaskRoutes and UserRoutes.
 */
package com.ok100.weather.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

public class ApiServer {

    /** Public half of the key pair whose private half ships as assets/api_private_key.text. */
    static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAztO6lzeeIuQerUaQOUl+IhW1Xs584gG8laKAZgNe06li1qpll5pWK8wdD+jJmm8uDBQ7DKCHfkSf+ylTDct8fIENg/2fhOQZei3FNtV2dCnSQVZewsi3tCp7Q6Gh+iFrGdOyzx7Y/jx7o7a841hWZKzsGVNL/JqZKe+OkJ6VWbYiEz0Ly7DGPNGEPR0XHQCFlr8lXVopn6Yxz3Hp4euR2Wl7ClB7KMgJb8uNXx/PQcTcbnkhWmxNPTuNxVBE+aul2o2CqnBMxdvUQw5iUgNgsbwoHUaRPVMEAezEFcgNjm8y8O0yEsujl4hQu+Gl1ML4gPOEuD49XIUUvyxNy4udMQIDAQAB";

    static final String BASE_PATH = "/api/v1/";

    /** Answers one call with the object that goes into "data". */
    public interface Handler {
        JsonObject handle(Call call);
    }

    /** Thrown by a handler for bad input: the answer is status 0 with this message. */
    public static class Refusal extends RuntimeException {
        public Refusal(String msg) {
            super(msg);
        }
    }

    /** An account, known by its token. */
    public static class User {
        public final String token;
        public String unionid = "";
        public String nickname = "";
        public String avatar = "";
        public String sex = "0";
        public String phone = "";
        public String inviterCode = "";
        public double coins;

        User(String token) {
            this.token = token;
        }
    }

    /** One request: its decrypted params, the user its token names (or null) and the path's {} parts. */
    public static class Call {
        public final JsonObject params;
        public final User user;
        public final List<String> pathArgs;

        Call(JsonObject params, User user, List<String> pathArgs) {
            this.params = params;
            this.user = user;
            this.pathArgs = pathArgs;
        }

        /** The named param, or "" when it is absent. */
        public String param(String name) {
            JsonElement e = params.get(name);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        /** Whose saved data the call reads: the user's token, or the device for data kept before sign-in. */
        public String owner() {
            return user != null ? user.token : "device:" + param("device_id");
        }
    }

    private static class Route {
        final String method;
        final String[] parts;
        final boolean needsUser;
        final Handler handler;

        Route(String method, String path, boolean needsUser, Handler handler) {
            this.method = method;
            this.parts = path.split("/");
            this.needsUser = needsUser;
            this.handler = handler;
        }

        List<String> match(String method, String[] path) {
            if (!this.method.equals(method) || parts.length != path.length) return null;
            List<String> args = new ArrayList<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].equals("{}")) args.add(path[i]);
                else if (!parts[i].equals(path[i])) return null;
            }
            return args;
        }
    }

    public final Map<String, User> usersByToken = new ConcurrentHashMap<>();
    /** The decrypted params of every call, oldest first. */
    public final List<JsonObject> requests = new CopyOnWriteArrayList<>();
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final PublicKey publicKey;
    private HttpServer http;

    public final SiteRoutes site;
    public final WeatherRoutes weather;
    public final TaskRoutes tasks;
    public final UserRoutes users;

    public ApiServer() {
        try {
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        site = new SiteRoutes(this);
        weather = new WeatherRoutes(this);
        tasks = new TaskRoutes(this);
        users = new UserRoutes(this);
    }

    /** Adds an endpoint; path is relative to /api/v1/, a {} segment matches any value. */
    public void route(String method, String path, boolean needsUser, Handler handler) {
        routes.add(new Route(method, path, needsUser, handler));
    }

    public User addUser() {
        User user = new User(UUID.randomUUID().toString().replace("-", ""));
        usersByToken.put(user.token, user);
        return user;
    }

    /** Starts on a free loopback port and returns the base URL the app's setting takes. */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext(BASE_PATH, this::serve);
        http.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + BASE_PATH;
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            String path = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
            JsonObject params = decrypt(exchange.getRequestHeaders().getFirst("X-Data"));
            requests.add(params);
            JsonElement token = params.get("token");
            User user = token == null || token.isJsonNull() ? null : usersByToken.get(token.getAsString());
            Route route = null;
            List<String> args = null;
            for (Route r : routes) {
                args = r.match(exchange.getRequestMethod(), path.split("/"));
                if (args != null) {
                    route = r;
                    break;
                }
            }
            if (route == null) {
                answer = envelope(0, "没有这个接口", 404, new JsonObject());
            } else if (route.needsUser && user == null) {
                answer = envelope(0, "请先登录", 401, new JsonObject());
            } else {
                JsonObject data;
                synchronized (this) {
                    data = route.handler.handle(new Call(params, user, args));
                }
                answer = envelope(1, "ok", 0, data);
            }
        } catch (Refusal refusal) {
            answer = envelope(0, refusal.getMessage(), 0, new JsonObject());
        } catch (Exception e) {
            answer = envelope(0, "服务器错误", 500, new JsonObject());
            e.printStackTrace();
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject envelope(int status, String msg, int errorCode, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.addProperty("error_code", errorCode);
        o.add("data", data);
        return o;
    }

    /** X-Data is Base64 of RSA blocks made with the private key; each block opens with the public key. */
    JsonObject decrypt(String xData) throws Exception {
        if (xData == null || xData.isEmpty()) return new JsonObject();
        byte[] sealed = Base64.getMimeDecoder().decode(xData);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        int block = 256;
        for (int offset = 0; offset < sealed.length; offset += block) {
            plain.write(cipher.doFinal(sealed, offset, Math.min(block, sealed.length - offset)));
        }
        return JsonParser.parseString(plain.toString("UTF-8")).getAsJsonObject();
    }
}

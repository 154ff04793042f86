/*
 * Checks NetUtils.getNet against the local ApiServer: what each request carries, that overlapping
 * calls keep their own parameters, how the response envelope is unwrapped, and what an unknown
 * token sets off. call() fires one request from a freshly built Activity and saves the listener's
 * onNext string or onError throwable in fields, then waits until either is set. server.requests
 * holds each request body as the server decoded it, so the asserts read the parameters after the
 * round trip.
 */
package com.ok100.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.gh.netlib.api.BaseApi;
import com.gh.netlib.api.BaseSingEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ok100.weather.activity.MainWeatherActivity;
import com.ok100.weather.activity.WxLoginActivity;
import com.ok100.weather.bean.WxLoginBean;
import com.ok100.weather.net.NetApi;
import com.ok100.weather.net.HttpOnNextListener;
import com.ok100.weather.net.HttpPostService;
import com.ok100.weather.net.NetUtils;
import com.ok100.weather.server.ApiServer;

import java.util.HashMap;
import java.util.function.Function;

import io.reactivex.Flowable;
import retrofit2.Retrofit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NetTest extends AppTestBase {

    /**
     * JUnit builds a new instance for each test method, so these fields start null in every test.
     */
    private String next;
    private Throwable error;

    /**
     * endpoint chooses the HttpPostService method, for example HttpPostService::userinfo, and
     * params carries the caller's own fields.
     */
    private void call(HashMap<String, String> params, Function<HttpPostService, Flowable> endpoint) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NetUtils.getNet(activity, params, new HttpOnNextListener<String>() {
            @Override
            public Flowable onConnect(HttpPostService service) {
                return endpoint.apply(service);
            }

            @Override
            public void onNext(String s) {
                next = s;
            }

            @Override
            public void onError(Throwable e) {
                error = e;
            }
        });
        waitUntil(() -> next != null || error != null);
    }

    @Test
    public void paramsAndDeviceFieldsTravelEncryptedAndDataComesBack() {
        ApiServer.User user = login();
        // The parameter map is empty, yet the server receives the token from preferences plus os,
        // channel and a non-empty device_id, all added by the net layer.
        call(new HashMap<>(), HttpPostService::userinfo);

        JsonObject sent = server.requests.get(server.requests.size() - 1);
        assertEquals(user.token, sent.get("token").getAsString());
        assertEquals("Android", sent.get("os").getAsString());
        assertEquals("official", sent.get("channel").getAsString());
        assertTrue(sent.get("device_id").getAsString().length() > 0);
        assertNull(error);
    }

    @Test
    public void callsFiredBackToBackKeepTheirOwnParams() {
        // Both requests are fired before the looper runs, so they overlap. The test requires that
        // each phone reaches the server in some request, in either order.
        HashMap<String, String> first = new HashMap<>();
        first.put("phone", "13800000001");
        HashMap<String, String> second = new HashMap<>();
        second.put("phone", "13800000002");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (HashMap<String, String> params : java.util.Arrays.asList(first, second)) {
            NetUtils.getNet(activity, params, new HttpOnNextListener<String>() {
                @Override
                public Flowable onConnect(HttpPostService service) {
                    return service.bindPhoneGet();
                }

                @Override
                public void onNext(String s) {
                }
            });
        }
        waitUntil(() -> server.requests.size() == 2);
        assertTrue(server.requests.stream().anyMatch(r -> r.get("phone").getAsString().equals("13800000001")));
        assertTrue(server.requests.stream().anyMatch(r -> r.get("phone").getAsString().equals("13800000002")));
    }

    @Test
    public void envelopeGivesItsDataEvenWhenAbsentAndParsesItAsTheAskedClass() {
        // getObservable is never called here; the anonymous subclass exists only so apply can
        // unwrap an envelope.
        NetApi api = new NetApi(null, null) {
            @Override
            public Flowable getObservable(Retrofit retrofit) {
                return null;
            }
        };
        // An envelope with status 1 and no data field unwraps to "{}" rather than null.
        assertEquals("{}", api.apply(new Gson().fromJson("{\"status\":1,\"msg\":\"ok\",\"error_code\":0}", BaseSingEntity.class)));
        // The data object {"token":"t1"} is parsed as WxLoginBean, so getToken() returns "t1".
        WxLoginBean bean = BaseApi.fromJsonObject("{\"status\":1,\"data\":{\"token\":\"t1\"}}", WxLoginBean.class).getData();
        assertEquals("t1", bean.getToken());
    }

    @Test
    public void unknownTokenOpensWechatLoginWithTheLocation() {
        // No login() ran, so no token is stored and the server rejects the call. The app then
        // starts WxLoginActivity with MainWeatherActivity's static city and area as extras, and
        // the listener still receives onError.
        call(new HashMap<>(), HttpPostService::userinfo);

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WxLoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(MainWeatherActivity.city, intent.getStringExtra("city"));
        assertEquals(MainWeatherActivity.area, intent.getStringExtra("area"));
        assertNotNull(error);
    }
}

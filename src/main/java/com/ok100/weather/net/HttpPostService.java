/*
 * Declares the Retrofit endpoints the app calls; each path is relative to the base URL set by
 * NetApi or NetApiNoProgress, and each returns a Flowable of BaseSingEntity. None of the methods
 * takes a body or query parameter. Request data reaches the server only through the headers that
 * NetUtils builds and hands to HttpManager. NetUtils creates this interface from the manager's
 * Retrofit instance and passes it to the listener's onConnect, which chooses one method to call.
 */
package com.ok100.weather.net;

import com.gh.netlib.api.BaseSingEntity;

import io.reactivex.Flowable;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface HttpPostService {
    @GET("weather/current")
    Flowable<BaseSingEntity> weathercurrent();

    /**
     * weatherseven and weatherSeven map to the same GET path, so calling either issues an
     * identical request.
     */
    @GET("weather/seven")
    Flowable<BaseSingEntity> weatherseven();

    @GET("weather/seven")
    Flowable<BaseSingEntity> weatherSeven();

    /**
     * weatherlocationGet and weatherLocationGet share this path, as do the two POST variants
     * below, so either name may be used.
     */
    @GET("weather/location")
    Flowable<BaseSingEntity> weatherlocationGet();

    @POST("weather/location")
    Flowable<BaseSingEntity> weatherlocationPost();

    @GET("site_v2/switch/banner")
    Flowable<BaseSingEntity> adbanner();

    @GET("v2/site/switch/ad/banner")
    Flowable<BaseSingEntity> adbannerv2();

    @GET("site/version")
    Flowable<BaseSingEntity> version();

    @POST("login/wechat")
    Flowable<BaseSingEntity> loginwechat();

    @GET("login/sms")
    Flowable<BaseSingEntity> sms();

    @GET("user/cash/amounts")
    Flowable<BaseSingEntity> amounts();

    @POST("login/quick")
    Flowable<BaseSingEntity> quicklogin();

    @GET("user/info/balance")
    Flowable<BaseSingEntity> infobalance();

    @GET("user/info/invite")
    Flowable<BaseSingEntity> infoinvite();

    @GET("user/info")
    Flowable<BaseSingEntity> userinfo();

    @POST("login/wx")
    Flowable<BaseSingEntity> wxlogin();

    @POST("user/bind/wx")
    Flowable<BaseSingEntity> bindwx();

    @GET("user/logout")
    Flowable<BaseSingEntity> logout();

    @GET("user/cancel")
    Flowable<BaseSingEntity> usercancel();

    @GET("task")
    Flowable<BaseSingEntity> taskget();

    @POST("fetch/coin")
    Flowable<BaseSingEntity> fetchcoin();

    /**
     * This GET and the POST below share a path and differ only in HTTP method; bindPhone and the
     * activity endpoints follow the same pattern.
     */
    @GET("user/cash")
    Flowable<BaseSingEntity> usercashGet();

    @POST("user/cash")
    Flowable<BaseSingEntity> usercashPost();

    @GET("user/bind/phone")
    Flowable<BaseSingEntity> bindPhoneGet();

    @POST("user/bind/phone")
    Flowable<BaseSingEntity> bindPhonePost();

    /**
     * Retrofit substitutes the given string for {id} and URL-encodes it, so the location is
     * deleted by that identifier alone.
     */
    @DELETE("weather/location/{id}")
    Flowable<BaseSingEntity> weatherLocationDelete(@Path("id") String id);

    @GET("weather/location")
    Flowable<BaseSingEntity> weatherLocationGet();

    @POST("weather/location")
    Flowable<BaseSingEntity> weatherLocationPost();

    @GET("weather")
    Flowable<BaseSingEntity> allWeather();

    @GET("activity/float")
    Flowable<BaseSingEntity> activityfloatGet();

    @POST("activity/float")
    Flowable<BaseSingEntity> activityfloatPost();

    /**
     * Retrofit fills both path segments from the arguments in order; they are strings, so numbers
     * must be converted by the caller before the call.
     */
    @GET("activity/float/json/{index}/{amount}")
    Flowable<BaseSingEntity> getJinbiJson(@Path("index") String index, @Path("amount") String amount);

    @GET("activity/sign")
    Flowable<BaseSingEntity> activitysignGet();

    @GET("activity/carve")
    Flowable<BaseSingEntity> activitycarveGet();

    @POST("activity/sign")
    Flowable<BaseSingEntity> activitysignPost();

    @POST("activity/carve")
    Flowable<BaseSingEntity> activitycarvePost();
}

/*
 * Describes one HTTP request: it holds the base URL, a connection time, retry settings, progress
 * and cancel flags, and soft references to a listener and an Activity. Subclasses supply the
 * Retrofit Flowable through getObservable and react to server error codes in toCheckCode. As an
 * RxJava Function, it maps each BaseSingEntity response to the JSON text of its data field. Static
 * helpers then parse that JSON into BaseResultEntity wrappers with Gson, using a
 * ParameterizedTypeImpl to describe the generic type.
 */
package com.gh.netlib.api;

import android.app.Activity;
import android.util.Log;

import com.gh.netlib.exception.HttpTimeException;
import com.gh.netlib.listener.BaseHttpOnNextListener;
import com.gh.netlib.utils.ParameterizedTypeImpl;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.lang.ref.SoftReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Retrofit;

public abstract class BaseApi<T> implements Function<BaseSingEntity, String> {

    private String baseUrl = "https://www.app.example/Api/";

    private int connectionTime = 20;

    private boolean cancel;

    private boolean showProgress;

    /**
     * Defaults are zero retries, a delay of 100 and an increase of 10; this class only stores
     * them, and the caller decides the units.
     */
    private int retryCount = 0;

    private long retryDelay = 100;

    private long retryIncreaseDelay = 10;

    public int getConnectionTime() {
        return connectionTime;
    }

    public void setConnectionTime(int connectionTime) {
        this.connectionTime = connectionTime;
    }

    /**
     * Soft references let the GC reclaim the listener and the Activity under memory pressure, so
     * getListener().get() and getActivity() can return null after that.
     */
    private SoftReference<BaseHttpOnNextListener> listener;

    private SoftReference<Activity> activity;

    /**
     * Progress display is on by default; callers turn it off with setShowProgress(false).
     */
    public BaseApi(BaseHttpOnNextListener listener, Activity activity) {
        setListener(listener);
        setActivity(activity);
        setShowProgress(true);
    }

    public abstract Flowable getObservable(Retrofit retrofit);

    public abstract void toCheckCode(int error_code);

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setActivity(Activity activity) {
        this.activity = new SoftReference<Activity>(activity);
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public SoftReference<BaseHttpOnNextListener> getListener() {
        return listener;
    }

    public void setListener(BaseHttpOnNextListener listener) {
        this.listener = new SoftReference<BaseHttpOnNextListener>(listener);
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public long getRetryDelay() {
        return retryDelay;
    }

    public void setRetryDelay(long retryDelay) {
        this.retryDelay = retryDelay;
    }

    public long getRetryIncreaseDelay() {
        return retryIncreaseDelay;
    }

    public void setRetryIncreaseDelay(long retryIncreaseDelay) {
        this.retryIncreaseDelay = retryIncreaseDelay;
    }

    public Activity getActivity() {
        return activity.get();
    }


    /**
     * toCheckCode runs before the status check, so it also sees the error code of failed calls.
     * For example, status 0 with msg "x" calls toCheckCode(code) and then throws
     * HttpTimeException("x"). A null entity throws a fixed message instead.
     */
    @Override
    public String apply(BaseSingEntity baseSingEntity) {
        if (baseSingEntity == null)
            throw new HttpTimeException("\u670d\u52a1\u5668\u9519\u8bef");
        Log.e("result", baseSingEntity.toString());
        JsonObject data = baseSingEntity.getData();
        String msg = baseSingEntity.getMsg();
        int status = baseSingEntity.getStatus();
        int code = baseSingEntity.getError_code();
        toCheckCode(code);
        if (status == 0) {
            throw new HttpTimeException(msg);
        }
        // A success without data gives an empty object, never null.
        return data == null ? "{}" : data.toString();
    }


    /**
     * 网络请求解析json
     */
    public static <T>BaseResultEntity<T> fromJsonObject(String json, Class<T> c) {
        // Builds the runtime type BaseResultEntity<c>, so Gson fills the generic field with
        // instances of c rather than generic maps.
        ParameterizedTypeImpl type = new ParameterizedTypeImpl(BaseResultEntity.class, new Class[]{c});
        return new Gson().fromJson(json, type);
    }

    /**
     * 网络请求解析集合
     * @param json 将要解析的json
     * @param c 需要解析的类对象
     */
    public static <T> BaseResultEntity<List<T>> fromJsonArray(String json, Class<T> c) {
        // Nests two types, so c = User gives BaseResultEntity<List<User>>; list elements are then
        // real User objects.
        Class wrapCls = BaseResultEntity.class;
        Type type = new ParameterizedTypeImpl(List.class, new Class[] { c});
        type = new ParameterizedTypeImpl(wrapCls, new Type[] { type});
        return new Gson().fromJson(json, type);
    }

    /**
     * Reads T from the subclass's declared superclass, such as extends BaseApi<User>. If the
     * superclass is not parameterized, nothing happens. The parsed result is only logged.
     */
    private void getData(String json) {
        Type type = this.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type wrapCls = BaseResultEntity.class;
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type[] types = parameterizedType.getActualTypeArguments();
            type = new ParameterizedTypeImpl(wrapCls, new Type[] { types[0]});
            BaseResultEntity<T> baseResultEntity = new Gson().fromJson(json, type);
            Log.d("gh", baseResultEntity.toString());
        }

    }
}

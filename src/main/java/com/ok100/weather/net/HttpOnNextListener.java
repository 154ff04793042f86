/*
 * Response listener that also picks which HttpPostService call a request makes, through onConnect.
 */
package com.ok100.weather.net;

import com.gh.netlib.listener.BaseHttpOnNextListener;

import io.reactivex.Flowable;

public abstract class HttpOnNextListener<T>  extends BaseHttpOnNextListener<T> {
    public abstract Flowable onConnect(HttpPostService service);
}

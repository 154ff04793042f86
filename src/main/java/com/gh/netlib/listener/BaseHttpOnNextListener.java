/*
 * Request lifecycle callbacks: subclasses must implement only onNext(T), and every other hook does
 * nothing by default.
 */
package com.gh.netlib.listener;

import io.reactivex.Flowable;

public abstract class BaseHttpOnNextListener<T>{

    public abstract void onNext(T t);

    public void onNext(Flowable subscription){}

    public void onCancel(){}

    public void onError(Throwable e){}

    public void onLoading(){}

    public void onLoadFinish(){}

}

/*
 * Single shared instance, created lazily under a class lock. setHeaders stores headers that every
 * later doHttpDeal call uses until it is called again, so it must come before the request it is
 * meant for. Each doHttpDeal builds its own OkHttpClient and Retrofit from the api's base url and
 * connect timeout. A progress dialog covers the request, and both outcomes close it.
 */
package com.gh.netlib.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.gh.netlib.api.BaseApi;
import com.gh.netlib.exception.HttpTimeException;
import com.gh.netlib.interceptor.RebuildParamInterceptor;
import com.gh.netlib.listener.BaseHttpOnNextListener;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Runs a BaseApi: builds OkHttp and Retrofit for it, unwraps the answer off the main thread and
 * hands the result to the api's listener on the main thread.
 */
public class HttpManager {

    /**
     * volatile lets the second null check in getInstance see a fully built object when another
     * thread created it.
     */
    private static volatile HttpManager instance;

    private HashMap<String, String> headers;
    private String xData;

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * Headers for the next doHttpDeal; each call takes its own copy.
     */
    public void setHeaders(HashMap<String, String> headers, String xData) {
        // Only the reference is kept. Changes a caller makes to the map before the next doHttpDeal
        // still reach that request, because the copy happens there.
        this.headers = headers;
        this.xData = xData;
    }

    public void doHttpDeal(final BaseApi api) {
        // The client is new for every call, so the connect timeout and interceptor come from this
        // api and this moment's headers.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(api.getConnectionTime(), TimeUnit.SECONDS)
                .addInterceptor(new RebuildParamInterceptor(headers == null ? null : new HashMap<>(headers), xData))
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(api.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        // The listener can be null, so each callback below checks it first.
        final BaseHttpOnNextListener listener = (BaseHttpOnNextListener) api.getListener().get();
        final Activity activity = api.getActivity();
        // A dialog is made only if the api asks for one and the activity is still alive, because
        // showing a dialog on a finishing activity fails.
        final ProgressDialog progress = api.isShowProgress() && activity != null && !activity.isFinishing() ? new ProgressDialog(activity) : null;
        if (progress != null) {
            progress.setCancelable(api.isCancel());
            progress.show();
        }
        // retryWhen sits before map, so only failures of the request itself are retried. An
        // exception thrown while the api maps the reply goes straight to the error callback.
        Flowable<String> flowable = api.getObservable(retrofit)
                .retryWhen(new RetryWhenNetworkException(api.getRetryCount(), api.getRetryDelay(), api.getRetryIncreaseDelay()))
                .map(api);
        // The request runs on the io scheduler, and both callbacks run on the main thread, where
        // the dialog, toast and listener are touched.
        flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    dismiss(progress);
                    if (listener != null) listener.onNext(data);
                }, e -> {
                    dismiss(progress);
                    if (activity != null) {
                        // Only HttpTimeException messages are shown as they are. Any other error
                        // shows a fixed network-error text.
                        Toast.makeText(activity, e instanceof HttpTimeException ? e.getMessage() : "网络错误", Toast.LENGTH_SHORT).show();
                    }
                    if (listener != null) listener.onError(e);
                });
    }

    private static void dismiss(ProgressDialog progress) {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }
}

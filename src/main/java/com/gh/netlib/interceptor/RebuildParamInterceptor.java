/*
 * Rewrites each outgoing OkHttp request before passing it on. When a headers map was given, it
 * first adds an X-Data header carrying headString. Then, for a POST with a form body, it replaces
 * all form fields with a single data field holding the AESTool-encoded, URL-encoded parameter map.
 * Any other request gets at most the header step.
 */
package com.gh.netlib.interceptor;

import com.gh.netlib.utils.AESTool;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RebuildParamInterceptor implements Interceptor {

    /**
     * Whether this map is null decides whether the header step runs.
     */
    private Map<String, String> headersMap;

    private String headString;

    public RebuildParamInterceptor(Map<String, String> headersMap, String headString) {
        this.headersMap = headersMap;
        this.headString = headString;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //重构header
        request = rebuildHeader(request);
        //重构 请求
        request = rebuildRequest(request);
        return chain.proceed(request);
    }

    //如果头部有验证信息则添加 否则不动
    private Request rebuildHeader(Request request) {
        if (headersMap == null) return request;
        Request.Builder builder = request.newBuilder();
        AESTool.encode(headersMap);
        builder.addHeader("X-Data", headString);
        return builder.build();
    }


    /**
     * Only POST requests have their body changed.
     */
    private Request rebuildRequest(Request request) throws IOException {
        if ("POST".equals(request.method())) { //如果是post请求
            request = rebuildPostRequest(request);
        } else if ("GET".equals(request.method())) {  //如果是get请求
        }
        return request;
    }

    /**
     * 加密post请求参数
     */
    private Request rebuildPostRequest(Request request) {
        RequestBody body = request.body();
        //表单请求体才重构 否则不动
        if (body instanceof FormBody) {
            FormBody formBody = (FormBody) body;
            // A HashMap keeps only the last value when a field name repeats, and it does not keep
            // field order.
            Map<String, String> params = new HashMap<String, String>();
            for (int i = 0; i < formBody.size(); ++i) {
                params.put(formBody.name(i), formBody.value(i));
            }
            //body 加密处理
            String data = AESTool.encode(params);
            // The encoded text is URL-encoded because it is sent as a form-urlencoded value; this
            // overload uses the platform default charset.
            data = URLEncoder.encode(data);
            body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "data=" + data);
        }
        // Non-form bodies are reattached unchanged.
        return request.newBuilder().post(body).build();
    }

}

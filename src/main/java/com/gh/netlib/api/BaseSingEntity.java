package com.gh.netlib.api;

import com.google.gson.JsonObject;

/**
 * The server's envelope: {status, msg, error_code, data}. status 0 marks failure.
 */
public class BaseSingEntity {
    private int status;
    private String msg;
    private int error_code;
    private JsonObject data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getError_code() {
        return error_code;
    }

    public JsonObject getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseSingEntity{status=" + status + ", msg=" + msg + ", error_code=" + error_code + ", data=" + data + "}";
    }
}

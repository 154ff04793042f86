/*
 * Reply envelope with a status, message, error code and a payload of type T. There are no setters,
 * so only reflective deserialization fills the private fields.
 */
package com.gh.netlib.api;

/**
 * The envelope with a typed data field, for BaseApi.fromJsonObject and fromJsonArray.
 */
public class BaseResultEntity<T> {
    private int status;
    private String msg;
    private int error_code;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getError_code() {
        return error_code;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseResultEntity{status=" + status + ", msg=" + msg + ", error_code=" + error_code + ", data=" + data + "}";
    }
}

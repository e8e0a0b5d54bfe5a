package com.belletix.smartscooter.entity;

/**
 * The server's reply envelope: code 1 means success, 0 means refused with the reason in msg.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

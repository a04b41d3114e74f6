package com.quavivex.http;

/**
 * The reply of an API call: code 0 is success, and data is the JSON text of what came back.
 */
public class Result {

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}

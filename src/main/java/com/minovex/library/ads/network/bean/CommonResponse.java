package com.minovex.library.ads.network.bean;

/**
 * The server's reply envelope: a status code, a message and the payload (a JSON object, which
 * Gson gives as a LinkedTreeMap).
 */
public class CommonResponse {
    private int code;
    private String msg;
    private Object data;

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CommonResponse{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}

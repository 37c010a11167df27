package com.valrira.rbchinese.baseclass;

/** The server's answer: code 0 is success, any other code comes with a message. */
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

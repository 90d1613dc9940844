/*
 * Immutable pair of a numeric error code and its message; toString prints them as, for example,
 * Error [code=1, msg=x].
 */
package com.dorvolin.flby.entity;

/**
 * @Description: 错误信息，错误码与提示
 */
public class Error {
    private int code;
    private String msg;

    public Error(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "Error [code=" + code + ", msg=" + msg + "]";
    }
}

/*
 * Holds one parsed server reply: a numeric code, a message and a payload of type T. AbstractAuth
 * treats code 0 with a non-null payload as success and otherwise shows msg.
 */
package com.easemob.chatuidemo.response;

/**
 * The server's envelope: {"msgCode":int,"msg":string,"data":...}; data is parsed as T.
 */
public class Response<T> {
    private int msgCode;
    private String msg;
    private T data;

    public int getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

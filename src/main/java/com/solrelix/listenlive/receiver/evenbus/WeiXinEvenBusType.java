package com.solrelix.listenlive.receiver.evenbus;

/**
 * Event posted when WeChat answers: type 1 a login (code is the auth code), 2 a share, 3 a payment; errCode is
 * WeChat's result code.
 */
public class WeiXinEvenBusType {

    private int type;

    private int errCode;

    private String code;

    public WeiXinEvenBusType(int type, int errCode, String code) {
        this.type = type;
        this.errCode = errCode;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

/*
 * Holds the six string values of a pay order: noncestr, partnerId, prepayId, sign, timestamp and
 * outTradeNo. Nothing here checks, converts or recomputes them. timestamp stays text, so it passes
 * on without number conversion. sign is kept exactly as received, so the other values must be
 * passed on unchanged along with it.
 */
package com.solrelix.listenlive.bean.weixin;

/**
 * A WeChat pay order as the server makes it.
 */
public class WeiXinPay {
    private String noncestr;
    private String partnerId;
    private String prepayId;
    private String sign;
    private String timestamp;
    private String outTradeNo;

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

}

/*
 * Serializable item for the translate screen. It holds the written text, its picture address,
 * outgoing data, and normal and pressed sign-language image addresses. The fields are public and
 * are also reachable through getters and setters.
 */
package com.lorvero.live.model;

import java.io.Serializable;

/**翻译界面的model
 */

public class TranslateActivityModel implements Serializable {
    private static final long serialVersionUID = 1L;
    /**写下来的字
     */
    public String isWrite;
    /**
     * 写下来字的图片地址
     */
    public String mString;
    /**
     * 发送的数据
     */
    public String sdGiftString;
    /**
     * 做手语的图片正常状态
     */
    public String isNormalPicture;
    /**
     * 做手语的图片按下状态
     */
    public String isPressPicture;
    /**
     * It has no accessor and no constructor sets it, so it stays false until written directly.
     */
    public boolean isSay;

    public String getSdGiftString() {
        return sdGiftString;
    }

    public void setSdGiftString(String sdGiftString) {
        this.sdGiftString = sdGiftString;
    }

    public String getIsNormalPicture() {
        return isNormalPicture;
    }

    public void setIsNormalPicture(String isNormalPicture) {
        this.isNormalPicture = isNormalPicture;
    }

    public String getIsPressPicture() {
        return isPressPicture;
    }

    public void setIsPressPicture(String isPressPicture) {
        this.isPressPicture = isPressPicture;
    }

    public String getIsWrite() {
        return isWrite;
    }

    public void setIsWrite(String isWrite) {
        this.isWrite = isWrite;
    }

    public String getmString() {
        return mString;
    }

    public void setmString(String mString) {
        this.mString = mString;
    }

    /**
     * Sets only the written text and its picture address, so the other strings stay null.
     */
    public TranslateActivityModel(String isWrite, String mString) {
        super();
        this.isWrite = isWrite;
        this.mString = mString;
    }

    public TranslateActivityModel() {
        super();
    }

    @Override
    public String toString() {
        // Shows only isWrite and mString, with no separator between them.
        return "TranslateActivityModel [isWrite=" + isWrite + "mString=" + mString
                + "]";
    }
}

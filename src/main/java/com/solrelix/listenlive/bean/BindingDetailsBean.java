/*
 * Records four independent flags, Phone, Sina, Winxin and QQ, each false until set.
 */
package com.solrelix.listenlive.bean;

public class BindingDetailsBean {
    private boolean Phone;
   private boolean  Sina;
    private boolean  Winxin;
    private boolean  QQ;

    public boolean isPhone() {
        return Phone;
    }

    public void setPhone(boolean phone) {
        Phone = phone;
    }

    public boolean isSina() {
        return Sina;
    }

    public void setSina(boolean sina) {
        Sina = sina;
    }

    public boolean isWinxin() {
        return Winxin;
    }

    public void setWinxin(boolean winxin) {
        Winxin = winxin;
    }

    public boolean isQQ() {
        return QQ;
    }

    /**
     * The parameter shares the field's name, so this.QQ is required here; the other setters differ
     * from their fields only in letter case and assign directly.
     */
    public void setQQ(boolean QQ) {
        this.QQ = QQ;
    }
}

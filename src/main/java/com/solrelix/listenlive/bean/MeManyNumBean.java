/*
 * Holds four counts, guanzhuNum, upNum, CollectNum and fensiNum, as Strings, with plain accessors
 * and a toString that prints all four.
 */
package com.solrelix.listenlive.bean;

public class MeManyNumBean
{
    /**
     * The counts are text, so a caller needing arithmetic must parse them and handle null or
     * non-numeric values itself.
     */
    private String guanzhuNum;
    private String upNum;
    private String CollectNum;
    private String  fensiNum;

    public String getGuanzhuNum() {
        return guanzhuNum;
    }

    public void setGuanzhuNum(String guanzhuNum) {
        this.guanzhuNum = guanzhuNum;
    }

    public String getUpNum() {
        return upNum;
    }

    public void setUpNum(String upNum) {
        this.upNum = upNum;
    }

    public String getCollectNum() {
        return CollectNum;
    }

    /**
     * The parameter is lower case and the field upper case, so the assignment needs no this
     * prefix.
     */
    public void setCollectNum(String collectNum) {
        CollectNum = collectNum;
    }

    public String getFensiNum() {
        return fensiNum;
    }

    public void setFensiNum(String fensiNum) {
        this.fensiNum = fensiNum;
    }

    @Override
    public String toString() {
        return "MeManyNumBean{" +
                "guanzhuNum='" + guanzhuNum + '\'' +
                ", upNum='" + upNum + '\'' +
                ", CollectNum='" + CollectNum + '\'' +
                ", fensiNum='" + fensiNum + '\'' +
                '}';
    }
}

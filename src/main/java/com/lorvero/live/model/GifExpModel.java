/*
 * Serializable record of one GIF sticker. It holds the sticker and category ids, name, full and
 * thumbnail addresses, and start, number, stime and etime values, all as strings, plus a
 * downloaded flag.
 */
package com.lorvero.live.model;

import java.io.Serializable;

/**Gif表情model
 */

public class GifExpModel implements Serializable {
    private static final long serialVersionUID = 3762145923678657597L;
    /**表情类型id
     */
    public String e_id;
    /**每个表情id
     */
    public String id;
    /**
     * 表情名字
     */
    public String name;
    /**
     * gif缩略图
     */
    public String thumb_url;

    /**
     * The parameter order puts id before e_id, the reverse of the field declarations.
     */
    public GifExpModel(String id, String e_id, String name, String images_url,
                       String thumb_url, String start, String number, String stime, String etime) {
        this.id = id;
        this.e_id = e_id;
        this.name = name;
        this.images_url = images_url;
        this.thumb_url = thumb_url;
        this.start = start;
        this.number = number;
        this.stime = stime;
        this.etime = etime;
    }

    /**
     * 是否已经下载
     */
    boolean isDownLoad;
    /**
     * gif图地址
     */
    public String images_url;

    public String start;
    public String number;
    public String stime;
    public String etime;
    public GifExpModel(){

    }
    @Override
    public String toString() {
        // Fields are joined without separators, so id 7 and e_id 2 print as id=7e_id=2.
        return "GifExpModel [id=" + id + "e_id=" + e_id + "name=" + name + "images_url=" + images_url
                + "thumb_url=" + thumb_url + "number="+number +
                "start="+start + "number="+number + "stime="+stime + "etime="+etime +"]";
    }

    /**
     * The flag is package-private and set by neither constructor, so it stays false until
     * setDownLoad is called. It is not transient, so it is serialized with the rest.
     */
    public boolean isDownLoad() {
        return isDownLoad;
    }

    public void setDownLoad(boolean isDownLoad) {
        this.isDownLoad = isDownLoad;
    }
}

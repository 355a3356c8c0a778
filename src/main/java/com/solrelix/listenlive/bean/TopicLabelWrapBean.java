/*
 * Describes one topic: its id, label text, cover image, follow status held as a String, int counts
 * for discussions, fans and reads, and a list of LiveFriendsFragmentBean entries. It implements
 * Serializable but declares no serialVersionUID, so the JVM derives one from the class shape.
 * Adding or removing fields therefore makes earlier serialized copies fail to deserialize.
 */
package com.solrelix.listenlive.bean;

import java.io.Serializable;
import java.util.List;

public class TopicLabelWrapBean implements Serializable {
    private String attentionStatic;//是否关注这个话题
    private String coverUrl;//话题的背景图片
    private int discuss; //话题的讨论次数
    private int fans; //话题的粉丝数量
    private String id; //话题的id
    private String label; //话题内容
    private int readingQuantity;//话题的阅读数
    /**
     * Java serialization writes this list and its elements along with the bean, so writing the
     * bean throws NotSerializableException unless the list implementation and every element are
     * serializable.
     */
    private List<LiveFriendsFragmentBean> socialList;

    public String getAttentionStatic() {
        return attentionStatic;
    }

    public void setAttentionStatic(String attentionStatic) {
        this.attentionStatic = attentionStatic;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getDiscuss() {
        return discuss;
    }

    public void setDiscuss(int discuss) {
        this.discuss = discuss;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getReadingQuantity() {
        return readingQuantity;
    }

    public void setReadingQuantity(int readingQuantity) {
        this.readingQuantity = readingQuantity;
    }

    public List<LiveFriendsFragmentBean> getSocialList() {
        return socialList;
    }

    public void setSocialList(List<LiveFriendsFragmentBean> socialList) {
        this.socialList = socialList;
    }
}

/*
 * Pairs a coverUrl string with a list of SingleFearuredVideoItemBean items; both fields stay null
 * until their setters run.
 */
package com.solrelix.listenlive.bean.signvideo;

import java.util.List;

public class SingleFearuredListBean {
  private String coverUrl;
  private List<SingleFearuredVideoItemBean> list;

  public String getCoverUrl() {
    return coverUrl;
  }

  public void setCoverUrl(String coverUrl) {
    this.coverUrl = coverUrl;
  }

  public List<SingleFearuredVideoItemBean> getList() {
    return list;
  }

  public void setList(List<SingleFearuredVideoItemBean> list) {
    this.list = list;
  }
}

/*
 * Groups a course's id, its evaluate text and its learnedNumber, all held as strings, with a
 * classList of SingleFearuredItemVideoListBean entries. Each field has a plain getter and setter
 * that store or return the value with no checks.
 */
package com.solrelix.listenlive.bean.signvideo;

import java.util.List;

public class SingleCourseTeachMoreListBean {
  private String courseId;
  private String evaluate;
  /**
   * Kept as a String, so any caller that needs it as a number must parse it and handle text that
   * is not numeric.
   */
  private String learnedNumber;
  private List<SingleFearuredItemVideoListBean> classList;

  public String getCourseId() {
    return courseId;
  }

  public void setCourseId(String courseId) {
    this.courseId = courseId;
  }

  public String getEvaluate() {
    return evaluate;
  }

  public void setEvaluate(String evaluate) {
    this.evaluate = evaluate;
  }

  public String getLearnedNumber() {
    return learnedNumber;
  }

  public void setLearnedNumber(String learnedNumber) {
    this.learnedNumber = learnedNumber;
  }

  public List<SingleFearuredItemVideoListBean> getClassList() {
    return classList;
  }

  public void setClassList(List<SingleFearuredItemVideoListBean> classList) {
    this.classList = classList;
  }
}

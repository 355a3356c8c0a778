/*
 * Holds one topic label as a single string, null until set.
 */
package com.solrelix.listenlive.bean;

/**
 * One topic label.
 */
public class LabelTopicBean {
    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}

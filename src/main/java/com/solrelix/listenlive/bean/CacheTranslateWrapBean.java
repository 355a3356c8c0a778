/*
 * Wraps the list of TranslateActivityModel lines in one object; the setter keeps the given list
 * itself, not a copy.
 */
package com.solrelix.listenlive.bean;

import com.lorvero.live.model.TranslateActivityModel;
import java.util.List;

/**
 * The speech board's lines, cached as JSON.
 */
public class CacheTranslateWrapBean {
    private List<TranslateActivityModel> list;

    public List<TranslateActivityModel> getList() {
        return list;
    }

    public void setList(List<TranslateActivityModel> list) {
        this.list = list;
    }

}

package com.solrelix.listenlive.swipemenulistview;

/**
 * 创建侧滑菜单的回调接口
 */
public interface SwipeMenuCreator {
    /**
     * 向传入的SwipeMenu对象添加菜单项
     */
    void create(SwipeMenu menu);
}

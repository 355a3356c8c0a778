package com.solrelix.listenlive.swipemenulistview;

/**
 * 侧滑菜单，SwipeMenuCreator.create向它添加菜单项
 */
public class SwipeMenu {
}

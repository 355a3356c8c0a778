package com.solrelix.listenlive.bean;

/**
 * One user of the black list.
 */
public class BlackUserBean {
}

package com.solrelix.listenlive.bean.signvideo;

/**
 * One course group of the sign-language class.
 */
public class SignTeachMoreBean {
}

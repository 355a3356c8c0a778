package com.solrelix.listenlive.bean.signvideo;

/**
 * One lesson of the sign-language class.
 */
public class SignTeachVideoBean {
}

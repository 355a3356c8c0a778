package com.solrelix.listenlive.bean.signvideo;

/**
 * One banner of the sign-language class.
 */
public class SignTeachBannerBean {
}

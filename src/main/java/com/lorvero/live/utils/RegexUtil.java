/*
 * Checks that a string is an 11-digit number that starts with 1 and has 3 to 9 as its second
 * digit.
 */
package com.lorvero.live.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 正则校验工具类
 */
public class RegexUtil {

    /**
     * 手机号: 1开头的11位数字
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNO(String mobiles) {
        // Null and empty input return false here, before the matcher could be given null.
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        return MOBILE.matcher(mobiles).matches();
    }
}

/*
 * Formats a millisecond duration as a playback clock string, dropping any sub-second remainder.
 */
package com.solrelix.listenlive.utils;

import java.util.Locale;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 毫秒转为播放时间, 如 01:11 或 1:02:03
     */
    public static String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // The hour field appears only from one hour up: 3723000 ms gives 1:02:03, while 71000 ms
        // gives 01:11.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}

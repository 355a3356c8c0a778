/*
 * Maps a path string to a File, returning null when the path is null or empty.
 */
package com.easemob.chatuidemo.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 由路径得到文件, 路径为空时为 null
     */
    public static File getFileByPath(String filePath) {
        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }
}

/*
 * Reads an asset file as UTF-8 text and returns it as one string.
 */
package com.solrelix.listenlive.utils;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取 assets 中的 json 文件
 */
public class GetJsonDataUtil {

    public String getJson(Activity context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine drops line breaks, so lines are joined with nothing between them. JSON
                // keeps its meaning, because its line breaks are only whitespace between tokens.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // A missing or unreadable file is logged and the method returns what was read so far,
            // possibly an empty string, never null.
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }
}

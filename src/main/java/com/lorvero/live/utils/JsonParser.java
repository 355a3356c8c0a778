/*
 * Turns one JSON dictation result into text by joining the first candidate word of each segment.
 * On any parse error it returns whatever was built before the failure, or an empty string.
 */
package com.lorvero.live.utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 解析讯飞听写结果: {"ws":[{"cw":[{"w":"..."}]}, ...]}，取每段第一个候选词拼接
 */
public class JsonParser {

    public static String parseIatResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // An empty "cw" array throws here and ends the loop, keeping earlier words: a
                // segment "你" followed by an empty one gives "你".
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}

/*
 * Stores and reads simple values in one private preferences file. put and get pick the typed
 * accessor from the runtime type of the value or default given, so a key must be read back with a
 * default of the same type it was stored with. String lists are stored as one JSON array string
 * under a single key.
 */
package com.solrelix.listenlive.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 存取工具类, 值的类型由传入的值(或默认值)决定
 */
public class SPUtils {

    /**
     * 保存在手机里的文件名
     */
    public static final String FILE_NAME = "share_data";

    /**
     * Every method goes through this one file, so all keys share one namespace and clear() wipes
     * all of them.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据, 按 object 的类型选择存放方法
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, including null, is stored as its String.valueOf text, so get() then
            // needs a String default to read it back.
            editor.putString(key, String.valueOf(object));
        }
        // commit() writes the change before returning, on the calling thread.
        editor.commit();
    }

    /**
     * 读取数据, 按默认值的类型选择读取方法
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default, or any type outside the five above, returns null without reading the
        // key.
        return null;
    }

    /**
     * 保存字符串列表
     */
    public static void putStrListValue(Context context, String key, List<String> strList) {
        // A null list returns early and leaves any stored list under the key as it was.
        if (strList == null) {
            return;
        }
        JSONArray array = new JSONArray();
        for (String s : strList) {
            array.put(s);
        }
        sp(context).edit().putString(key, array.toString()).commit();
    }

    /**
     * 读取字符串列表, 没有时为空列表
     */
    public static List<String> getStrListValue(Context context, String key) {
        List<String> strList = new ArrayList<String>();
        String value = sp(context).getString(key, "");
        // A missing key reads as the empty default and yields an empty list.
        if (value.length() == 0) {
            return strList;
        }
        try {
            JSONArray array = new JSONArray(value);
            for (int i = 0; i < array.length(); i++) {
                strList.add(array.getString(i));
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed; items parsed before the error stay in the returned
            // list.
            e.printStackTrace();
        }
        return strList;
    }

    /**
     * 删除字符串列表
     */
    public static void removeStrList(Context context, String key) {
        sp(context).edit().remove(key).commit();
    }

    /**
     * 清除所有数据
     */
    public static void clear(Context context) {
        sp(context).edit().clear().commit();
    }
}

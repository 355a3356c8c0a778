/*
 * Gathers app-wide keys, flags and fixed values in one class of static members. Most are final
 * String constants used as lookup or message keys, while isDownLoading and VERSIONNAME are mutable
 * static fields shared by every caller in the process. Because the final String fields are
 * compile-time constants, Java copies their values into each class that reads them, so changing
 * one means recompiling those classes too.
 */
package com.easemob.chatuidemo;

/**
 * 常量类 可以在此定义常量，如EXTRA的定义
 */
public class Constant {
    /**
     * Starts false and, not being final, can be reassigned by any class; its value lasts only as
     * long as the process.
     */
    public static boolean isDownLoading=false;
    public static String VERSIONNAME = "";
    // 新的朋友
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    // 群聊
    public static final String GROUP_USERNAME = "item_groups";

    // 表情
    public static final String MESSAGE_ATTR_IS_EMOTION = "is_emotion";
    public static final String EMOTION_NAME = "emotionname";

    // 地址文件添加
    public static final String SEARCHLOCATIONLABEL = "search_location_label";
    public static final String SEARCHLOCATION = "search_location";
    public static final String ISFRIENDS = "isfriends";
    public static final String DELETEFRIENDS = "deletefriends";
    public static final String CHANGEMEUI = "changemeui";
    public static final String CHANGEUI = "changeui";
    public static final String CHANGEPOSTFRIENDS = "changepostfriends";
    public static final String USERINFOS = "userinfos";
    public static final String CHANGEENOTIFYMESSAGE = "changeenotifymessage";
    public static final String USERID = "userid";
    public static final String SHOWMESSAGE = "showMessage";
    public static final String INTEGRALCHAGENEUI = "integralchageneui";
    public static final String CHANGEEMO = "changeemo";
    /**
     * Joined at compile time from four pieces, each ending in a carriage return, so the resulting
     * string keeps those \r characters between its lines.
     */
    public static final String DEFAULT_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDKMqx5eqlUaUG732IXfzCtfGGh\r"
            + "8xBvb+q0+b2Jk+MSxWZXQ3meOPndDBdaS1TbVclOBsiYMFNHK+aTvBKbKvRPqxIj\r" + "EIr9IV6ZkV+YCyAA5mXIAJwzV/irHDVt3slSoxQ1DeDe8FHAe+tvEEkgU1+34ZIl\r"
            + "Nyt+g0Q/Nv5yDsqZKQIDAQAB\r";

    // 消息类型，是否为表情消息
    public static final String MESSAGE_ATTR_IS_GIF = "isgif";
    public static final String IS_VOICE_TEXT = "isvoicetext";
    // 消息类型，是否为视频电话类型
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String TEXT_SIZE = "text_size";
    public static final String ACCOUNT_REMOVED = "account_removed";
    /**
     * Written as #RRGGBB hex text rather than as a numeric colour value.
     */
    public static final String SPAN_LINK_COLOR = "#6a8cb3";

    /**
     * Holds the same text as SEARCHLOCATION, so both names give equal keys wherever the strings
     * are compared by value.
     */
    public static final String SEARCHARROUNDSLOCATION = "search_location";

    public static final String VIDEO_START = "video_start";
    public static final String VIDEO_ERROR = "video_error";
    public static final String VIDEO_END = "video_end";
    public static final String VIDEO_NULL = "video_null";
    /**
     * The pay type codes are digit strings, not ints, so callers compare them with equals rather
     * than numerically.
     */
    public static final String WX_RESERVATION_PAY_TYPE = "2";

    public static final String WX_PAY_TYPE = "1";

    public static final String WX_VIDEO_PAY_TYPE = "0";

    /**
     * Same value as WX_PAY_TYPE, so a check against these codes alone cannot tell the two apart.
     */
    public static final String WX_FACE_PAY_TYPE = "1";
    public static final String PLAYSUCESS = "playsucess";

    public static final String SHAREARROUNDSSUCESSAGE = "sharearroundssucessage";
    public static final String SHARE_KEY = "YOUR_SHARE_APP_KEY";
    public static final String CHANGELOCATION = "changelocation";
    public static final String CACHELOCATIONFRENDS = "cachelocationfrends";
    public static final String CACHELOCATIONBEAN = "cachelocationbean";
    public static final String ISDOWNLOAD = "isDownLoad";

    public static final String ISCHECKVERSION = "ischeckversion";

    public static final String LOADURL = "loadurl";

    // 分配的uuid
    public static final String USERUUID= "useruuid";
    /**
     * 登录Key
     */
    public static final String LOGINPHONE = "loginphone";

}

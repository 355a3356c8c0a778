// Stand-in for ShareSDK: ShareSDK, the SDK's start-up. Nothing is shared here, so it only keeps the app key.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    private static String appKey;

    public static void initSDK(Context context) {
    }

    public static synchronized void initSDK(Context context, String key) {
        appKey = key;
    }
}

// Stand-in for the iFlytek MSC speech SDK: SpeechUtility, the SDK's start-up with the app's
// parameters ("appid=..."). Nothing here needs the app id: it is kept as given.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }
}

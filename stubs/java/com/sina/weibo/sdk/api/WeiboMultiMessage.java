// Stand-in for the Weibo SDK: WeiboMultiMessage, what a Weibo share carries (here only text).
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
}

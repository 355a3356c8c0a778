// Stand-in for ShareSDK's WeChat utilities: WXAppExtendObject, an app message's extra information.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}

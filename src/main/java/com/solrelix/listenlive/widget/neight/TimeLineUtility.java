/*
 * Turns plain post text into a SpannableString whose web addresses, #topic# tags and @mentions
 * carry clickable MyURLSpan links. The patterns are applied in that order, and a match that
 * overlaps an earlier link is skipped, so text inside a URL is never linked again as a topic or
 * mention.
 */
package com.solrelix.listenlive.widget.neight;

import android.text.SpannableString;
import android.text.Spanned;

import com.easemob.chatuidemo.Constant;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把动态正文中的话题(#话题#)、@某人 和网址变成可点的链接
 */
public class TimeLineUtility {

    public enum TimeLineStatus {
        FEED
    }

    public static final String TOPIC_SCHEME = "com.zheblog.weibo.topic://";
    public static final String MENTION_SCHEME = "com.zheblog.weibo.at://";

    private static final Pattern TOPIC_PATTERN = Pattern.compile("#([^#\\s]+)#");
    private static final Pattern MENTION_PATTERN = Pattern.compile("@[\\w\\u4e00-\\u9fa5\\-]+");
    private static final Pattern WEB_URL_PATTERN = Pattern.compile("https?://[\\w\\-./?%&=:#~+@]+");

    public static SpannableString convertNormalStringToSpannableString(String txt, TimeLineStatus status) {
        if (txt == null) {
            // Null text gives an empty result rather than failing.
            txt = "";
        }
        SpannableString value = SpannableString.valueOf(txt);
        linkify(value, WEB_URL_PATTERN, null);
        linkify(value, TOPIC_PATTERN, TOPIC_SCHEME);
        linkify(value, MENTION_PATTERN, MENTION_SCHEME);
        return value;
    }

    /**
     * 为匹配到的文字加上 MyURLSpan; scheme 为 null 时链接就是文字本身(网址)
     */
    private static void linkify(SpannableString value, Pattern pattern, String scheme) {
        Matcher m = pattern.matcher(value);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            if (value.getSpans(start, end, MyURLSpan.class).length > 0) {
                continue;
            }
            String url;
            if (scheme == null) {
                url = m.group();
            } else if (TOPIC_SCHEME.equals(scheme)) {
                // Topic links use the text between the hashes: #abc# links to TOPIC_SCHEME + abc.
                url = scheme + m.group(1);
            } else {
                // Mention links drop the leading @: @abc links to MENTION_SCHEME + abc.
                url = scheme + m.group().substring(1);
            }
            value.setSpan(new MyURLSpan(url, Constant.SPAN_LINK_COLOR), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}

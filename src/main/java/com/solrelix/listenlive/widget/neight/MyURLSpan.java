/*
 * Underlined link span that paints its text in a hex color and, when clicked, parses its stored
 * URL and opens the topic screen if the scheme is the topic scheme. Only the URL goes through the
 * Parcel, so a span rebuilt from a Parcel keeps the default color.
 */
package com.solrelix.listenlive.widget.neight;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcel;
import android.text.ParcelableSpan;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.solrelix.listenlive.activity.TopicSocialActivity;

public class MyURLSpan extends UnderlineSpan implements ParcelableSpan {
	private final String mURL;
	private String mColor="#6a8cb3";
	public MyURLSpan(Parcel src) {
		mURL = src.readString();
	}

	public MyURLSpan(String url) {
		mURL = url;
	}

	/**
	 * A null or empty color keeps the default; any other value must be accepted by
	 * Color.parseColor, which runs on every draw.
	 */
	public MyURLSpan(String url,String color) {
		mURL = url;
		if(!TextUtils.isEmpty(color)){
			mColor=color;
		}
	}

	@Override
	public int getSpanTypeId() {
		return 11;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mURL);
	}

	public String getURL() {
		return mURL;
	}

	public void onClick(View widget) {
		Uri uri = null;
		// With a null or empty URL the click does nothing.
		if (!TextUtils.isEmpty(getURL())) {
			uri = Uri.parse(getURL());

		} else {
			return;
		}
		
		// Web links return here without starting anything.
		if(uri.getScheme().startsWith("http")||uri.getScheme().startsWith("https")){
			return;
			
		}else if (uri.getScheme().startsWith(
				"com.zheblog.weibo.topic")) {
			// skip the "com.zheblog.weibo.topic://" prefix
			String topic = getURL()
					.substring(26,
							getURL().length());
			Intent i=new Intent(widget.getContext(),TopicSocialActivity.class);
			i.putExtra("topic", topic);
			widget.getContext().startActivity(i);

		} else if (uri.getScheme().startsWith(
				"com.zheblog.weibo.at")) {

		}

	}
	
	@Override
	public void updateDrawState(TextPaint ds) {
		// The parent method is not called, so this sets only the text color.
		ds.setColor(Color.parseColor(mColor));
	}
	
}

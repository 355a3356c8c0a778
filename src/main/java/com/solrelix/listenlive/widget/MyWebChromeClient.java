/*
 * Lets a web page's file input pick images through the system chooser. onShowFileChooser keeps the
 * WebView's callback and starts a chooser activity; the hosting activity must forward its
 * onActivityResult to this class, which turns the returned single or multiple URIs into an array
 * and hands it back. Only one callback is pending at a time.
 */
package com.solrelix.listenlive.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页选择文件（身份认证上传证件照）
 * The page's file input opens the system picker; the activity hands the result back through
 * onActivityResult.
 */
public class MyWebChromeClient extends WebChromeClient {
    public static final int FILE_CHOOSER_RESULT_CODE = 10000;
    private Activity mActivity;
    /**
     * Callback of the pick in progress, or null when none is pending.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    public MyWebChromeClient(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // An earlier request still pending is answered with null, meaning cancelled, before it is
        // replaced.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        mActivity.startActivityForResult(Intent.createChooser(intent, "选择图片"), FILE_CHOOSER_RESULT_CODE);
        // Returning true tells the WebView that this client will deliver the result through the
        // callback.
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored and leave a pending callback untouched.
        if (requestCode != FILE_CHOOSER_RESULT_CODE || mFilePathCallback == null) {
            return;
        }
        Uri[] results = null;
        // A cancelled pick or missing data passes null, which the page sees as no file chosen.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Clip data holds several picked items; otherwise the single URI comes from getData().
            if (data.getClipData() != null) {
                results = new Uri[data.getClipData().getItemCount()];
                for (int i = 0; i < results.length; i++) {
                    results[i] = data.getClipData().getItemAt(i).getUri();
                }
            } else if (data.getData() != null) {
                results = new Uri[]{data.getData()};
            }
        }
        mFilePathCallback.onReceiveValue(results);
        // Clearing the callback lets the next file input start a fresh request.
        mFilePathCallback = null;
    }
}

/*
 * Shows a grid of sticker thumbnails and, when one is tapped, opens a centred dialog that previews
 * the full image and offers three share buttons. showShareDialog first makes sure the full image
 * is in the external cache directory, downloading it with DownloadUtil if needed, and records its
 * file name in cache once it is on disk. The share buttons check that list and show a toast
 * instead of sharing until the file has arrived. The preview is fetched separately over the
 * network: GIFs as raw bytes decoded into a GifDrawable, other images through the static
 * SimpleDraweeView.
 */
package com.solrelix.listenlive.adapter.signlanguage;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import com.lorvero.live.R;
import com.solrelix.listenlive.adapter.base.ArrayListAdapter;
import com.solrelix.listenlive.bean.facestore.SingleGifFaceBean;
import com.solrelix.listenlive.utils.DownloadUtil;
import com.solrelix.listenlive.utils.SHLog;
import com.solrelix.listenlive.utils.ToastTool;
import com.solrelix.listenlive.widget.MyPopWindow;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 单表情详情
 */
public class SingleFaceDetailsAdapter extends ArrayListAdapter<SingleGifFaceBean> {
    private SimpleDraweeView mSdv_imageview;
    /**
     * One client is reused for every preview request this adapter makes.
     */
    private AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    /**
     * Kept as the Activity passed in, because the share_zone handler casts it back to Activity for
     * shareToQQ.
     */
    private Context context;
    private GifImageView mGifImageView;
    private MyPopWindow menuWindow;
    /**
     * File names of full images known to be on disk; the share buttons look names up here. The
     * same name can be added more than once, which contains does not mind.
     */
    List<String> cache = new ArrayList<>();

    public SingleFaceDetailsAdapter(Activity context, List<SingleGifFaceBean> list) {
        super(context);
        this.mList = list;
        this.context = context;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final Holder holder;
        // Standard convertView reuse: a new row is inflated and its holder stored as the view tag
        // only when no recycled view is passed in.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_single_face_details, null);
            holder = new Holder();
            holder.mSimpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.sdv_item_view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        final SingleGifFaceBean singleGifFaceBean = mList.get(i);
        Uri uri = Uri.parse("http://media.example" + singleGifFaceBean.getThumb_url());
        holder.mSimpleDraweeView.setImageURI(uri);
        // The click handler is rebound on every call, so a recycled row always opens the dialog
        // for its current bean.
        holder.mSimpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog(singleGifFaceBean);
            }
        });
        return view;
    }

    public static class Holder {
        public SimpleDraweeView mSimpleDraweeView;
    }

    public void showShareDialog(SingleGifFaceBean bean) {
        String gifUrl = bean.getImages_url();
        // With no full image path, no dialog is shown at all.
        if (TextUtils.isEmpty(gifUrl)) {
            return;
        }
        final String imageUrl = "http://media.example" + gifUrl;

        File cacheDir = context.getExternalCacheDir();
        // The suffix keeps the leading slash. For ".../faces/a1.gif" it is "/a1.gif", so the file
        // becomes <cacheDir>/a1.gif. Two URLs ending in the same name therefore share one cache
        // file.
        final String fileSuffix = imageUrl.substring(imageUrl.lastIndexOf("/"), imageUrl.length());
        final File file = new File(cacheDir.getAbsolutePath() + fileSuffix);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // A file already on disk with more than 100 bytes is marked ready at once and not
        // downloaded again.
        if (!file.exists() || file.length() <= 100) {
            DownloadUtil.get().download(imageUrl, file, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    // This can run after the dialog is already showing; until then the share
                    // buttons report that caching is in progress. A failed download never adds the
                    // name, so sharing stays blocked.
                    cache.add(file.getName());
                }

                @Override
                public void onDownloading(int progress) {


                }

                @Override
                public void onDownloadFailed() {

                }
            });
        } else {
            cache.add(file.getName());
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CenterDialogStyle);
        final AlertDialog alertDialog = builder.create();
        // The layout is inflated into the dialog window's decor view, and the same view is later
        // passed to setView.
        View view2 = View.inflate(context, R.layout.dialog_gif_shop_single_show, (ViewGroup) alertDialog.getWindow().getDecorView());
        final GifImageView gif = (GifImageView) view2.findViewById(R.id.gif_view);
        SimpleDraweeView static_view = (SimpleDraweeView) view2.findViewById(R.id.static_view);
        View close = view2.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        view2.findViewById(R.id.share_qq)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check uses only the file name, so any earlier successful download
                        // with the same name also unlocks sharing.
                        if (!cache.contains(file.getName())) {
                            ToastTool.showNormalLong("缓存中,请稍后再试...");
                            return;
                        }
                        String img = file.getAbsolutePath();
                        Intent share_intent = new Intent();
                        share_intent.setAction(Intent.ACTION_SEND);
                        // The intent targets QQ explicitly through its package and its
                        // JumpActivity component, and it passes the image as an absolute path
                        // string.
                        share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        share_intent.setType("image/*");
                        share_intent.putExtra(Intent.EXTRA_STREAM, img);
                        share_intent.setPackage("com.tencent.mobileqq");
                        ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                        share_intent.setComponent(comp);
                        context.startActivity(share_intent);

                        alertDialog.dismiss();
                    }
                });
        view2.findViewById(R.id.share_wechat)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!cache.contains(file.getName())) {
                            ToastTool.showNormalLong("缓存中,请稍后再试...");
                            return;
                        }
                        // OnekeyShare posts the local file to the WeChat platform, with SSO turned
                        // off for the authorisation step.
                        OnekeyShare oks = new OnekeyShare();
                        oks.setPlatform(Wechat.NAME);
                        oks.disableSSOWhenAuthorize();
                        oks.setImagePath(file.getAbsolutePath());
                        oks.show(context);
                        alertDialog.dismiss();
                    }
                });
        view2.findViewById(R.id.share_zone)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!cache.contains(file.getName())) {
                            ToastTool.showNormalLong("缓存中,请稍后再试...");
                            return;
                        }
                        String img = file.getAbsolutePath();
                        // A new Tencent instance is created on each tap, and the bundle values are
                        // handed to shareToQQ as they are. All three callbacks are empty, so the
                        // outcome is not reported and this button leaves the dialog open.
                        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
                        final Bundle params = new Bundle();
                        params.putInt("req_type", 5);
                        params.putString("imageLocalUrl", img);
                        params.putInt("cflag", 1);
                        mTencent.shareToQQ((Activity) context, params, new IUiListener() {
                            @Override
                            public void onComplete(Object o) {

                            }

                            @Override
                            public void onError(UiError uiError) {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                });

        // The window attributes are applied before show, so the dialog wraps its content and sits
        // centred.
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        builder.setView(view2);
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        alertDialog.getWindow().setAttributes(lp);
        alertDialog.show();

        // The choice rests only on "gif" appearing in the name part: "/a1.gif" goes the
        // byte-decoding route, while "/a1.png" is loaded by Fresco.
        if (fileSuffix.contains("gif")) {
            asyncHttpClient.get(imageUrl, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] arg2) {
                    SHLog.e("byte[] arg2 = " + arg2);
                    GifDrawable gifFromBytes = null;
                    try {
                        // The bytes are decoded in memory, apart from the cached file. If decoding
                        // throws, the drawable stays null and that null is set as the background.
                        gifFromBytes = new GifDrawable(arg2);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    gif.setBackgroundDrawable(gifFromBytes);
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] arg2, Throwable throwable) {
                    // Only the preview fails here; the cached copy and the share buttons are
                    // unaffected.
                    ToastTool.showNormalShort("加载超时,请重试");
                }
            });
        } else {
            static_view.setImageURI(imageUrl);
        }


    }

}

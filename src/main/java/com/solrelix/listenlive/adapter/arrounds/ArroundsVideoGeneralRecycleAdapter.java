/*
 * Binds activity video rows to a JCVideoPlayerStandard and handles like and share actions. Each
 * bind first sets the player from the bean's own video URL and thumbnail. It then requests a play
 * URL from the server and swaps it in only if the player still holds the same bean. The like
 * button posts a count request and, on code 0, increments the bean's like count and its label.
 * Sharing opens OnekeyShare with an extra custom Weibo entry handled by the UserSinaAuth, and a
 * completed share triggers a points request for the logged-in user.
 */
package com.solrelix.listenlive.adapter.arrounds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvero.live.R;
import com.lorvero.live.frame.auth.UserSinaAuth;
import com.lorvero.live.utils.LogUtils;
import com.solrelix.listenlive.bean.ActivityCountBean;
import com.solrelix.listenlive.bean.ArroundsVideoBean;
import com.solrelix.listenlive.bean.signvideo.ALiYunTVBean;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UserUtils;
import com.google.gson.reflect.TypeToken;
import com.sina.weibo.sdk.api.TextObject;
import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;

/**
 * 视频
 */

public class ArroundsVideoGeneralRecycleAdapter extends BaseQuickAdapter<ArroundsVideoBean, BaseViewHolder> {
    /**
     * Used only by the custom Weibo entry in the share panel, which sends its text through
     * shareMessage.
     */
    private UserSinaAuth iAuth;

    public ArroundsVideoGeneralRecycleAdapter(List<ArroundsVideoBean> data, UserSinaAuth iAuth) {
        super(R.layout.item_arrounds_video, data);
        this.iAuth = iAuth;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ArroundsVideoBean item) {
        JCVideoPlayerStandard jcVideoPlayer = helper.getView(R.id.videoplayer);
        playVideoAliyun(jcVideoPlayer, item, helper.itemView.getContext());
        // Must follow playVideoAliyun: the player shows the bean's stored URL at once, and this
        // asynchronous lookup may later replace it.
        upDataUrl(jcVideoPlayer, item);
        //阅读点赞次数
        final ActivityCountBean activityCount = item.getActivityCount();
        if (activityCount != null) {
            helper.setText(R.id.tv_item_dz, String.valueOf(activityCount.getDianzan_num()));
        }
        helper.setOnClickListener(R.id.rl_arround_dz, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DemoApplication.getMyHttp().getDateCount(item.getId(), "2", new AdapterCallBack<Object>() {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);
                        String msg = response.getMsg();
                        int msgCode = response.getMsgCode();
                        // A nonzero code shows the server message and leaves the count unchanged.
                        if (msgCode != 0) {
                            ToastTool.showToast(msg);
                        } else {
                            if (activityCount != null) {
                                // The increment is written to the bean, so the new value survives
                                // when the row is bound again.
                                activityCount.setDianzan_num(activityCount.getDianzan_num() + 1);
                                helper.setText(R.id.tv_item_dz, String.valueOf(activityCount.getDianzan_num()));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object data) {
                        // Failure is not reported to the user.
                        super.onFailure(data);
                    }
                }, new TypeToken<Response<Object>>() {
                }.getType());
            }
        });
        //分享
        helper.setOnClickListener(R.id.iv_arround_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(item);
            }
        });
    }

    /**
     * 获取阿里云视频的URL
     */
    private void upDataUrl(final JCVideoPlayerStandard jcVideoPlayer, final ArroundsVideoBean arroundsVideoBean) {
        // The tag links the player to the bean being bound. If the recycled view is rebound to
        // bean B before the reply for bean A arrives, the tag no longer equals A and A's URL is
        // dropped.
        jcVideoPlayer.setTag(R.id.videoplayer, arroundsVideoBean);
        DemoApplication.getMyHttp().getActivityVoideInfos(arroundsVideoBean.getId(), new AdapterCallBack<ALiYunTVBean>() {
            @Override
            public void onSuccess(Response<ALiYunTVBean> response) {
                super.onSuccess(response);
                response.getMsg();
                int msgCode = response.getMsgCode();
                if (msgCode == 0) {
                    ALiYunTVBean data = response.getData();
                    // The comparison is by reference, so only the bean instance tagged in this
                    // bind matches.
                    if (data != null && jcVideoPlayer.getTag(R.id.videoplayer) == arroundsVideoBean) {
                        String playURL = data.getPlayURL();
                        jcVideoPlayer.setUp(playURL, 1, arroundsVideoBean.getTitle());
                    }
                }
            }
        }, new TypeToken<Response<ALiYunTVBean>>() {
        }.getType());
    }

    /**
     * 视频播放
     */
    private void playVideoAliyun(JCVideoPlayerStandard jcVideoPlayer, ArroundsVideoBean bean, Context context) {
        jcVideoPlayer.setUp(bean.getVideourl(), 1, bean.getTitle());
        // Picasso loads the thumbnail from the host-prefixed image path plus a fixed style
        // parameter.
        Picasso.with(context).load("http://app-host.example" + bean.getImageurl() + "?x-oss-process=style/h_200").into(jcVideoPlayer.thumbImageView);
    }

    /**
     * 分享功能
     */
    private void showShare(final ArroundsVideoBean data) {
        // The SDK is initialised on every share before the panel is built.
        ShareSDK.initSDK(mContext);
        OnekeyShare oks = new OnekeyShare();
        // The custom entry bypasses OnekeyShare's own platforms: its click builds a TextObject
        // from the title and video URL and passes it to iAuth.
        oks.setCustomerLogo(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ssdk_oks_classic_sinaweibo), "新浪微博", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextObject textObject = new TextObject();
                textObject.text = data.getTitle();
                textObject.title = data.getTitle();
                textObject.actionUrl = data.getVideourl();
                iAuth.shareMessage(textObject);
            }
        });
        oks.disableSSOWhenAuthorize();
        oks.setCallback(new PlatformActionListener() {
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                // Only a completed share requests points; error and cancel just show a toast.
                updateService();
            }

            public void onError(Platform platform, int i, Throwable throwable) {
                ToastTool.showToast("分享失败");
            }

            public void onCancel(Platform platform, int i) {
                ToastTool.showToast("取消分享");
            }
        });
        oks.setTitle(data.getTitle());
        oks.setTitleUrl(data.getVideourl());
        oks.setText(data.getTitle());
        // imageMethod writes the avatar file synchronously each time a share is opened.
        oks.setImagePath(imageMethod());
        oks.setUrl(data.getVideourl());
        oks.setSite(mContext.getString(top.zibin.luban.R.string.app_name));
        oks.setSiteUrl(data.getVideourl());
        oks.show(mContext);
    }

    /**
     * 积分
     *
     */
    private void updateService() {
        // Points go to the logged-in user's number read from UserUtils; the response is not
        // inspected.
        String userInfosUunum = UserUtils.getUserInfosUunum(mContext);
        DemoApplication.getMyHttp().getIntegralShareActivity(userInfosUunum, new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                    
            }

            @Override
            public void onFailure(Object data) {
                super.onFailure(data);
            }
        }, new TypeToken<Response<Object>>() {
        }.getType());

    }

    /**
     * 生成本地ICON缓存
     */
    private String imageMethod() {
        // The cast requires default_avatar to resolve to a BitmapDrawable; any other drawable type
        // throws ClassCastException outside the try block.
        Bitmap bitmap = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.default_avatar)).getBitmap();
        // The same file in app-private storage is overwritten on every call.
        String path = mContext.getFilesDir() + File.separator + "default_avatar.png";
        try {
            OutputStream os;
            os = new FileOutputStream(path);
            // Bitmap.compress ignores the quality value for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.close();
        } catch (Exception e) {
            // Errors are only logged and the path is still returned, so the share may name a file
            // that was not written.
            LogUtils.e("TAG", "" + e);
        }
        return path;
    }
}

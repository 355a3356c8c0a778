/*
 * Binds a feed of posts of three row types in a RecyclerView and carries out the actions a user
 * can take on them. convert picks a binder by view type, and every binder first runs initView to
 * fill the shared text, avatar and counter parts. The action methods call the app's HTTP client.
 * Their callbacks close a progress dialog, show a toast, update mData and notify the adapter, and
 * when isSCView is set they also post an EventBus message. State kept across binds and clicks
 * lives in mTextStateList (expand state per post), in pop and ll_popup (the menu opened last) and
 * in reportStatus (the report choice).
 */
package com.solrelix.listenlive.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvero.live.R;
import com.lorvero.live.utils.LogUtils;
import com.solrelix.listenlive.activity.AdvertWebActivity;
import com.solrelix.listenlive.activity.ArroundsWebActivity;
import com.solrelix.listenlive.activity.SomeOneFriendsDetailsActivity;
import com.solrelix.listenlive.activity.UserInfoDetailsActivity;
import com.solrelix.listenlive.activity.WeactVideoPlayActivity;
import com.solrelix.listenlive.bean.LiveFriendsFragmentBean;
import com.solrelix.listenlive.livephoto.NineGridTestLayout;
import com.solrelix.listenlive.receiver.evenbus.FriendsEvenBusNotifyMessage;
import com.solrelix.listenlive.utils.AnimationTools;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.ToastTool;
import com.solrelix.listenlive.widget.PopGeneralManager;
import com.solrelix.listenlive.widget.neight.ClickableTextViewMentionLinkOnTouchListener;
import com.solrelix.listenlive.widget.neight.TimeLineUtility;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.easemob.chatuidemo.utils.UserUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FriendsCommunityToRecycleAdapter extends BaseMultiItemQuickAdapter<LiveFriendsFragmentBean, BaseViewHolder> {


    /**
     * Holds the photo paths of the post being bound. general_show clears and refills it on each
     * bind before handing it to the nine-grid view.
     */
    private List<String> mPhotoUrl = new ArrayList<>();
    /**
     * The menu popup opened last from a post's more button. Each open replaces it, and the
     * collect, cancel-collect and delete callbacks dismiss whatever it holds when they succeed, so
     * those methods are only reached after a menu has been opened.
     */
    private PopupWindow pop = null;
    /**
     * Root layout of the popup opened last. It is set at the same moment as pop and has its
     * animation cleared whenever that popup is dismissed.
     */
    private LinearLayout ll_popup;

    //属性
    // 展开/收起
    private final int MAX_LINE_COUNT = 3; // 最大显示行数
    /**
     * Expand states stored per post in mTextStateList. NOT_OVERFLOW means the text fits in
     * MAX_LINE_COUNT lines. COLLAPSED and EXPANDED are the two states the show-all label toggles
     * between.
     */
    private final int STATE_UNKNOW = -1;
    private final int STATE_NOT_OVERFLOW = 1;
    private final int STATE_COLLAPSED = 2;
    private final int STATE_EXPANDED = 3;
    /**
     * Maps a post's social id to its expand state. Rows are recycled, so this map is what keeps a
     * post expanded or collapsed after it scrolls away and is bound again. A missing key means the
     * text has not been measured yet.
     */
    private HashMap<String, Integer> mTextStateList;
    /**
     * Kept as an Activity and not a plain Context because the popup code needs getLayoutInflater
     * and the click handlers start activities from it.
     */
    private Activity mContext;
    /**
     * When true, each successful like, collect or follow change also posts an EventBus message. In
     * that mode, cancelling a collection removes the post from the list.
     */
    private boolean isSCView = false;

    /**
     * 获取是否设置
     */

    public boolean isSCView() {
        return isSCView;
    }
    /**
     * 设置
     */

    public void setSCView(boolean SCView) {
        isSCView = SCView;
    }

    /**
     * Registers one layout for each view type: 0 for normal posts, 1 for shared activities, 2 for
     * adverts. convert must handle the same three numbers.
     */
    public FriendsCommunityToRecycleAdapter(List<LiveFriendsFragmentBean> data, Activity context) {
        super(data);
        addItemType(0, R.layout.hot_fragment_adapter_item_layout);
        addItemType(1, R.layout.hot_fragment_adapter_item_share_layout);
        addItemType(2, R.layout.hot_fragment_adapter_item_advert_layout);
        mTextStateList = new HashMap<>();
        mContext = context;
    }

    /**
     * Called by the base adapter on every bind. Views are recycled, so each binder sets visibility
     * and listeners again in both branches of its checks. Otherwise a row would keep views or
     * handlers from the post it showed before.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final LiveFriendsFragmentBean item) {
        // The view type comes from the base multi-item adapter, which resolves it from the item's
        // type against the ids registered in the constructor. Any other value is left unbound by
        // the default branch.
        int itemViewType = helper.getItemViewType(); //获取本Item类型
        switch (itemViewType) {
            case 0:
                general_show(helper, item);
                break;
            case 1://share_show
                share_show(helper, item);
                break;
            case 2://advert_show
                advert_show(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * do something for advert show
     * @param helper
     * @param item
     */
    private void advert_show(BaseViewHolder helper, final LiveFriendsFragmentBean item) {
        // Passing false makes initView disable the avatar click, hide the sex and kind icons and
        // skip the like, comment and time setup, so advert rows show only the text and avatar.
        initView(helper, item, false);
        SimpleDraweeView advert_icon = helper.getView(R.id.sdv_share_icon);
        // The image path stored on the item is appended to the media host, and a fixed
        // resize-style query is added to request a small thumbnail.
        advert_icon.setImageURI(Uri.parse("http://media.example" + item.getSocial_photo_origin() + "?x-oss-process=style/h150_w150"));
        // Tapping the advert image opens the web activity on the item's advertising URL, passed as
        // the "loadurl" extra.
        advert_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AdvertWebActivity.class);
                intent.putExtra("loadurl", item.getAdvertisingUrl());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * do something for share view show
     *
     * @param helper
     * @param item
     */
    private void share_show(final BaseViewHolder helper, final LiveFriendsFragmentBean item) {
        // Share rows take the full initView setup, with avatar click, sex and kind icons, time and
        // the like counter, and then add the activity card below it.
        initView(helper, item, true);
        SimpleDraweeView share_icon = helper.getView(R.id.sdv_share_icon);
        share_icon.setImageURI(Uri.parse("http://media.example" + item.getSocial_photo_origin() + "?x-oss-process=style/h150_w150"));
        helper.setText(R.id.tv_share_title, item.getActivity_tite());
        // The follow button is hidden on the viewer's own posts. The check compares the stored
        // user number string with the author's uu_num turned into a string. Otherwise the
        // background shows the followed or not-followed drawable.
        if (UserUtils.getUserInfosUunum(mContext).equals(String.valueOf(item.getUu_num()))) {
            helper.getView(R.id.iv_friends_gz).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_friends_gz).setVisibility(View.VISIBLE);
            if (item.isIsAttention()) {
                helper.setBackgroundRes(R.id.iv_friends_gz, R.drawable.dongtai_button_follow_down);
            } else {
                helper.setBackgroundRes(R.id.iv_friends_gz, R.drawable.shq_button_follow);
            }
        }

        // Opens the activity page. The URL is built from the activity id and the viewer's user
        // number, and title, image and content are also passed so the web activity can offer
        // sharing. Title and content both carry the activity title.
        helper.setOnClickListener(R.id.ll_share_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ArroundsWebActivity.class);
                String weburl_g = "http://media.example/listenlives/activity-detail.jhtml?" + "a_id=" + item.getActivity_id() + "&uunum=" + UserUtils.getUserInfosUunum(mContext);
                intent.putExtra("id", item.getActivity_id());
                intent.putExtra("title", item.getActivity_tite());
                intent.putExtra("imagesurl", "http://media.example" + item.getSocial_photo_origin());
                intent.putExtra("content", item.getActivity_tite());
                intent.putExtra("WEBURL", weburl_g);
                mContext.startActivity(intent);
            }
        });

        // Toggles the follow state by the item's current flag. The item is updated only after the
        // server confirms, in the attention callbacks.
        helper.getView(R.id.iv_friends_gz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isIsAttention()) {
                    cancleAttentionDynamic(item);
                } else {
                    attentionDynamic(item);
                }
            }
        });

        // A tap anywhere else on the row opens the post's detail and comment screen by social id.
        helper.getView(R.id.ll_item_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SomeOneFriendsDetailsActivity.class);//跳转评论详细
                intent.putExtra("socialId", item.getSocial_id());
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * do something for hot view show
     *
     * @param item
     */
    private void general_show(final BaseViewHolder helper, final LiveFriendsFragmentBean item) {

        // Runs the shared setup first. The rest of this method adds location, photos, video,
        // follow state and the more menu that only normal posts have.
        initView(helper, item, true);

        //根据是否有位置 显示隐藏ui
        RelativeLayout rl_location = (RelativeLayout) helper.getView(R.id.rl_location_item);
        // The location row is shown only when the address is non-empty. An empty or null address
        // hides it, so a recycled row never keeps an old address.
        String social_address = item.getSocial_address();
        if (TextUtils.isEmpty(social_address) || social_address == null) {
            rl_location.setVisibility(View.GONE);
        } else {
            rl_location.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_hot_f_adapter_item, social_address);
        }

        helper.getView(R.id.ll_item_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SomeOneFriendsDetailsActivity.class);//跳转评论详细
                intent.putExtra("socialId", item.getSocial_id());
                mContext.startActivity(intent);
            }
        });
        if (UserUtils.getUserInfosUunum(mContext).equals(String.valueOf(item.getUu_num()))) {
            helper.getView(R.id.iv_friends_gz).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_friends_gz).setVisibility(View.VISIBLE);
            if (item.isIsAttention()) {
                helper.setBackgroundRes(R.id.iv_friends_gz, R.drawable.dongtai_button_follow_down);
            } else {
                helper.setBackgroundRes(R.id.iv_friends_gz, R.drawable.shq_button_follow);
            }
        }
        // Clicks call the follow or unfollow request depending on the flag read at click time.
        // Because the list is refreshed after success, a second tap sees the new flag.
        helper.getView(R.id.iv_friends_gz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isIsAttention()) {
                    cancleAttentionDynamic(item);
                } else {
                    attentionDynamic(item);
                }
            }
        });

        //显示照片
        NineGridTestLayout imgLayout = (NineGridTestLayout) helper.getView(R.id.iv_ngrid_layout);
        // The photo field holds one or more image paths joined by commas. For example
        // "a.jpg,b.jpg" becomes two entries in mPhotoUrl and the nine-grid shows both. The
        // single-image and ratio views are hidden in every branch here.
        String social_photo_origin = item.getSocial_photo_origin();
        if (TextUtils.isEmpty(social_photo_origin) || social_photo_origin == null) {
            helper.getView(R.id.iv_oneimage).setVisibility(View.GONE);
            imgLayout.setVisibility(View.GONE);
            helper.getView(R.id.rl_ratio_auto).setVisibility(View.GONE);
        } else {
            mPhotoUrl.clear();
            String[] split = social_photo_origin.split(",");
            for (int i = 0; i < split.length; i++) {
                mPhotoUrl.add(split[i]);
            }
            if (mPhotoUrl.size() == 0 || mPhotoUrl == null) {
                helper.getView(R.id.iv_oneimage).setVisibility(View.GONE);
                imgLayout.setVisibility(View.GONE);
                helper.getView(R.id.rl_ratio_auto).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.iv_oneimage).setVisibility(View.GONE);
                helper.getView(R.id.rl_ratio_auto).setVisibility(View.GONE);
                imgLayout.setVisibility(View.VISIBLE);
                imgLayout.setUrlList(mPhotoUrl);
            }
        }

        ///显示动态视频
        SimpleDraweeView sdv = (SimpleDraweeView) helper.getView(R.id.sdv_play_vedio);
        // When a video is present, its thumbnail path is the video name with ".mp4" replaced by
        // ".jpg". For example "v/123.mp4" loads "v/123.jpg". The container and the play button
        // both open the player on the full video path.
        final String social_video = item.getSocial_video();
        if (TextUtils.isEmpty(social_video)) {
            helper.getView(R.id.rl_video_view).setVisibility(View.GONE);
            sdv.setVisibility(View.GONE);
            helper.getView(R.id.surface_video_button).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.rl_video_view).setVisibility(View.VISIBLE);
            sdv.setVisibility(View.VISIBLE);
            helper.getView(R.id.surface_video_button).setVisibility(View.VISIBLE);
            sdv.setImageURI(Uri.parse("http://media.example/listenlives/" + social_video.replace(".mp4", ".jpg")));
            helper.getView(R.id.rl_video_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, WeactVideoPlayActivity.class);
                    intent.putExtra("video_path", "http://media.example/listenlives/" + social_video);
                    mContext.startActivity(intent);
                }
            });
            helper.getView(R.id.surface_video_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, WeactVideoPlayActivity.class);
                    intent.putExtra("video_path", "http://media.example/listenlives/" + social_video);
                    mContext.startActivity(intent);
                }
            });
        }

        // Opens a bottom popup menu. Authors of the post get collect and delete. Everyone else
        // gets collect and report. Each click builds a new popup and stores it and its root in pop
        // and ll_popup for the callbacks to dismiss.
        final LinearLayout ll_sc_icon = (LinearLayout) helper.getView(R.id.ll_sc_icon);
        ll_sc_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ownership is decided by comparing the app's current uid with the author's uu_num
                // as a string. The follow button above uses a different source for the viewer's
                // number.
                if (DemoApplication.getInstance().getUid().equals((String.valueOf(item.getUu_num())))) {
                    //show
                    pop = new PopupWindow(mContext);

                    View view2 = mContext.getLayoutInflater().inflate(R.layout.item_popwindows_community, null);

                    ll_popup = (LinearLayout) view2.findViewById(R.id.ll_popup);

                    pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Giving the popup a background drawable together with focus and outside touch
                    // lets a tap outside the popup or the back key close it.
                    pop.setBackgroundDrawable(new BitmapDrawable());
                    pop.setFocusable(true);
                    pop.setOutsideTouchable(true);
                    pop.setContentView(view2);
                    pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    pop.showAtLocation(ll_sc_icon, Gravity.BOTTOM, 0, 0);
                    RelativeLayout parent = (RelativeLayout) view2.findViewById(R.id.parent);
                    Button bt1 = (Button) view2.findViewById(R.id.item_popupwindows_camera);

                    // The first button's label reflects the current collection state: "取消收藏" to
                    // uncollect or "收藏" to collect. The click handler checks the same flag again
                    // at click time.
                    if (item.isIsCollect()) {
                        bt1.setText("取消收藏");
                    } else {
                        bt1.setText("收藏");
                    }

                    Button bt2 = (Button) view2.findViewById(R.id.item_popupwindows_Photo);
                    Button bt3 = (Button) view2.findViewById(R.id.item_popupwindows_cancel);
                    // Tapping the popup's outer area dismisses it and clears the root's animation,
                    // the same as the cancel button below.
                    parent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pop.dismiss();
                            ll_popup.clearAnimation();
                        }
                    });
                    bt1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String activityId = item.getSocial_id();
                            //收藏或者取消收藏
                            if (item.isIsCollect()) {
                                // The position is read from the holder when the button is clicked,
                                // not when the row was bound, so it reflects any inserts or
                                // removals made since.
                                cancleCollectionDynamic(activityId, item, helper.getAdapterPosition());
                            } else {
                                collectionDynamic(activityId, item, helper.getAdapterPosition());
                            }
                        }
                    });
                    bt2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String social_id = item.getSocial_id();
                            //删除
                            deleteDynamic(social_id, helper.getAdapterPosition());
                        }
                    });
                    bt3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pop.dismiss();
                            ll_popup.clearAnimation();
                        }
                    });
                } else {
                    //show
                    pop = new PopupWindow(mContext);
                    // Same popup setup as the owner branch, but with the report layout, whose
                    // second button opens the report dialog instead of deleting.
                    View view2 = mContext.getLayoutInflater().inflate(R.layout.item_popw_report, null);

                    ll_popup = (LinearLayout) view2.findViewById(R.id.ll_popup);

                    pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    pop.setBackgroundDrawable(new BitmapDrawable());
                    pop.setFocusable(true);
                    pop.setOutsideTouchable(true);
                    pop.setContentView(view2);
                    pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    pop.showAtLocation(ll_sc_icon, Gravity.BOTTOM, 0, 0);
                    RelativeLayout parent = (RelativeLayout) view2.findViewById(R.id.parent);
                    Button bt1 = (Button) view2.findViewById(R.id.item_popupwindows_camera);

                    if (item.isIsCollect()) {
                        bt1.setText("取消收藏");
                    } else {
                        bt1.setText("收藏");
                    }

                    Button bt2 = (Button) view2.findViewById(R.id.item_popupwindows_Photo);
                    Button bt3 = (Button) view2.findViewById(R.id.item_popupwindows_cancel);
                    parent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pop.dismiss();
                            ll_popup.clearAnimation();
                        }
                    });
                    bt1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String activityId = item.getSocial_id();
                            //收藏或者取消收藏
                            if (item.isIsCollect()) {
                                cancleCollectionDynamic(activityId, item, helper.getAdapterPosition());
                            } else {
                                collectionDynamic(activityId, item, helper.getAdapterPosition());
                            }
                        }
                    });
                    bt2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pop.dismiss();
                            ll_popup.clearAnimation();
                            // reportStatus is reset before the dialog is built, so a choice left
                            // from an earlier dialog cannot carry over to this one.
                            reportStatus = 0;
                            // The list opens with its first entry checked but reportStatus still
                            // 0. Picking entry index i stores i + 1, so index 2 sends code 3. If
                            // the user confirms without touching the list, reportSocial turns 0
                            // into 1, which matches the pre-checked first entry.
                            new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Light_Dialog_Alert)
                                    .setTitle("举报内容 : ")
                                    .setSingleChoiceItems(new String[]{"1:不友善 辱骂,歧视,挑衅等", "2:垃圾广告", "3:色情,暴力,血腥等违反法律法规的内容", "4:政治敏感", "5:其他"}, 0, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int i) {//点击事件监听listener
                                            LogUtils.i("which==" + i);
                                            switch (i) {
                                                case 0:
                                                    reportStatus = 1;
                                                    break;
                                                case 1:
                                                    reportStatus = 2;
                                                    break;
                                                case 2:
                                                    reportStatus = 3;
                                                    break;
                                                case 3:
                                                    reportStatus = 4;
                                                    break;
                                                case 4:
                                                    reportStatus = 5;
                                                    break;
                                            }
                                        }
                                    })
                                    /**
                                     * 确定按钮以及事件监听
                                     * 需要参数: 1.按钮上所显示的字符串
                                     *          2.事件监听listener
                                     */
                                    .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int i) {//点击事件监听listener
                                            // The dialog is passed along so reportSocial can close
                                            // it once the request returns, whether it succeeds or
                                            // fails.
                                            reportSocial(dialogInterface, item, reportStatus);
                                        }
                                    })
                                    /**
                                     * 取消按钮以及事件监听
                                     * 需要参数: 1.按钮上所显示的字符串
                                     *          2.事件监听listener
                                     */
                                    .setNegativeButton("取消", null).show();
                        }
                    });
                    // Cancel only closes the popup. No request is sent.
                    bt3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pop.dismiss();
                            ll_popup.clearAnimation();
                        }
                    });
                }
            }
        });
    }

    /**
     * One field is shared by every report dialog this adapter opens. Each dialog resets it to 0
     * before it is shown.
     */
    private int reportStatus;

    /**
     * 初始化数据
     *
     * @param helper
     * @param item
     * @param isShow
     */
    private void initView(final BaseViewHolder helper, final LiveFriendsFragmentBean item, boolean isShow) {

        // A null state means this post's text has never been measured, so the text is laid out
        // unrestricted and measured before the first draw. A stored state is applied directly,
        // with no measuring.
        Integer state = mTextStateList.get(item.getSocial_id());
        ImageView ima_social_top = (ImageView) helper.getView(R.id.ima_social_top);
        final TextView tv_comm_content = (TextView) helper.getView(R.id.tv_comm_content);
        final TextView tv_content_show_all = (TextView) helper.getView(R.id.tv_content_show_all);

        // Only a social_top value of exactly 1 shows the pinned marker. Any other number hides it.
        if (1 == item.getSocial_top()) {
            ima_social_top.setVisibility(View.VISIBLE);
        } else {
            ima_social_top.setVisibility(View.GONE);
        }
        final String mSocial_content = item.getSocial_content();

        if (state == null) {
            // The listener removes itself on its first call, so it measures only once. It then
            // compares the laid-out line count with MAX_LINE_COUNT. For example, a text that wraps
            // to 5 lines is cut to 3, gets the "查看全部" show-all label and is stored as COLLAPSED,
            // while 2 lines hide the label and store NOT_OVERFLOW. Returning true lets the frame
            // draw.
            final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    tv_comm_content.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (tv_comm_content.getLineCount() > MAX_LINE_COUNT) {
                        // An empty content with more than MAX_LINE_COUNT lines can only come from
                        // text left over in a recycled view, so it is stored as not overflowing
                        // and no label is shown.
                        if (TextUtils.isEmpty(mSocial_content)) {
                            tv_content_show_all.setVisibility(View.GONE);
                            mTextStateList.put(item.getSocial_id(), STATE_NOT_OVERFLOW);
                        } else {
                            tv_comm_content.setMaxLines(MAX_LINE_COUNT);
                            tv_content_show_all.setVisibility(View.VISIBLE);
                            tv_content_show_all.setText("查看全部");
                            mTextStateList.put(item.getSocial_id(), STATE_COLLAPSED);
                        }
                    } else {
                        tv_content_show_all.setVisibility(View.GONE);
                        mTextStateList.put(item.getSocial_id(), STATE_NOT_OVERFLOW);
                    }
                    return true;
                }
            };
            // The listener runs at the next pre-draw, after the text below is set. Lifting the
            // line limit first makes getLineCount report the full length and not a limit left by a
            // recycled row.
            tv_comm_content.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            tv_comm_content.setMaxLines(Integer.MAX_VALUE);

            if ("".equals(mSocial_content) || mSocial_content == null) {
                tv_comm_content.setVisibility(View.GONE);
            } else {
                tv_comm_content.setText(SmileUtils.getSmiledText(mContext, TimeLineUtility.convertNormalStringToSpannableString(mSocial_content, TimeLineUtility.TimeLineStatus.FEED)), TextView.BufferType.SPANNABLE);
                tv_comm_content.setVisibility(View.VISIBLE);
            }
            tv_comm_content.setOnTouchListener(new ClickableTextViewMentionLinkOnTouchListener());
        } else {
            // Restores the layout for a state measured earlier. EXPANDED shows all lines with the
            // "收起" collapse label, COLLAPSED limits to MAX_LINE_COUNT with the show-all label, and
            // NOT_OVERFLOW hides the label.
            switch (state) {
                case STATE_UNKNOW:
                    break;
                case STATE_NOT_OVERFLOW:
                    tv_content_show_all.setVisibility(View.GONE);
                    break;
                case STATE_COLLAPSED:
                    tv_comm_content.setMaxLines(MAX_LINE_COUNT);
                    tv_content_show_all.setVisibility(View.VISIBLE);
                    tv_content_show_all.setText("查看全部");
                    break;
                case STATE_EXPANDED:
                    tv_comm_content.setMaxLines(Integer.MAX_VALUE);
                    tv_content_show_all.setVisibility(View.VISIBLE);
                    tv_content_show_all.setText("收起");
                    break;
            }
            if ("".equals(mSocial_content) || mSocial_content == null) {
                tv_comm_content.setVisibility(View.GONE);
            } else {
                // Content is first turned into a spannable with mention and link spans and then
                // has emoji codes replaced with images. The touch listener is what makes those
                // spans respond to taps.
                tv_comm_content.setText(SmileUtils.getSmiledText(mContext, TimeLineUtility.convertNormalStringToSpannableString(mSocial_content, TimeLineUtility.TimeLineStatus.FEED)), TextView.BufferType.SPANNABLE);
                tv_comm_content.setVisibility(View.VISIBLE);
                tv_comm_content.setOnTouchListener(new ClickableTextViewMentionLinkOnTouchListener());
            }
        }
        /**复制**/
        tv_comm_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                PopGeneralManager.onLongCopyText(mContext, v, tv_comm_content);
                return false;
            }
        });
        // Flips only between COLLAPSED and EXPANDED and writes the new state back to the map, so
        // it survives rebinding. A missing state or NOT_OVERFLOW does nothing.
        tv_content_show_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer state = mTextStateList.get(item.getSocial_id());
                if (state == null) {
                    return;
                }
                switch (state) {
                    case STATE_COLLAPSED:
                        tv_comm_content.setMaxLines(Integer.MAX_VALUE);
                        tv_content_show_all.setText("收起");
                        mTextStateList.put(item.getSocial_id(), STATE_EXPANDED);
                        break;
                    case STATE_EXPANDED:
                        tv_comm_content.setMaxLines(MAX_LINE_COUNT);
                        tv_content_show_all.setText("查看全部");
                        mTextStateList.put(item.getSocial_id(), STATE_COLLAPSED);
                        break;
                }
            }
        });
        helper.setText(R.id.tv_comm_nickname, item.getNickname());
        SimpleDraweeView sdv = (SimpleDraweeView) helper.getView(R.id.sdv_head_icon);
        // The avatar path is appended to the media host with the same thumbnail query used for the
        // other images.
        sdv.setImageURI(Uri.parse("http://media.example" + item.getUsericon() + "?x-oss-process=style/h150_w150"));
        if (isShow) {
            sdv.setEnabled(true);
            sdv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //看别人资料
                    Intent intent = new Intent(mContext, UserInfoDetailsActivity.class);
                    // The author's number is passed as a string extra, made by appending an empty
                    // string to the int.
                    intent.putExtra("uunum", item.getUu_num() + "");
                    mContext.startActivity(intent);
                }
            });
            //显示性别，以及标签
            helper.setGone(R.id.ima_sex_icon, true);
            helper.setGone(R.id.ima_kind_icon, true);
            if ("0".equals(item.getSex())) {
                helper.setImageResource(R.id.ima_sex_icon, R.drawable.male);
            } else {
                helper.setImageResource(R.id.ima_sex_icon, R.drawable.female);
            }
            if ("1".equals(item.getType())) {
                helper.setImageResource(R.id.ima_kind_icon, R.drawable.ting);
            } else if ("0".equals(item.getType())) {
                helper.setImageResource(R.id.ima_kind_icon, R.drawable.longren);
            } else {
                helper.setImageResource(R.id.ima_kind_icon, R.drawable.trans_y);
            }
            helper.setText(R.id.tv_comm_time, item.getSocial_date());
            helper.getView(R.id.ll_pl_icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, SomeOneFriendsDetailsActivity.class);//跳转评论详细
                    intent.putExtra("socialId", item.getSocial_id());
                    mContext.startActivity(intent);
                }
            });

            // Like and comment counts are ints turned into text. The like count changes only after
            // a like request succeeds and the row is rebound.
            helper.setText(R.id.tv_comm_stime, String.valueOf(item.getUpNum()));//点赞数

            helper.setText(R.id.tv_comm_etime, String.valueOf(item.getCommentNum()));//评论数


            final ImageView ima_dz_icon = (ImageView) helper.getView(R.id.ima_dz_icon);
            // The heart icon shows the visited drawable when the item is marked as liked by the
            // viewer, and the normal one otherwise.
            if (!item.isIsUp()) {
                ima_dz_icon.setImageResource(R.drawable.icon_zan_normal);
            } else {
                ima_dz_icon.setImageResource(R.drawable.icon_zan_visited);
            }
            LinearLayout ll_dz_icon = (LinearLayout) helper.getView(R.id.ll_dz_icon);
            ll_dz_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The holder's current position is passed so the success callback can refresh
                    // just this row.
                    dzMethod(ima_dz_icon, item, view, helper.getAdapterPosition());
                }
            });
        } else {
            // Rows bound with isShow false keep no avatar click and hide the sex and kind icons.
            // Their like, comment and time views are left as inflated.
            sdv.setEnabled(false);
            helper.setGone(R.id.ima_sex_icon, false);
            helper.setGone(R.id.ima_kind_icon, false);
        }
    }

    /**
     * 取消关注
     *
     * @param item
     */
    private void cancleAttentionDynamic(final LiveFriendsFragmentBean item) {
        // Sends the author's number and the viewer's uid. A blocking progress dialog is shown
        // until the callback closes it.
        int uunum = item.getUu_num();
        final CustomProgress alertDialog = CustomProgress.show(mContext, mContext.getResources().getString(com.chad.library.R.string.loading), false, null);
        DemoApplication.getMyHttp().getFriendsAttentionCancle(String.valueOf(uunum), DemoApplication.getInstance().getUid(), new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                alertDialog.cancel();
                String msg = response.getMsg();
                // A non-zero message code is a server refusal and only shows the server's message.
                // The list stays unchanged.
                if (response.getMsgCode() != 0) {
                    ToastTool.showToast(msg);
                } else {
                    ToastTool.showToast("取消关注成功");
                    // The same author can have several posts in the list, so every row with a
                    // matching uu_num is marked unfollowed and the whole set is refreshed, not one
                    // row.
                    for (int i = 0; i < mData.size(); i++) {
                        if (item.getUu_num() == mData.get(i).getUu_num()) {
                            mData.get(i).setIsAttention(false);
                        }
                    }
                    notifyDataSetChanged();
                    // The message carries the new follow flag and the author's number, so
                    // listeners elsewhere can update their own copies of that author's posts.
                    if (isSCView) {
                        sendBroastGZ(item);
                    }
                }
            }

            @Override
            public void onFailure(Object e) {
                super.onFailure(e);
                alertDialog.cancel();
                ToastTool.showNormalShort(R.string.Check_network);
            }

            @Override
            public void cancel() {
                super.cancel();
            }
        }, new TypeToken<Response<Object>>() {
        }.getType());
    }


    /**
     * 添加关注
     *
     * @param item
     */
    private void attentionDynamic(final LiveFriendsFragmentBean item) {
        // Mirrors cancleAttentionDynamic but calls the follow endpoint and sets the flag true on
        // every post by the same author.
        int uunum = item.getUu_num();
        final CustomProgress alertDialog = CustomProgress.show(mContext, mContext.getResources().getString(com.chad.library.R.string.loading), false, null);
        DemoApplication.getMyHttp().getFriendsAttention(String.valueOf(uunum), DemoApplication.getInstance().getUid(), new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                alertDialog.cancel();
                String msg = response.getMsg();
                if (response.getMsgCode() != 0) {
                    ToastTool.showToast(msg);
                } else {
                    ToastTool.showToast("关注成功");
                    for (int i = 0; i < mData.size(); i++) {
                        if (item.getUu_num() == mData.get(i).getUu_num()) {
                            mData.get(i).setIsAttention(true);
                        }
                    }
                    notifyDataSetChanged();
                    if (isSCView) {
                        sendBroastGZ(item);
                    }
                }
            }

            @Override
            public void onFailure(Object e) {
                super.onFailure(e);
                alertDialog.cancel();
                ToastTool.showNormalShort(R.string.Check_network);
            }

        }, new TypeToken<Response<Object>>() {
        }.getType());
    }

    //点赞
    private void dzMethod(final ImageView ima_dz, final LiveFriendsFragmentBean item, final View view, int pos) {
        // Both new counts are worked out up front and only one is passed on. With upNum 5, an
        // unliked post requests a like carrying 6, and a liked post requests a cancel carrying 4.
        // The item keeps its old count until the server confirms.
        try {
            int upNum = item.getUpNum();
            int integer = upNum;
            integer++;
            int i = upNum - 1;
            if (!item.isIsUp()) {
                // The like request sends the fixed like type "12" along with the post id and the
                // viewer's uid.
                myRequestDz(item.getSocial_id(), "12", item, integer, pos);
            } else {
                myRequestDzQx(item.getSocial_id(), item, i, pos);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点赞请求
     *
     * @param socialid
     */
    private void myRequestDz(String socialid, String liketype, final LiveFriendsFragmentBean item, final int i, final int pos) {
        // On success this plays the like animation, marks the item liked, stores the precomputed
        // count and rebinds only the row at pos.
        final CustomProgress alertDialog = CustomProgress.show(mContext, mContext.getResources().getString(com.chad.library.R.string.loading), false, null);
        DemoApplication.getMyHttp().getFriendsLike(socialid, DemoApplication.getInstance().getUid(), liketype, new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                alertDialog.cancel();
                String msg = response.getMsg();
                if (response.getMsgCode() != 0) {
                    ToastTool.showNormalShort(msg);
                } else {
                    AnimationTools.showDzAnimationPop(mContext);
                    item.setIsUp(true);
                    item.setUpNum(i);
                    notifyItemChanged(pos);
                    if (isSCView) {
                        sendBroast(item);
                    }
                }
            }

            @Override
            public void onFailure(Object e) {
                super.onFailure(e);
                alertDialog.cancel();
                ToastTool.showNormalShort(R.string.Check_network);
            }
        }, new TypeToken<Response<Object>>() {
        }.getType());
    }

    /**
     * 取消点赞请求
     *
     * @param socialid
     */
    private void myRequestDzQx(String socialid, final LiveFriendsFragmentBean item, final int i, final int pos) {
        final CustomProgress alertDialog = CustomProgress.show(mContext, mContext.getResources().getString(com.chad.library.R.string.loading), false, null);
        // The cancel request names the viewer by the stored user number, not by the app uid used
        // for liking.
        DemoApplication.getMyHttp().getFriendsLikeCancle(socialid, UserUtils.getUserInfosUunum(mContext), new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                alertDialog.cancel();
                String msg = response.getMsg();
                if (response.getMsgCode() != 0) {
                    ToastTool.showNormalShort(msg);
                } else {
                    // On success the item is marked unliked and takes the precomputed lower count.
                    // Only row pos is rebound.
                    item.setIsUp(false);
                    item.setUpNum(i);
                    notifyItemChanged(pos);
                    if (isSCView) {
                        sendBroast(item);
                    }
                }
            }

            @Override
            public void onFailure(Object e) {
                super.onFailure(e);
                alertDialog.cancel();
                ToastTool.showNormalShort(R.string.Check_network);
            }
        }, new TypeToken<Response<Object>>() {
        }.getType());
    }

    /**
     * 取消收藏
     *
     * @param activityId
     */
    private void cancleCollectionDynamic(String activityId, final LiveFriendsFragmentBean item, final int pos) {
        // The progress text comes from the app's cancel string resource, unlike the loading text
        // used for likes and follows.
        final CustomProgress alertDialog = CustomProgress.show(mContext, mContext.getResources().getString(R.string.cancle), false, null);
        DemoApplication.getMyHttp().getCancleCollection(activityId, DemoApplication.getInstance().getUid(), new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                alertDialog.cancel();
                String msg = response.getMsg();
                if (response.getMsgCode() != 0) {
                    ToastTool.showToast(msg);
                } else {
                    ToastTool.showToast("取消成功");
                    // Success closes the menu popup held in the shared fields before updating the
                    // item.
                    pop.dismiss();
                    ll_popup.clearAnimation();
                    item.setIsCollect(false);
                    // With isSCView set, the post is dropped from mData and the whole list is
                    // refreshed. The item itself still has its collect flag cleared, so the
                    // EventBus message reports the uncollected state. Otherwise only row pos is
                    // rebound.
                    if (isSCView) {
                        mData.remove(item);
                        notifyDataSetChanged();
                        item.setIsCollect(false);
                        sendBroast(item);
                    } else {
                        notifyItemChanged(pos);
                    }
                }
            }

            @Override
            public void onFailure(Object e) {
                super.onFailure(e);
                alertDialog.cancel();
                ToastTool.showNormalShort(R.string.Check_network);
            }
        }, new TypeToken<Response<Object>>() {
        }.getType());
    }

    /**
     * 收藏
     *
     * @param activityId
     */
    private void collectionDynamic(String activityId, final LiveFriendsFragmentBean item, final int pos) {
        final CustomProgress alertDialog = CustomProgress.show(mContext, mContext.getResources().getString(R.string.collection), false, null);
        // Collects the post for the viewer's uid. On success it closes the menu, sets the flag and
        // rebinds row pos, so the next menu shows the uncollect label.
        DemoApplication.getMyHttp().getCircleCollection(activityId, DemoApplication.getInstance().getUid(), new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                alertDialog.cancel();
                String msg = response.getMsg();
                if (response.getMsgCode() != 0) {
                    ToastTool.showToast(msg);
                } else {
                    ToastTool.showToast("收藏成功");
                    pop.dismiss();
                    ll_popup.clearAnimation();
                    item.setIsCollect(true);
                    notifyItemChanged(pos);
                    if (isSCView) {
                        sendBroast(item);
                    }
                }
            }

            @Override
            public void onFailure(Object e) {
                super.onFailure(e);
                alertDialog.cancel();
                ToastTool.showNormalShort(R.string.Check_network);
            }
        }, new TypeToken<Response<Object>>() {
        }.getType());
    }

    /**
     * 发送通知
     */
    private void sendBroast(LiveFriendsFragmentBean item) {
        // Posts a message with string code "3" and the post's id, liked flag, like count and
        // collected flag, so listeners can sync both states with one message.
        EventBus.getDefault().post(new FriendsEvenBusNotifyMessage("3", item.getSocial_id(), item.isIsUp(), item.getUpNum(), item.isIsCollect()));
    }

    /**
     * 发送通知
     */
    private void sendBroastGZ(LiveFriendsFragmentBean item) {
        // Posts a message with string code "2" and the follow flag and author number. It carries
        // no post id because following applies to the author.
        EventBus.getDefault().post(new FriendsEvenBusNotifyMessage("2", item.isIsAttention(), String.valueOf(item.getUu_num())));
    }


    /**
     * 删除动态
     *
     * @param social_id
     * @param pos
     */
    private void deleteDynamic(String social_id, final int pos) {
        final CustomProgress alertDialog = CustomProgress.show(mContext, mContext.getResources().getString(R.string.deleteing), false, null);
        // The delete request sends only the social id.
        DemoApplication.getMyHttp().getCircleDeleteDynamic(social_id, new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                alertDialog.cancel();
                String msg = response.getMsg();
                if (response.getMsgCode() != 0) {
                    ToastTool.showToast(msg);
                } else {
                    ToastTool.showToast("删除成功");
                    pop.dismiss();
                    ll_popup.clearAnimation();
                    // getAdapterPosition can return -1 when the row is no longer bound, so mData
                    // is changed only when pos lies inside the list.
                    if (pos >= 0 && pos < mData.size()) {
                        mData.remove(pos);
                    }
                    notifyItemRemoved(pos);
                }
            }

            @Override
            public void onFailure(Object e) {
                super.onFailure(e);
                alertDialog.cancel();
                // The network error text is given inline here, where the other callbacks use the
                // Check_network resource.
                ToastTool.showNormalShort("请检查当前网络状态.");
            }
        }, new TypeToken<Response<Object>>() {
        }.getType());
    }

    /**
     * 举报
     *
     * @param single
     */

    private void reportSocial(final DialogInterface dialogInterface, LiveFriendsFragmentBean item, int single) {
        // The author's number and the post id go to the server with the chosen reason code as a
        // string.
        String social_id = item.getSocial_id();
        int uunum = item.getUu_num();
        // A code of 0 means no entry was tapped, so it becomes 1, the entry the dialog shows as
        // checked.
        if (single == 0) {
            single = 1;
        }
        final CustomProgress alertDialog = CustomProgress.show(mContext, mContext.getResources().getString(com.chad.library.R.string.loading), false, null);
        DemoApplication.getMyHttp().getFriendsSocialReport(String.valueOf(uunum), social_id, String.valueOf(single), new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                alertDialog.cancel();
                // The report dialog is closed in the success and failure paths alike. A refused
                // report shows the server's message, and an accepted one shows a success toast.
                dialogInterface.dismiss();
                String msg = response.getMsg();
                if (response.getMsgCode() != 0) {
                    ToastTool.showToast(msg);
                } else {
                    ToastTool.showToast("举报成功");
                }
            }

            @Override
            public void onFailure(Object e) {
                super.onFailure(e);
                dialogInterface.dismiss();
                alertDialog.cancel();
                ToastTool.showNormalShort(R.string.Check_network);
            }

            @Override
            public void cancel() {
                super.cancel();
            }
        }, new TypeToken<Response<Object>>() {
        }.getType());
    }
}

/*
 * Binds a user's feed posts into a RecyclerView list with two row layouts: view type 0 is an
 * ordinary post with text, location, images and video, and type 1 is a shared activity with a
 * cover and title. Both paths first call initView for the shared parts: collapsible text, author
 * header, counts and the like button. Each then adds its own views and click handlers. Like,
 * collect, delete, report and visibility changes go through DemoApplication's HTTP client; on
 * success they update the bean in place, rebind or remove the row, and post a
 * FriendsEvenBusNotifyMessage on the default EventBus. The collect, uncollect and delete callbacks
 * close the shared pop and ll_popup fields, so they assume the collect icon's popup was opened
 * first.
 */
package com.solrelix.listenlive.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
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
import com.solrelix.listenlive.activity.ArroundsWebActivity;
import com.solrelix.listenlive.activity.SomeOneFriendsDetailsActivity;
import com.solrelix.listenlive.activity.UserInfoDetailsActivity;
import com.solrelix.listenlive.activity.WeactVideoPlayActivity;
import com.solrelix.listenlive.bean.UserInfoDatailsListBean;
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

/**
 * 动态界面列表
 * */
public class UserInfoContentGeneralRecycleAdapter extends BaseMultiItemQuickAdapter<UserInfoDatailsListBean ,BaseViewHolder> {

    /**
     * Host activity; used to start intents, inflate popup layouts, read resources and string
     * values, and look up the signed-in user's uunum.
     */
    private Activity mContext;
    /**
     * A single list reused for every ordinary row's image URLs: it is cleared and refilled on each
     * bind, then handed to NineGridTestLayout.setUrlList.
     */
    private List<String> mPhotoUrl = new ArrayList<>();
    /**
     * Popup opened from the collect icon. It is reassigned on every open and later dismissed by
     * the collect, uncollect and delete callbacks, so it refers to the most recently opened menu.
     */
    private PopupWindow pop = null;
    /**
     * Animated container of that same popup; its animation is cleared whenever the menu closes.
     */
    private LinearLayout ll_popup;
    /**
     * Report category code from 1 to 5 picked in the report dialog. One field is shared by all
     * rows and is reset to 1 each time the dialog opens.
     */
    private int reportStatus;

    private final int MAX_LINE_COUNT = 3;// 最大显示行数
    private final int STATE_NOT_OVERFLOW = 1;// 文本行数无需显示全文
    private final int STATE_COLLAPSED = 2;// 文本折叠状态
    private final int STATE_EXPANDED = 3;// 文本展开状态
    /**
     * Remembers, per post id, whether its text fits, is collapsed or is expanded, so recycled
     * views restore the right state without remeasuring; a missing key means the text has not been
     * measured yet.
     */
    private HashMap<String, Integer> mTextStateList;// <social_id,state>

    /**
     * Registers one layout per view type: 0 maps to the ordinary post layout and 1 to the
     * shared-activity layout.
     */
    public UserInfoContentGeneralRecycleAdapter(List<UserInfoDatailsListBean> data , Activity mContext) {
        super(data);
        addItemType(0 ,  R.layout.fragment_adapter_item_layout);
        addItemType(1 ,  R.layout.hot_fragment_adapter_item_share_layout);

        mTextStateList = new HashMap<>();
        this.mContext = mContext;
    }


    @Override
    protected void convert(BaseViewHolder helper, final UserInfoDatailsListBean item) {
        // Dispatches on the row's view type; a type other than 0 or 1 is bound by neither branch.
        switch (helper.getItemViewType()){
            case 0:
                general_show(helper , item );
                break;
            case 1:
                share_show(helper , item );
                break;
        }
    }

    /** 分享数据  **/
    private void share_show(BaseViewHolder helper , final UserInfoDatailsListBean item ){
        // Shared text, header and counters are bound first; passing true enables the avatar click
        // and the sex and kind icons.
        initView(helper , item , true);
        SimpleDraweeView sdv_share_icon = (SimpleDraweeView)helper.getView(R.id.sdv_share_icon);
        // Cover image is the photo path appended to the server base, plus an image-processing
        // style query; here the photo field is used whole, not split on commas as for ordinary
        // posts.
        sdv_share_icon.setImageURI(Uri.parse("http://app-server.example" + item.getSocial_photo_origin()+"?x-oss-process=style/h150_w150"));
        helper.setText(R.id.tv_share_title , item.getActivity_tite());
        helper.setOnClickListener(R.id.ll_share_layout, new View.OnClickListener() {  // 活动详情
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext , ArroundsWebActivity.class);
                String uunum = UserUtils.getUserInfosUunum(mContext);
                // Web page URL carries the activity id and the current user's uunum as query
                // parameters; the id, the title and the full image URL also travel as extras, with
                // the title reused as content.
                String url = "http://app-server.example/listenlives/activity-detail.jhtml?a_id=" + item.getActivity_id() +"&uunum=" + uunum;
                intent.putExtra("id" , item.getActivity_id());
                intent.putExtra("title" , item.getActivity_tite());
                intent.putExtra("imagesurl" , "http://app-server.example" + item.getSocial_photo_origin());
                intent.putExtra("content" , item.getActivity_tite());
                intent.putExtra("WEBURL" , url);
                mContext.startActivity(intent);
            }
        });

        // 隐藏关注  因为是分享数据
        helper.setGone(R.id.iv_friends_gz , false);

        // 点击进入动态详情页面
        helper.getView(R.id.ll_item_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( mContext , SomeOneFriendsDetailsActivity.class);
                intent.putExtra("socialId" , item.getSocial_id());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Binds an ordinary post. After the shared initView call it fills location, images and video,
     * then the owner-only visibility button, then the collect/more menu, and the owner branch
     * overrides the sex and kind icons that initView made visible.
     */
    private void general_show( BaseViewHolder helper , final UserInfoDatailsListBean item ){  //  普通数据
        initView(helper , item , true);

        // 点击进入动态详情页面
        helper.getView(R.id.ll_item_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( mContext , SomeOneFriendsDetailsActivity.class);
                intent.putExtra("socialId" , item.getSocial_id());
                mContext.startActivity(intent);
            }
        });

        // 地址
        String homeLong = item.getSocial_address();
        // Location row is shown only when address text exists; otherwise it is hidden, so a
        // recycled view does not keep a previous post's address.
        if (!TextUtils.isEmpty(homeLong) && homeLong != null) {
            helper.setGone(R.id.rl_location_item, true);
            helper.setText(R.id.tv_hot_f_adapter_item, homeLong);
        } else {
            helper.setGone(R.id.rl_location_item, false);
        }

        // 图片
        NineGridTestLayout iv_ngrid_layout = (NineGridTestLayout)helper.getView(R.id.iv_ngrid_layout);
        // Photo field holds comma-separated paths; for example "a.jpg,b.jpg" gives two URLs for
        // the grid.
        if (!TextUtils.isEmpty(item.getSocial_photo_origin()) && item.getSocial_photo_origin() != null) {
            mPhotoUrl.clear();
            String imas[] = item.getSocial_photo_origin().split(",");
            for (int i = 0; i < imas.length; i++) {
                mPhotoUrl.add(imas[i]);
            }

            // split drops trailing empty strings, so a value made only of commas, such as ",",
            // yields an empty array and lands here with every media view hidden.
            if (mPhotoUrl.size() == 0 || mPhotoUrl == null) {
                helper.getView(R.id.iv_oneimage).setVisibility(View.GONE);
                iv_ngrid_layout.setVisibility(View.GONE);
                helper.getView(R.id.rl_ratio_auto).setVisibility(View.GONE);
            } else {
                // With at least one path, the single-image and ratio views stay hidden and all
                // URLs go to the nine-grid layout, even when there is only one image.
                helper.getView(R.id.iv_oneimage).setVisibility(View.GONE);
                helper.getView(R.id.rl_ratio_auto).setVisibility(View.GONE);
                iv_ngrid_layout.setVisibility(View.VISIBLE);
                iv_ngrid_layout.setUrlList(mPhotoUrl);
            }
        } else {
            helper.getView(R.id.iv_oneimage).setVisibility(View.GONE);
            iv_ngrid_layout.setVisibility(View.GONE);
            helper.getView(R.id.rl_ratio_auto).setVisibility(View.GONE);
        }

        // 视频
        SimpleDraweeView imageView = (SimpleDraweeView) helper.getView(R.id.sdv_play_vedio);
        final String social_video = item.getSocial_video();
        // No video path hides the whole video block; this must run on every bind because views are
        // recycled.
        if (TextUtils.isEmpty(social_video)){
            helper.getView(R.id.rl_video_view).setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            helper.getView(R.id.surface_video_button).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.rl_video_view).setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            helper.getView(R.id.surface_video_button).setVisibility(View.VISIBLE);
            // Thumbnail path is derived from the video path by swapping the extension, e.g.
            // v/123.mp4 becomes v/123.jpg under the same prefix; replace changes every ".mp4"
            // occurrence in the string.
            imageView.setImageURI(Uri.parse("http://app-server.example/listenlives/"+social_video.replace(".mp4",".jpg")));

            // Both the video area and its play button open the same player with the full video
            // URL.
            helper.getView(R.id.rl_video_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext , WeactVideoPlayActivity.class);
                    intent.putExtra("video_path" , "http://app-server.example/listenlives/"+social_video);
                    mContext.startActivity(intent);
                }
            });
            helper.getView(R.id.surface_video_button).setOnClickListener(new View.OnClickListener() {  // 视频播放
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext , WeactVideoPlayActivity.class);
                    intent.putExtra("video_path" , "http://app-server.example/listenlives/"+social_video);
                    mContext.startActivity(intent);
                }
            });
        }

        final String social_status = item.getSocial_status();
        final BaseViewHolder finalHelper = helper;
        // Owner check: the post's numeric uu_num is turned into a string and compared with the
        // signed-in user's stored uunum. Only the owner sees the visibility button, and for the
        // owner the sex and kind icons are hidden.
        if(String.valueOf(item.getUu_num()).equals(UserUtils.getUserInfosUunum(mContext))){
            final Button button = (Button)helper.getView(R.id.bt_type_open);
            // The button's original text colours are saved in its tag on the first bind of this
            // view, so a recycled button that was turned red for a public post can be restored for
            // a non-public one.
            if (button.getTag(R.id.bt_type_open) == null) {
                button.setTag(R.id.bt_type_open, button.getTextColors());
            }
            helper.setGone(R.id.bt_type_open , true);
            helper.setGone(R.id.ima_sex_icon , false);
            helper.setGone(R.id.ima_kind_icon , false);
            // Status "0" keeps the button enabled so it can open the make-public popup; any other
            // status shows a disabled red button, so from this list the change only goes from
            // non-public to public.
            if("0".equals(social_status)) {
                button.setText("非公开");
                button.setEnabled(true);
                button.setTextColor((ColorStateList) button.getTag(R.id.bt_type_open));
            }else {
                button.setText("公开");
                button.setEnabled(false);
                button.setTextColor(mContext.getResources().getColor(R.color.color_e74c3c));
            }
           button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new local popup is built for each click, separate from the shared pop field,
                // and passed down so modifySocialStatu can close it.
                final PopupWindow pop = new PopupWindow(mContext);
                View view = mContext.getLayoutInflater().inflate(R.layout.item_popwindows_modify_statu, null);
                pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                pop.setBackgroundDrawable(new BitmapDrawable());
                pop.setFocusable(true);
                pop.setOutsideTouchable(true);
                pop.setContentView(view);
                pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                pop.showAtLocation(button, Gravity.BOTTOM, 0, 0);
                RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
                final LinearLayout ll_popup= (LinearLayout) view.findViewById(R.id.ll_popup);
                Button item_popupwindows_open = (Button) view.findViewById(R.id.item_popupwindows_open);
                Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_cancel);

                item_popupwindows_open.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Position is read at click time rather than bind time, so the rebind
                        // targets the row's current index.
                        modifySocialStatu(item ,"1" , finalHelper.getAdapterPosition() , pop , ll_popup);  // 1为公开        0是非公开
                    }
                });

                bt2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                        ll_popup.clearAnimation();
                    }
                });
            }
        });
        }else{
            helper.setGone(R.id.bt_type_open , false);
            helper.setGone(R.id.ima_sex_icon , true);
            helper.setGone(R.id.ima_kind_icon , true);
        }

        /** 收藏功能 */
        final LinearLayout ll_sc_icon = (LinearLayout)helper.getView(R.id.ll_sc_icon);
        ll_sc_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This owner check uses the application's uid rather than UserUtils' uunum; owners
                // get a collect/delete menu and others get a collect/report menu.
                if (DemoApplication.getInstance().getUid().equals(String.valueOf(item.getUu_num())))
                {
                    // Assigning the fields rather than locals is what lets the collect, uncollect
                    // and delete callbacks dismiss this popup once the request returns.
                    pop = new PopupWindow(mContext);
                    View view = mContext.getLayoutInflater().inflate(R.layout.item_popwindows_community, null);
                    ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
                    pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    pop.setBackgroundDrawable(new BitmapDrawable());
                    pop.setFocusable(true);
                    pop.setOutsideTouchable(true);
                    pop.setContentView(view);
                    pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    pop.showAtLocation(ll_sc_icon, Gravity.BOTTOM, 0, 0);
                    RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
                    Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
                    // Label follows the bean's current collect flag, which the collect callbacks
                    // flip on success.
                    if (item.isIsCollect())
                    {
                        bt1.setText("取消收藏");
                    } else
                    {
                        bt1.setText("收藏");
                    }
                    Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
                    Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
                    // Tapping the popup's outer parent closes it, the same as the cancel button.
                    parent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pop.dismiss();
                            ll_popup.clearAnimation();
                        }
                    });

                    //收藏或取消收藏
                    bt1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String social_id = item.getSocial_id();
                            // The request is chosen from the flag at tap time; the popup stays
                            // open until the server replies, and only a success closes it.
                            if (item.isIsCollect())
                            {
                                cancleCollectionDynamic(social_id , item , finalHelper.getAdapterPosition());
                            } else
                            {
                                collectionDynamic(social_id , item , finalHelper.getAdapterPosition());
                            }
                        }
                    });
                    //删除动态
                    bt2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletes without asking for confirmation; on success the row is
                            // removed by this position.
                            deleteDynamic(item , finalHelper.getAdapterPosition());
                        }
                    });
                    bt3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pop.dismiss();
                            ll_popup.clearAnimation();
                        }
                    });
                }else {
                    // Non-owner menu uses the report layout with the same button ids, but its
                    // second button reports instead of deleting.
                    pop = new PopupWindow(mContext);
                    View view = mContext.getLayoutInflater().inflate(R.layout.item_popw_report, null);
                    ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
                    pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    pop.setBackgroundDrawable(new BitmapDrawable());
                    pop.setFocusable(true);
                    pop.setOutsideTouchable(true);
                    pop.setContentView(view);
                    pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    pop.showAtLocation(ll_sc_icon, Gravity.BOTTOM, 0, 0);
                    RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
                    Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
                    if (item.isIsCollect())
                    {
                        bt1.setText("取消收藏");
                    } else
                    {
                        bt1.setText("收藏");
                    }
                    Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
                    Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
                    parent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pop.dismiss();
                            ll_popup.clearAnimation();
                        }
                    });

                    //收藏或取消收藏
                    bt1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String social_id = item.getSocial_id();
                            if (item.isIsCollect())
                            {
                                cancleCollectionDynamic(social_id , item , finalHelper.getAdapterPosition());
                            } else
                            {
                                collectionDynamic(social_id , item , finalHelper.getAdapterPosition());
                            }
                        }
                    });
                    //  举报
                    bt2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The menu closes before the dialog opens. reportStatus is reset to 1
                            // to match the preselected first choice, because the shared field
                            // still holds the value from any earlier dialog.
                            pop.dismiss();
                            ll_popup.clearAnimation();
                            // 与默认选中的第一项保持一致
                            reportStatus = 1;
                            new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Light_Dialog_Alert)
                                    .setTitle("举报内容 : ")
                                    .setSingleChoiceItems(
                                            new String[] {  "1:不友善 辱骂,歧视,挑衅等", "2:垃圾广告", "3:色情,暴力,血腥等违反法律法规的内容", "4:政治敏感", "5:其他" }, 0,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(android.content.DialogInterface di,int which)
                                                {
                                                    // Choice index maps to a one-based report code:
                                                    // index 0 gives 1, and index 4 gives 5.
                                                    switch (which)
                                                    {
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
                                            }
                                    )
                                    .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // reportStatus is read when OK is pressed, so the last
                                            // tapped choice is sent; Cancel has a null listener
                                            // and only closes the dialog.
                                            reportSocial(dialog , item , reportStatus);
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .show();
                        }
                    });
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
     * Binds the parts both layouts share: collapsible post text, long-press copy, time, nickname,
     * avatar with an optional profile link, sex and kind icons, like and comment counts, and the
     * like and comment handlers. Both callers pass showHeader as true.
     */
    private void initView( final BaseViewHolder helper , final UserInfoDatailsListBean item , final boolean showHeader){
        // 文本
        final Integer textState = mTextStateList.get(item.getSocial_id());
        final TextView tv_comm_content = ((TextView) helper.getView(R.id.tv_comm_content));
        final TextView tv_content_show_all = ((TextView) helper.getView(R.id.tv_content_show_all));
        final String mSocial_content =  item.getSocial_content();
        // With no stored state the text is measured once: the line cap is lifted so getLineCount
        // reports the full count, and a pre-draw listener chooses the state just before the next
        // frame.
        if (textState == null) {// 第一次显示，需要去计算行数
            ViewTreeObserver.OnPreDrawListener preDrawListener = null;
            tv_comm_content.getViewTreeObserver().addOnPreDrawListener(preDrawListener = new ViewTreeObserver.OnPreDrawListener(){
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself first so later redraws of this view never
                    // remeasure; returning true lets that frame draw.
                    tv_comm_content.getViewTreeObserver().removeOnPreDrawListener(this);
                    final Integer textState; // 默认第一次
                    int lineCount = tv_comm_content.getLineCount();
                    // Example: 5 laid-out lines exceed 3, so the view is capped at 3 lines, the
                    // show-all label appears and the post is stored as collapsed; 2 lines are
                    // stored as not-overflow and the label is hidden.
                    if (lineCount > MAX_LINE_COUNT) {// 大于最大显示行数
                        // Empty content has nothing to expand, so it is stored as not-overflow
                        // even when the count is above the limit.
                        if (TextUtils.isEmpty(mSocial_content)) {
                            tv_content_show_all.setVisibility(View.GONE);
                            textState = STATE_NOT_OVERFLOW;
                            mTextStateList.put(item.getSocial_id(), textState);
                        } else {
                            tv_comm_content.setMaxLines(MAX_LINE_COUNT);
                            tv_content_show_all.setVisibility(View.VISIBLE);
                            tv_content_show_all.setText("查看全部");
                            textState = STATE_COLLAPSED;
                            mTextStateList.put(item.getSocial_id(), textState);
                        }
                    } else {
                        tv_content_show_all.setVisibility(View.GONE);
                        textState = STATE_NOT_OVERFLOW;
                        mTextStateList.put(item.getSocial_id(), textState);
                    }
                    return true;
                }
            });
            // The cap is lifted after the listener is added but before the text is set, clearing
            // any cap left by a recycled row, so onPreDraw measures this post's full text.
            tv_comm_content.setMaxLines(Integer.MAX_VALUE);
            if ("".equals(mSocial_content) || mSocial_content == null) {
                tv_comm_content.setVisibility(View.GONE);
            } else {
                // Text goes through TimeLineUtility's feed conversion and then SmileUtils, and is
                // stored as SPANNABLE so its spans stay attached for the touch listener.
                tv_comm_content.setText(SmileUtils.getSmiledText(mContext,
                        TimeLineUtility.convertNormalStringToSpannableString(mSocial_content, TimeLineUtility.TimeLineStatus.FEED)), TextView.BufferType.SPANNABLE);
                tv_comm_content.setVisibility(View.VISIBLE);
            }
            tv_comm_content.setOnTouchListener(new ClickableTextViewMentionLinkOnTouchListener());
        } else {
            // A known state reapplies the line cap and label without measuring; NOT_OVERFLOW only
            // hides the label and leaves the line cap as it is.
            switch (textState) {
                case STATE_NOT_OVERFLOW:
                    tv_content_show_all.setVisibility(View.GONE);
                    break;
                case STATE_EXPANDED:
                    tv_comm_content.setMaxLines(Integer.MAX_VALUE);
                    tv_content_show_all.setVisibility(View.VISIBLE);
                    tv_content_show_all.setText("收起");
                    break;
                case STATE_COLLAPSED:
                    tv_comm_content.setMaxLines(MAX_LINE_COUNT);
                    tv_content_show_all.setVisibility(View.VISIBLE);
                    tv_content_show_all.setText("查看全部");
                    break;
            }
            // 复用此adapter需要显示时，需要判断是否存在文本为空的情况
            if ("".equals(mSocial_content) || mSocial_content == null) {
                tv_comm_content.setVisibility(View.GONE);
            } else {
                tv_comm_content.setText(SmileUtils.getSmiledText(mContext,
                        TimeLineUtility.convertNormalStringToSpannableString(mSocial_content, TimeLineUtility.TimeLineStatus.FEED)), TextView.BufferType.SPANNABLE);
                tv_comm_content.setVisibility(View.VISIBLE);
                tv_comm_content.setOnTouchListener(new ClickableTextViewMentionLinkOnTouchListener());
            }
        }

        // 长按复制文本
        tv_comm_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false reports the long press as not consumed.
                PopGeneralManager.onLongCopyText(mContext,v,tv_comm_content);
                return false;
            }
        });

        // 展开或收起
        tv_content_show_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State is reread from the map at click time, so toggling still works after
                // rebinds; a null or NOT_OVERFLOW entry does nothing.
                Integer textState = mTextStateList.get(item.getSocial_id());
                if (textState != null) {
                    switch (textState) {
                        case STATE_COLLAPSED:
                            // Collapsed becomes expanded with the cap removed and the collapse
                            // label shown, and the reverse restores the 3-line cap; only the map
                            // and this view change, and the row is not rebound.
                            tv_comm_content.setMaxLines(Integer.MAX_VALUE);
                            tv_content_show_all.setText("收起");
                            textState = STATE_EXPANDED;
                            mTextStateList.put(item.getSocial_id(), textState);
                            break;
                        case STATE_EXPANDED:
                            tv_comm_content.setMaxLines(MAX_LINE_COUNT);
                            tv_content_show_all.setText("查看全部");
                            textState = STATE_COLLAPSED;
                            mTextStateList.put(item.getSocial_id(), textState);
                            break;
                    }
                }
            }
        });

        // 时间
        helper.setText(R.id.tv_comm_time, item.getSocial_date());
        // 昵称
        helper.setText(R.id.tv_comm_nickname, item.getNickname());
        // 头像
        SimpleDraweeView imageView = (SimpleDraweeView) helper.getView(R.id.sdv_head_icon);
        // Avatar path is appended to the server base with the same image style query as the share
        // cover.
        imageView.setImageURI(Uri.parse("http://app-server.example"+item.getUsericon()+"?x-oss-process=style/h150_w150"));

        // When showHeader is true, the avatar opens the author's profile by uunum; when it is
        // false, the avatar is disabled and both icons are hidden.
        if(showHeader){
            imageView.setEnabled(true);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext , UserInfoDetailsActivity.class);
                    intent.putExtra("uunum" , item.getUu_num() + "");
                    mContext.startActivity(intent);
                }
            });

            helper.setGone(R.id.ima_sex_icon , true);
            helper.setGone(R.id.ima_kind_icon , true);

            // Sex "0" selects the male icon; any other value, including null, selects the female
            // icon.
            if ("0".equals(item.getSex())) {
                helper.setImageResource(R.id.ima_sex_icon , R.drawable.male);
            } else {
                helper.setImageResource(R.id.ima_sex_icon , R.drawable.female);
            }

            // Type "1" and type "0" each pick their own icon; any other value gets a third
            // drawable, so a recycled row never keeps an old icon.
            if ("1".equals(item.getType())) {
                helper.setImageResource(R.id.ima_kind_icon , R.drawable.ting);
            } else if("0".equals(item.getType())){
                helper.setImageResource(R.id.ima_kind_icon , R.drawable.longren);
            } else {
                helper.setImageResource(R.id.ima_kind_icon , R.drawable.trans_y);
            }
        }else {
            imageView.setEnabled(false);
            helper.setGone(R.id.ima_sex_icon ,false);
            helper.setGone(R.id.ima_kind_icon ,false);
        }

        helper.setText(R.id.tv_comm_stime, String.valueOf(item.getUpNum()));
        helper.setText(R.id.tv_comm_etime, String.valueOf(item.getCommentNum()));

        // 评论
        helper.getView(R.id.ll_pl_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comment icon opens the same details page as tapping the row.
                Intent intent = new Intent( mContext , SomeOneFriendsDetailsActivity.class);
                intent.putExtra("socialId" , item.getSocial_id());
                mContext.startActivity(intent);
            }
        });

        // 点赞功能
        final ImageView ima_dz_icon = (ImageView) helper.getView(R.id.ima_dz_icon);
        // Like icon mirrors the bean's isUp flag; after a like request succeeds the row is
        // rebound, and this picks the new icon.
        if (!item.isIsUp()) {
            ima_dz_icon.setImageResource(R.drawable.icon_zan_normal);
        } else {
            ima_dz_icon.setImageResource(R.drawable.icon_zan_visited);
        }
        final LinearLayout ll_dz_icon = (LinearLayout) helper.getView(R.id.ll_dz_icon);
        ll_dz_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adapter position is read on click, because the row may have moved since it was
                // bound.
                dzMethod(ima_dz_icon ,  item , v , helper.getAdapterPosition());
            }
        });
    }

    /** 改变显示状态  */
    private void modifySocialStatu(final UserInfoDatailsListBean item , String statu , final int position , final PopupWindow pop, final LinearLayout ll_popup){
        // Shows a loading dialog and sends the new status for this post; both callbacks close that
        // dialog.
        final CustomProgress alertDialog = CustomProgress.show(mContext, mContext.getResources().getString(com.chad.library.R.string.loading), false, null);
        DemoApplication.getMyHttp().getModifySocialStatu(item.getSocial_id(), statu , new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(com.easemob.chatuidemo.response.Response<Object> response) {
                super.onSuccess(response);
                alertDialog.cancel();
                String msg = response.getMsg();
                // Codes -1, 0 and 4 close the popup; any other code only shows the server message
                // and leaves the popup open. Only 0 stores the new status on the bean and rebinds,
                // which puts the button in its disabled public state.
                switch (response.getMsgCode())
                {
                    case -1:
                        pop.dismiss();
                        ll_popup.clearAnimation();
                        ToastTool.showNormalShort("参数错误,请重新设置..");
                        break;
                    case 0:
                        pop.dismiss();
                        ll_popup.clearAnimation();
                        item.setSocial_status(statu);
                        notifyItemChanged( position );
                        break;
                    case 4:
                        pop.dismiss();
                        ll_popup.clearAnimation();
                        ToastTool.showNormalShort("该声活圈不存在...");
                        break;

                    default:
                        ToastTool.showToast(msg);
                }
            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                alertDialog.cancel();
                ToastTool.showNormalShort(R.string.Check_network);
            }
        }, new TypeToken<com.easemob.chatuidemo.response.Response<Object>>() {
        }.getType());
    }

    // =================   点  赞  ===================

    /** 点赞请求  **/
    private void dzMethod(ImageView ima_dz_icon ,   UserInfoDatailsListBean activityBean, View view , int positon){
        // Chooses like or unlike from isUp and precomputes the count the row should show
        // afterwards: with upNum 7, a like stores 8 and an unlike stores 6. The count is applied
        // only when the server answers code 0.
        try
        {
            int upNum = activityBean.getUpNum();
            int goodNum = upNum + 1;
            int qxNum = upNum - 1;
            if (!activityBean.isIsUp())
            {
                myRequestDz(activityBean.getSocial_id() , "12" , activityBean , goodNum , positon);
            } else {
                myRequestDzQx(activityBean.getSocial_id() , activityBean , qxNum , positon);
            }
        } catch (NumberFormatException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Sends a like for the current uid. Code 0 plays the like animation, sets isUp and the
     * precomputed count, rebinds the row and posts the change; other codes only show the message.
     */
    private void myRequestDz(final String socialId , String type , final UserInfoDatailsListBean activityBean, final int num , final int position) {
        final CustomProgress alertDialog = CustomProgress.show(mContext, mContext.getResources().getString(com.chad.library.R.string.loading), false, null);
        DemoApplication.getMyHttp().getFriendsLike(socialId, DemoApplication.getInstance().getUid(), type, new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(com.easemob.chatuidemo.response.Response<Object> response) {
                super.onSuccess(response);
                alertDialog.cancel();
                String msg = response.getMsg();
                switch (response.getMsgCode())
                {
                    case 0:
                        AnimationTools.showDzAnimationPop(mContext);
                        activityBean.setIsUp(true);
                        activityBean.setUpNum(num);
                        notifyItemChanged( position );
                        sendBroast(activityBean , false);
                        break;
                    default:
                        ToastTool.showNormalShort(msg);
                }
            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                alertDialog.cancel();
                ToastTool.showNormalShort(R.string.Check_network);
            }
        }, new TypeToken<com.easemob.chatuidemo.response.Response<Object>>() {
        }.getType());
    }

    /**
     * Unlike counterpart of myRequestDz: code 0 clears isUp and stores the decremented count, with
     * no animation.
     */
    private void myRequestDzQx(final String socialId, final UserInfoDatailsListBean activityBean, final int num , final int position) {
        final CustomProgress alertDialog = CustomProgress.show(mContext, mContext.getResources().getString(com.chad.library.R.string.loading), false, null);
        DemoApplication.getMyHttp().getFriendsLikeCancle(socialId, DemoApplication.getInstance().getUid(), new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(com.easemob.chatuidemo.response.Response<Object> response) {
                super.onSuccess(response);
                alertDialog.cancel();
                String msg = response.getMsg();

                switch (response.getMsgCode())
                {
                    case 0:
                        activityBean.setIsUp(false);
                        activityBean.setUpNum(num);
                        notifyItemChanged( position );
                        sendBroast(activityBean , false);
                        break;
                    default:
                        ToastTool.showNormalShort(msg);
                }
            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                alertDialog.cancel();
                ToastTool.showNormalShort(R.string.Check_network);
            }
        }, new TypeToken<Response<Object>>() {
        }.getType());
    }

    // =================   收  藏   ===================

    private void cancleCollectionDynamic( final String socialId, final UserInfoDatailsListBean activityBean, final int position) {
        // Removes the post from the user's collection. Code 0 closes the shared pop, clears the
        // collect flag, rebinds and posts the change, so pop and ll_popup must still point at the
        // menu that started the request.
        final CustomProgress alertDialog = CustomProgress.show(mContext, mContext.getResources().getString(R.string.cancle), false, null);
        DemoApplication.getMyHttp().getCancleCollection(socialId, DemoApplication.getInstance().getUid(), new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(com.easemob.chatuidemo.response.Response<Object> response) {
                super.onSuccess(response);
                alertDialog.cancel();
                String msg = response.getMsg();
                switch (response.getMsgCode())
                {
                    case 0:  // 取消收藏
                        ToastTool.showToast("取消成功");
                        pop.dismiss();
                        ll_popup.clearAnimation();
                        activityBean.setIsCollect(false);
                        notifyItemChanged( position );
                        sendBroast(activityBean , false);
                        break;
                    default:
                        ToastTool.showToast(msg);
                }
            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                alertDialog.cancel();
                ToastTool.showNormalShort(R.string.Check_network);
            }
        }, new TypeToken<Response<Object>>() {
        }.getType());
    }

    /**
     * Adds the post to the user's collection; on code 0 it sets the collect flag, and otherwise it
     * follows the same steps as cancleCollectionDynamic.
     */
    private void collectionDynamic( final String socialId, final UserInfoDatailsListBean activityBean , final int position) {
        final CustomProgress alertDialog = CustomProgress.show(mContext, mContext.getResources().getString(R.string.collection), false, null);
        DemoApplication.getMyHttp().getCircleCollection(socialId, DemoApplication.getInstance().getUid(), new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                alertDialog.cancel();
                String msg = response.getMsg();
                switch (response.getMsgCode())
                {
                    case 0:
                        ToastTool.showToast("收藏成功");
                        pop.dismiss();
                        ll_popup.clearAnimation();
                        activityBean.setIsCollect(true);
                        notifyItemChanged( position );
                        sendBroast(activityBean , false);
                        break;
                    default:
                        ToastTool.showToast(msg);
                }
            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                alertDialog.cancel();
                ToastTool.showNormalShort(R.string.Check_network);
            }
        }, new TypeToken<Response<Object>>() {
        }.getType());
    }

    // =================   删  除   ===================
    private void deleteDynamic( final UserInfoDatailsListBean item , final int position) {
        // Deletes the post on the server; any code other than 0 only shows the message and leaves
        // the menu open.
        final CustomProgress alertDialog = CustomProgress.show(mContext, mContext.getResources().getString(R.string.deleteing), false, null);
        DemoApplication.getMyHttp().getCircleDeleteDynamic(item.getSocial_id(), new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                alertDialog.cancel();
                String msg = response.getMsg();
                switch (response.getMsgCode())
                {
                    case 0:
                        ToastTool.showToast("删除成功");
                        pop.dismiss();
                        ll_popup.clearAnimation();
                        // The list entry is removed before notifyItemRemoved so the data and the
                        // RecyclerView agree on the new count; the posted event carries isDelete
                        // as true.
                        getData().remove(position);
                        notifyItemRemoved(position);
                        sendBroast(item,true);
                        break;
                    default:
                        ToastTool.showToast(msg);
                }
            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                alertDialog.cancel();
                ToastTool.showNormalShort("请检查当前网络状态.");
            }
        }, new TypeToken<Response<Object>>() {
        }.getType());
    }

    // =================   举  报   ===================
    private void reportSocial(final DialogInterface dialog , UserInfoDatailsListBean item , int reportStatus){
        // Sends the author's uu_num, the post id and the chosen code as strings; a code of 0 is
        // raised to 1, the first category.
        String social_id = item.getSocial_id();
        int uu_num = item.getUu_num();
        if (reportStatus == 0)
        {
            reportStatus = 1;
        }
        final CustomProgress alertDialog = CustomProgress.show(mContext, mContext.getResources().getString(com.chad.library.R.string.loading), false, null);
        // The choice dialog is closed in both callbacks, after the reply arrives, so it stays
        // visible while the request runs.
        DemoApplication.getMyHttp().getFriendsSocialReport(String.valueOf(uu_num), social_id,String.valueOf(reportStatus), new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                alertDialog.cancel();
                dialog.dismiss();
                String msg = response.getMsg();
                switch (response.getMsgCode())
                {
                    case 0:
                        ToastTool.showToast("举报成功");
                        break;
                    default:
                        ToastTool.showToast(msg);
                }
            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                dialog.dismiss();
                alertDialog.cancel();
                ToastTool.showNormalShort(R.string.Check_network);
            }
        }, new TypeToken<Response<Object>>() {
        }.getType());
    }

    /** 刷新列表 */
    private void sendBroast(UserInfoDatailsListBean activityBean ,boolean isDelete){
        // Builds a snapshot of the post's like, collect and attention flags, its like count and
        // the delete flag, with "1" as the first argument, and posts it on the default EventBus.
        FriendsEvenBusNotifyMessage message = new FriendsEvenBusNotifyMessage("1",  activityBean.getSocial_id() , activityBean.isIsUp() ,
                activityBean.isIsCollect() , activityBean.isIsAttention() , activityBean.getUpNum() , isDelete  );
        EventBus.getDefault().post(message);
    }
}

/*
 * Binds each post in a user's feed into a RecyclerView row: body text with a three-line collapse
 * toggle, photo grid, video cover, author details, counts, and buttons for liking, collecting,
 * deleting, reporting and making a post public. convert fills the views and wires listeners. Each
 * listener calls a private request method that shows a progress dialog and calls the application's
 * HTTP client. On msgCode 0 that method updates the bean, rebinds or removes the row and posts a
 * FriendsEvenBusNotifyMessage on EventBus. Collapse states persist per post id across recycling,
 * and the pop and ll_popup fields carry the open more-menu to the callbacks that close it.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvero.live.R;
import com.lorvero.live.utils.LogUtils;
import com.solrelix.listenlive.activity.SomeOneFriendsDetailsActivity;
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
 * 内容的适配器
 */
 
public class UserInfoContentGeneralToRecycleAdapter extends BaseQuickAdapter<UserInfoDatailsListBean,BaseViewHolder> {


    /**
     * Host activity, used to start the detail and player activities, inflate popup layouts, read
     * resources and own the progress dialogs.
     */
    private Activity mContext;


    /**
     * One list reused for every row's photos: convert clears it and refills it from the
     * comma-separated photo field before handing it to the nine-grid.
     */
    private List<String> mPhotoUrl = new ArrayList<>();
    /**
     * The more-menu popup most recently opened from any row. collectionDynamic,
     * cancleCollectionDynamic and deleteDynamic dismiss it on success, so they rely on the
     * ll_sc_icon click having assigned it first.
     */
    private PopupWindow pop = null;
    /**
     * Content layout of that same popup; its animation is cleared together with each dismiss.
     */
    private LinearLayout ll_popup;



    /**
     * 内容展开与折叠控制
     */
    private final int MAX_LINE_COUNT = 3;
    private final int STATE_UNKNOW = -1;
    /**
     * Per-post collapse states stored in mTextStateList. A post with no entry has not been
     * measured yet, and only STATE_COLLAPSED and STATE_EXPANDED let the show-all toggle act.
     */
    private final int STATE_NOT_OVERFLOW = 1;
    private final int STATE_COLLAPSED = 2;
    private final int STATE_EXPANDED = 3;


    /**
     * Maps social id to collapse state, so a recycled row shows the state of the post it now binds
     * rather than the one it held before. Entries are only ever added or overwritten here, so they
     * last as long as the adapter.
     */
    private HashMap<String, Integer> mTextStateList = new HashMap<>();



    /**
     * Every row inflates the same item layout; the list is handed to the base adapter, which
     * deleteDynamic later edits through getData().
     */
    public UserInfoContentGeneralToRecycleAdapter(List<UserInfoDatailsListBean> list,Activity context){
        super(R.layout.fragment_adapter_item_layout,list);
        this.mContext = context;
    }

    /**
     * Called on each row binding. It re-applies every view's content and listeners because the
     * holder may have shown another post before. The listeners capture item and helper, and read
     * the row position only when clicked, through getAdapterPosition, so the position matches even
     * after rows above were inserted or removed.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final UserInfoDatailsListBean item) {


        /**内容展开与折叠*/
        Integer state = mTextStateList.get(item.getSocial_id());
            // Views are looked up on every binding because the holder may be reused for a
            // different post.
            final  TextView tv_comm_content = helper.getView(R.id.tv_comm_content);
            final TextView tv_content_show_all = helper.getView(R.id.tv_content_show_all);
            final String mSocial_content=item.getSocial_content();

            // First binding of this post. The line count is unknown until layout, so the text is
            // set with no line limit and a one-shot pre-draw listener measures it and picks the
            // state.
            if(state==null){

                // Runs just before the text view's next frame, after layout has broken the text
                // into lines.
                tv_comm_content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){

                    @Override
                    public boolean onPreDraw() {
                        //当使用过该监听器后，移除掉，防止重复回掉，甚至有可能内存溢出
                        tv_comm_content.getViewTreeObserver().removeOnPreDrawListener(this);
                        //这时的lineCount才是真的判断行数的,getLineCount必须在onPreDraw才能调用,不然是0
                        int lineCount = tv_comm_content.getLineCount();
                        // With MAX_LINE_COUNT at 3, a 5-line body is cut to 3 lines, shows 查看全部
                        // and is stored as STATE_COLLAPSED. A 2- or 3-line body hides the toggle
                        // and is stored as STATE_NOT_OVERFLOW.
                        if (lineCount > MAX_LINE_COUNT) { //大于最大限制行数

                            // An empty body counts as not overflowing, so the toggle stays hidden.
                            if(TextUtils.isEmpty(mSocial_content)){
                                tv_content_show_all.setVisibility(View.GONE);
                                mTextStateList.put(item.getSocial_id(), STATE_NOT_OVERFLOW);
                            }else{
                                tv_comm_content.setMaxLines(MAX_LINE_COUNT);
                                tv_content_show_all.setVisibility(View.VISIBLE);
                                tv_content_show_all.setText("查看全部");
                                mTextStateList.put(item.getSocial_id(), STATE_COLLAPSED);

                            }
                        } else { //小于最大限制行数
                            tv_content_show_all.setVisibility(View.GONE);
                            mTextStateList.put(item.getSocial_id(), STATE_NOT_OVERFLOW);
                        }
                        // Returning true lets the frame draw with the limits just set.
                        return true;
                    }
                });

                // Clears any limit left by an earlier binding of this holder, so the pre-draw
                // count is the full number of lines.
                tv_comm_content.setMaxLines(Integer.MAX_VALUE);
                // A null or empty body hides the text view entirely.
                if("".equals(mSocial_content)||mSocial_content==null){
                    tv_comm_content.setVisibility(View.GONE);
                }else {
                    // SmileUtils adds emoji on top of the spans built by TimeLineUtility;
                    // BufferType.SPANNABLE keeps the text as a Spannable so those spans stay
                    // attached.
                    tv_comm_content.setText(SmileUtils.getSmiledText(mContext, TimeLineUtility.convertNormalStringToSpannableString(mSocial_content, TimeLineUtility.TimeLineStatus.FEED)), TextView.BufferType.SPANNABLE);
                    tv_comm_content.setVisibility(View.VISIBLE);

                }
                // On this first-binding path the touch listener is installed even for an empty
                // body; the cached path below installs it only when there is text.
                tv_comm_content.setOnTouchListener(new ClickableTextViewMentionLinkOnTouchListener());
            }else{
                // Post already measured: its cached state is restored without measuring again. The
                // limits and toggle text mirror those set in onPreDraw and in the toggle's click
                // listener.
                switch (state){
                    case STATE_COLLAPSED:
                        tv_comm_content.setMaxLines(MAX_LINE_COUNT);
                        tv_content_show_all.setVisibility(View.VISIBLE);
                        tv_content_show_all.setText("查看全部");
                        break;

                    case STATE_NOT_OVERFLOW:
                        tv_content_show_all.setVisibility(View.GONE);
                        break;

                    case STATE_EXPANDED:
                        tv_comm_content.setMaxLines(Integer.MAX_VALUE);
                        tv_content_show_all.setVisibility(View.VISIBLE);
                        tv_content_show_all.setText("收起");
                        break;
                }

                if("".equals(mSocial_content)||mSocial_content==null){
                    tv_comm_content.setVisibility(View.GONE);
                }else {
                    tv_comm_content.setText(SmileUtils.getSmiledText(mContext, TimeLineUtility.convertNormalStringToSpannableString(mSocial_content, TimeLineUtility.TimeLineStatus.FEED)), TextView.BufferType.SPANNABLE);
                    tv_comm_content.setVisibility(View.VISIBLE);
                    tv_comm_content.setOnTouchListener(new ClickableTextViewMentionLinkOnTouchListener());
                }
            }

            // A long press hands the body to PopGeneralManager.onLongCopyText. Returning false
            // leaves the event unconsumed.
            tv_comm_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    PopGeneralManager.onLongCopyText(mContext,v,tv_comm_content);
                    return  false;
                }
            });
            tv_content_show_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state is read again at click time instead of reusing the value from
                    // binding, because the pre-draw listener may have stored it after this row was
                    // bound. A missing state or STATE_NOT_OVERFLOW makes the click do nothing.
                    Integer state = mTextStateList.get(item.getSocial_id());
                    if (state != null) {
                        // Collapsed opens to all lines and shows 收起; expanded goes back to three
                        // lines and shows 查看全部. The new state is stored so a later rebind restores
                        // it.
                        if (state == STATE_COLLAPSED) {
                            tv_comm_content.setMaxLines(Integer.MAX_VALUE);
                            tv_content_show_all.setText("收起");

                            mTextStateList.put(item.getSocial_id(), STATE_EXPANDED);
                        } else if (state == STATE_EXPANDED) {
                            tv_comm_content.setMaxLines(MAX_LINE_COUNT);
                            tv_content_show_all.setText("查看全部");
                            mTextStateList.put(item.getSocial_id(), STATE_COLLAPSED);
                        }
                    }
                }
            });
            /**End 内容展开与折叠*/


            if("0".equals(item.getSex())){
                // Sex "0" gets the male icon; any other value, including null, gets the female
                // one.
                helper.setImageResource(R.id.ima_sex_icon,R.drawable.male);
            }else{
                helper.setImageResource(R.id.ima_sex_icon,R.drawable.female);
            }

            // Type "1" shows ting and "0" shows longren; any other value falls back to trans_y.
            if("1".equals(item.getType())) {
                helper.setImageResource(R.id.ima_kind_icon, R.drawable.ting);
            }else if("0".equals(item.getType())){
                helper.setImageResource(R.id.ima_kind_icon, R.drawable.longren);
            }else{
                //默认
                helper.setImageResource(R.id.ima_kind_icon, R.drawable.trans_y);
            }

            // The location row appears only when the address is non-empty.
            RelativeLayout rlLocation = helper.getView(R.id.rl_location_item);
            String social_address = item.getSocial_address();

            if(!TextUtils.isEmpty(social_address)&&social_address!=null){
                rlLocation.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_hot_f_adapter_item,social_address);
            }else{
                rlLocation.setVisibility(View.GONE);
            }
            // The like count goes into tv_comm_stime and the comment count into tv_comm_etime.
            helper.setText(R.id.tv_comm_stime,String.valueOf(item.getUpNum()));
            helper.setText(R.id.tv_comm_etime,String.valueOf(item.getCommentNum()));

            // The comment icon and the whole item both open SomeOneFriendsDetailsActivity for this
            // post, passing its id under "socialId".
            helper.getView(R.id.ll_pl_icon).setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SomeOneFriendsDetailsActivity.class);
                    intent.putExtra("socialId",item.getSocial_id());
                    mContext.startActivity(intent);
                }
            });

            helper.getView(R.id.ll_item_all).setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SomeOneFriendsDetailsActivity.class);
                    intent.putExtra("socialId",item.getSocial_id());
                    mContext.startActivity(intent);

                }
            });

            // Photos arrive as one comma-separated string; for example "a.jpg,b.jpg" yields two
            // entries and shows the nine-grid with both. The single-image and ratio views are
            // hidden in every branch, so photos always go through the grid.
            NineGridTestLayout mDragGridViewNine = helper.getView(R.id.iv_ngrid_layout);
            String social_photo_origin = item.getSocial_photo_origin();
            if(!TextUtils.isEmpty(social_photo_origin)&&social_photo_origin!=null){
                mPhotoUrl.clear();
                // String.split keeps empty names between commas but drops trailing empty ones, so
                // "a,,b" gives three entries while "a,b," gives two.
                String[] split = social_photo_origin.split(",");
                for(int i=0;i<split.length;i++){
                    mPhotoUrl.add(split[i]);
                }
                if(mPhotoUrl.size() != 0&&mPhotoUrl!=null){

                    /**单张和多张处理*/
                    helper.getView(R.id.iv_oneimage).setVisibility(View.GONE);
                    helper.getView(R.id.rl_ratio_auto).setVisibility(View.GONE);
                    mDragGridViewNine.setVisibility(View.VISIBLE);
                    mDragGridViewNine.setUrlList(mPhotoUrl);


                }else {
                    helper.getView(R.id.iv_oneimage).setVisibility(View.GONE);
                    mDragGridViewNine.setVisibility(View.GONE);
                    helper.getView(R.id.rl_ratio_auto).setVisibility(View.GONE);

                }
            }else{
                helper.getView(R.id.iv_oneimage).setVisibility(View.GONE);
                mDragGridViewNine.setVisibility(View.GONE);
                helper.getView(R.id.rl_ratio_auto).setVisibility(View.GONE);
            }

            // With no video file name, the video frame, its cover and the play button are all
            // hidden.
            SimpleDraweeView mSdvPlayVedio = helper.getView(R.id.sdv_play_vedio);
            final String social_video = item.getSocial_video();
            if(TextUtils.isEmpty(social_video)){
                helper.getView(R.id.rl_video_view).setVisibility(View.GONE);
                mSdvPlayVedio.setVisibility(View.GONE);
                helper.getView(R.id.surface_video_button).setVisibility(View.GONE);
            }else{
                helper.getView(R.id.rl_video_view).setVisibility(View.VISIBLE);
                mSdvPlayVedio.setVisibility(View.VISIBLE);
                helper.getView(R.id.surface_video_button).setVisibility(View.VISIBLE);

                //视频封面图
                final String url = "http://media.example/listenlives/" + social_video.replace(".mp4", ".jpg");
                // The cover URL comes from the video file name with ".mp4" replaced by ".jpg"
                // under the media base path; for example "clip.mp4" gives a cover named "clip.jpg"
                // in the same place.
                mSdvPlayVedio.setImageURI(Uri.parse(url));
                // Tapping either the frame or the play button starts WeactVideoPlayActivity with
                // the full video URL under "video_path".
                helper.getView(R.id.rl_video_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intentPlay = new Intent(mContext, WeactVideoPlayActivity.class);
                        intentPlay.putExtra("video_path","http://media.example/listenlives/"+social_video);
                        mContext.startActivity(intentPlay);
                    }
                });
                helper.getView(R.id.surface_video_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intentPlay = new Intent(mContext, WeactVideoPlayActivity.class);
                        intentPlay.putExtra("video_path","http://media.example/listenlives/"+social_video);
                        mContext.startActivity(intentPlay);

                    }
                });
            }


            // The date is shown exactly as the bean holds it.
            helper.setText(R.id.tv_comm_time, item.getSocial_date());
            helper.setText(R.id.tv_comm_nickname,item.getNickname());
            SimpleDraweeView view = helper.getView(R.id.sdv_head_icon);
            // The avatar URL is the media host plus the icon path, with a query asking for a 150
            // by 150 style.
            view.setImageURI(Uri.parse("http://media.example" + item.getUsericon()+ "?x-oss-process=style/h150_w150"));

            // Visibility of the post: "0" is private, per the comment below, and every other value
            // is handled as public.
            final String social_status = item.getSocial_status();
            // A post is the user's own when the author's uu_num, as text, equals the stored user's
            // uu_num. Then the visibility button is shown and the sex and kind icons are hidden;
            // for other authors it is the reverse. In setGone, true shows the view and false hides
            // it.
            if(String.valueOf(item.getUu_num()).equals(UserUtils.getUserInfosUunum(mContext))){


                final Button bt_type_open = helper.getView(R.id.bt_type_open);
                helper.setGone(R.id.bt_type_open, true);
                helper.setGone(R.id.ima_sex_icon, false);
                helper.setGone(R.id.ima_kind_icon, false);

                // Private posts show 非公开 with the button enabled. Public posts show 公开 in red with
                // the button disabled, so only a private post can open the popup and be made
                // public.
                if("0".equals(social_status)){
                    //隐私
                    bt_type_open.setText("非公开");
                    bt_type_open.setEnabled(true);

                }else{
                    bt_type_open.setText("公开");

                    bt_type_open.setEnabled(false);
                    bt_type_open.setTextColor(mContext.getResources().getColor(R.color.color_e74c3c));
                    //公开

                }
                bt_type_open.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click builds a new popup held only locally. It and its layout are
                        // passed to modifySocialStatu so the request callback can close them.
                        final PopupWindow pop1 = new PopupWindow(mContext);

                        LayoutInflater inflater = mContext.getLayoutInflater();
                        //选择弹出窗口的布局
                        View popupView = inflater.inflate(R.layout.item_popwindows_modify_statu, null);
                        pop1.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
                        pop1.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                        // A background drawable is set so that, with focus and outside touch
                        // enabled, a touch outside the popup closes it.
                        pop1.setBackgroundDrawable(new BitmapDrawable());
                        //设置点击溢出是否消失
                        pop1.setFocusable(true);
                        pop1.setOutsideTouchable(true);//可以点击屏幕其他地方消失
                        pop1.setContentView(popupView);
                        //解决软件盘遮挡的问题
                        pop1.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                        // Shown at the bottom of the window that holds the button.
                        pop1.showAtLocation(bt_type_open, Gravity.BOTTOM, 0, 0);

                        RelativeLayout parent = (RelativeLayout) popupView.findViewById(R.id.parent);
                        LinearLayout ll_popup = (LinearLayout) popupView.findViewById(R.id.ll_popup);
                        Button btn_openType = (Button) popupView.findViewById(R.id.item_popupwindows_open);
                        Button btn_cancel = (Button) popupView.findViewById(R.id.item_popupwindows_cancel);

                        // Confirm asks the server to set this post's status to "1", public.
                        btn_openType.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //"0:保密,1:公开
                                modifySocialStatu(item,"1",helper.getAdapterPosition(),pop1,ll_popup);
                            }
                        });

                        // Cancel closes the popup without sending a request.
                        btn_cancel.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                pop1.dismiss();
                                ll_popup.clearAnimation();
                            }
                        });
                    }
                });

            }else{
                helper.setGone(R.id.bt_type_open,false);
                helper.setGone(R.id.ima_sex_icon,true);
                helper.setGone(R.id.ima_kind_icon,true);

            }



            // The like icon reflects isIsUp.
            final ImageView ima_dz_icon =  helper.getView(R.id.ima_dz_icon);
            if(!item.isIsUp()){
                //0
                ima_dz_icon.setImageResource(R.drawable.icon_zan_normal);
            }else{
                //1
                ima_dz_icon.setImageResource(R.drawable.icon_zan_visited);

            }

            LinearLayout  ll_dz_icon = helper.getView(R.id.ll_dz_icon);
            // A like click toggles through dzMethod, using the row position at click time.
            ll_dz_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点赞

                    dzMethod(ima_dz_icon,item,v,helper.getAdapterPosition());
                }
            });


            LinearLayout ll_sc_icon = helper.getView(R.id.ll_sc_icon);

            // More-menu: the post's author gets collect and delete, anyone else gets collect and
            // report. Ownership here compares the application uid with uu_num, a different source
            // from the check above.
            ll_sc_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //自己的动态可删除，他人的动态可举报

                    if(DemoApplication.getInstance().getUid().equals(String.valueOf(item.getUu_num()))){


                        // Stored in the pop field, replacing any earlier menu, so the collect and
                        // delete callbacks can dismiss it after the server replies.
                        pop = new PopupWindow(mContext);

                        LayoutInflater inflater = mContext.getLayoutInflater();
                        //选择弹出窗口的布局
                        View popupView = inflater.inflate(R.layout.item_popwindows_community, null);

                        ll_popup = (LinearLayout) popupView.findViewById(R.id.ll_popup);
                        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
                        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                        pop.setBackgroundDrawable(new BitmapDrawable());
                        //设置点击溢出是否消失
                        pop.setFocusable(true);
                        pop.setOutsideTouchable(true);//可以点击屏幕其他地方消失
                        pop.setContentView(popupView);
                        //解决软件盘遮挡的问题
                        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                        pop.showAtLocation(ll_sc_icon, Gravity.BOTTOM, 0, 0);

                        RelativeLayout parent = (RelativeLayout) popupView.findViewById(R.id.parent);
                        Button btn_shouc = (Button) popupView.findViewById(R.id.item_popupwindows_camera);

                        // The collect label follows isIsCollect: 取消收藏 when collected, 收藏
                        // otherwise, and the click below sends the matching request.
                        if(item.isIsCollect()){
                            btn_shouc.setText("取消收藏");
                        }else{
                            btn_shouc.setText("收藏");
                        }

                        Button btn_selectPicture = (Button) popupView.findViewById(R.id.item_popupwindows_Photo);
                        Button btn_cancel = (Button) popupView.findViewById(R.id.item_popupwindows_cancel);

                        // Tapping the popup's outer parent area closes it.
                        parent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                pop.dismiss();
                                ll_popup.clearAnimation();
                            }
                        });
                        btn_shouc.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //收藏
                                String social_id = item.getSocial_id();
                                if(item.isIsCollect()){
                                    //取消收藏
                                    cancleCollectionDynamic(social_id,item,helper.getAdapterPosition());
                                }else {
                                    //收藏
                                    collectionDynamic(social_id,item,helper.getAdapterPosition());

                                }

                            }
                        });

                        // Delete sends its request straight away with no confirmation step; the
                        // menu stays open until the request succeeds.
                        btn_selectPicture.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                //删除


                                deleteDynamic(item, helper.getAdapterPosition());

                            }
                        });



                        // Cancel closes the menu without a request.
                        btn_cancel.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                pop.dismiss();
                                ll_popup.clearAnimation();
                            }
                        });

                    }else {


                        // Same popup setup for another user's post, using the report layout; the
                        // collect button behaves as in the author's menu.
                        pop = new PopupWindow(mContext);

                        LayoutInflater inflater = mContext.getLayoutInflater();
                        //选择弹出窗口的布局
                        View popupView = inflater.inflate(R.layout.item_popw_report, null);

                        ll_popup = (LinearLayout) popupView.findViewById(R.id.ll_popup);
                        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
                        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                        pop.setBackgroundDrawable(new BitmapDrawable());
                        //设置点击溢出是否消失
                        pop.setFocusable(true);
                        pop.setOutsideTouchable(true);//可以点击屏幕其他地方消失
                        pop.setContentView(popupView);
                        //解决软件盘遮挡的问题
                        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                        pop.showAtLocation(ll_sc_icon, Gravity.BOTTOM, 0, 0);

                        RelativeLayout parent = (RelativeLayout) popupView.findViewById(R.id.parent);
                        Button btn_shouc = (Button) popupView.findViewById(R.id.item_popupwindows_camera);
                        if(item.isIsCollect()){
                            btn_shouc.setText("取消收藏");
                        }else{
                            btn_shouc.setText("收藏");
                        }
                        Button btn_selectPicture = (Button) popupView.findViewById(R.id.item_popupwindows_Photo);
                        Button btn_cancel = (Button) popupView.findViewById(R.id.item_popupwindows_cancel);

                        parent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                pop.dismiss();
                                ll_popup.clearAnimation();
                            }
                        });
                        btn_shouc.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //收藏
                                String social_id = item.getSocial_id();
                                if(item.isIsCollect()){
                                    //取消收藏
                                    cancleCollectionDynamic(social_id,item,helper.getAdapterPosition());
                                }else {
                                    //收藏
                                    collectionDynamic(social_id,item,helper.getAdapterPosition());

                                }

                            }
                        });
                        // Report closes the menu first, then opens a single-choice dialog with the
                        // first reason preselected.
                        btn_selectPicture.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {

                                //设置举报：

                                pop.dismiss();
                                ll_popup.clearAnimation();

                                //选择和确定

                                //对话框默认选中第一项
                                reportStatus = 0;

                                // reportStatus was reset to 0 just above, so a reason left over
                                // from an earlier dialog is not reused; 0 means no reason has been
                                // tapped yet.
                                new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Light_Dialog_Alert)
                                        .setTitle("举报内容 : ")
                                        //不能同时设置Message和ListItem
                                        .setSingleChoiceItems(new String[]{"1:不友善 辱骂,歧视,挑衅等", "2:垃圾广告", "3:色情,暴力,血腥等违反法律法规的内容", "4:政治敏感", "5:其他"}, 0,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        //which是被选中的位置
                                                        LogUtils.i("which==" + which);
                                                        // Maps list position to a reason code one higher;
                                                        // tapping the third reason gives which 2 and
                                                        // reportStatus 3.
                                                        switch (which) {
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
                                        .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                // Sends the chosen code. If the preselected first
                                                // reason was never tapped, reportStatus is still 0
                                                // and reportSocial turns it into 1.
                                                reportSocial(dialog,item,reportStatus);


                                            }
                                        })
                                        .setNegativeButton("取消", null)
                                        .show();
                            }
                        });



                        // Cancel closes the menu without reporting.
                        btn_cancel.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                pop.dismiss();
                                ll_popup.clearAnimation();
                            }
                        });


                    }
            }
        });
    }


    /**
     * Report reason chosen in the open dialog, shared by all rows. The choice listener sets it and
     * the 確定 button reads it.
     */
    private int reportStatus;

    /**
     * 修改状态
     * 0:保密
     * 1:公开
     * @param item
     * @param status
     * @param adapterPosition
     * @param pop
     * @param ll_popup
     */
    private void modifySocialStatu(final UserInfoDatailsListBean item, final String status, final int adapterPosition, final PopupWindow pop, final LinearLayout ll_popup) {

        // A progress dialog covers the request and is cancelled in both callbacks.
        final CustomProgress alertDialog = CustomProgress.show(mContext,mContext.getResources().getString(com.chad.library.R.string.loading) , false, null);
        DemoApplication.getMyHttp().getModifySocialStatu(item.getSocial_id(), status, new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                alertDialog.cancel();
                String msg = response.getMsg();
                int msgCode = response.getMsgCode();
                // msgCode 0 stores the new status on the bean and rebinds the row so the button
                // shows 公开. Codes -1 and 4 close the popup and show a fixed message. Any other
                // code shows the server message and leaves the popup open.
                switch (msgCode){
                    case 0:
                        pop.dismiss();
                        ll_popup.clearAnimation();
                        item.setSocial_status(status);
                        // Uses the position read when confirm was tapped.
                        notifyItemChanged(adapterPosition);

                        break;
                    case -1:
                        //参数错误
                        pop.dismiss();
                        ll_popup.clearAnimation();
                        ToastTool.showNormalShort("参数错误,请重新设置..");
                        break;
                    case 4:
                        //问题动态不存在
                        pop.dismiss();
                        ll_popup.clearAnimation();
                        ToastTool.showNormalShort("该声活圈不存在...");
                        break;
                    default:
                        ToastTool.showToast(msg);
                        break;
                }
            }

            @Override
            public void onFailure(Object error) {
                super.onFailure(error);
                alertDialog.cancel();
                // On network failure the popup stays open, so the user can try again.
                ToastTool.showNormalShort(R.string.Check_network);
            }
        }, new TypeToken<Response<Object>>(){}.getType());
    }

    /**
     * Both possible new counts are computed before choosing; with upNum 7, liking sends 8 and
     * unliking sends 6. Which request runs depends on isIsUp, and the bean changes only after the
     * server confirms.
     */
    private void dzMethod(ImageView ima, UserInfoDatailsListBean bean, View v, int adapterPosition) {
        try {

            int numDz = bean.getUpNum();
            int dzNum = numDz + 1;

            int dzNumQx = numDz - 1;

            //0:默认  1：点赞
            if (!bean.isIsUp()) {
                //未点过---->点赞
                myRequestDz(bean.getSocial_id(), "12", bean, dzNum, adapterPosition);

            } else {
                //点过---->已点赞---->取消
                myRequestDzQx(bean.getSocial_id(), bean, dzNumQx, adapterPosition);

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    /**
     * 朋友赞接口
     *
     * @param social_id
     * @param type
     * @param activityBean
     * @param dzNum
     * @param adapterPosition
     */
    private void myRequestDz(String social_id, String type, final UserInfoDatailsListBean activityBean, final int dzNum, final int adapterPosition) {
        final CustomProgress alertDialog = CustomProgress.show(mContext, mContext.getResources().getString(com.chad.library.R.string.loading), false, null);
        // Sends the current user's uid along with the type the caller passes.
        DemoApplication.getMyHttp().getFriendsLike(social_id, DemoApplication.getInstance().getUid(), type,
                new AdapterCallBack<Object>() {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);
                        alertDialog.cancel();
                        String msg = response.getMsg();
                        int msgCode = response.getMsgCode();
                        // On success it plays the like animation, stores the liked flag and the
                        // precomputed count, rebinds the row and posts the change. Any other code
                        // only shows the server message and leaves the bean unchanged.
                        if (msgCode == 0) {
                            AnimationTools.showDzAnimationPop(mContext);
                            activityBean.setIsUp(true);
                            activityBean.setUpNum(dzNum);
                            notifyItemChanged(adapterPosition);
                            sendBroast(activityBean,false);
                        } else {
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


    /**
     * 更新eventbus
     *
     * @param isDelete
     */
    private void sendBroast(UserInfoDatailsListBean bean ,boolean isDelete){
        // Posts the post id with its like, collect and attention flags, its like count and the
        // delete flag, so subscribers can update their copy of the same post.
        EventBus.getDefault().post(new FriendsEvenBusNotifyMessage("1",bean.getSocial_id(),bean.isIsUp(),bean.isIsCollect(),bean.isIsAttention(),bean.getUpNum(),isDelete));
    }


    /**
     * 取消赞接口
     *
     * @param social_id
     * @param activityBean
     * @param cancleZanTotal
     * @param adapterPosition
     */
    private void myRequestDzQx(String social_id, final UserInfoDatailsListBean activityBean, final int cancleZanTotal, final int adapterPosition) {
        final CustomProgress alertDialog = CustomProgress.show(mContext, mContext.getResources().getString(com.chad.library.R.string.loading), false, null);
        // Same flow as myRequestDz without the animation; success clears the liked flag and stores
        // the lowered count.
        DemoApplication.getMyHttp().getFriendsLikeCancle(social_id, DemoApplication.getInstance().getUid(),
                new AdapterCallBack<Object>() {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);
                        alertDialog.cancel();
                        String msg = response.getMsg();
                        int msgCode = response.getMsgCode();
                        if (msgCode == 0) {
                            activityBean.setIsUp(false);
                            activityBean.setUpNum(cancleZanTotal);
                            notifyItemChanged(adapterPosition);

                            sendBroast(activityBean,false);
                        } else {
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

    /**
     * 取消收藏动态
     * @param social_id
     * @param item
     * @param adapterPosition
     */
    private void cancleCollectionDynamic(String social_id, final UserInfoDatailsListBean item, final int adapterPosition) {

        final CustomProgress alertDialog = CustomProgress.show(mContext, mContext.getResources().getString(R.string.cancle), false, null);
        // Success shows a toast, closes the more-menu held in pop and ll_popup, clears the
        // collected flag and rebinds the row. Other codes show the server message and keep the
        // menu open.
        DemoApplication.getMyHttp().getCancleCollection(social_id, DemoApplication.getInstance().getUid(),
                new AdapterCallBack<Object>() {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);
                        alertDialog.cancel();
                        String msg = response.getMsg();
                        int msgCode = response.getMsgCode();
                        if (msgCode == 0) {
                            ToastTool.showToast("取消成功");
                            pop.dismiss();
                            ll_popup.clearAnimation();
                            item.setIsCollect(false);
                            notifyItemChanged(adapterPosition);
                            sendBroast(item,false);
                        } else {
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
     * 收藏动态
     * @param id
     * @param item
     * @param position
     */

    private void collectionDynamic(String id, final UserInfoDatailsListBean item, final int position) {

        final CustomProgress alertDialog = CustomProgress.show(mContext, mContext.getResources().getString(R.string.collection), false, null);

        // Mirror of cancleCollectionDynamic that sets the collected flag on success.
        DemoApplication.getMyHttp().getCircleCollection(id, DemoApplication.getInstance().getUid(),
                new AdapterCallBack<Object>() {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);
                        alertDialog.cancel();
                        String msg = response.getMsg();
                        int msgCode = response.getMsgCode();
                        if (msgCode == 0) {
                            ToastTool.showToast("收藏成功");
                            pop.dismiss();
                            ll_popup.clearAnimation();
                            item.setIsCollect(true);
                            notifyItemChanged(position);
                            sendBroast(item,false);
                        } else {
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
     * After the server deletes the post, it is removed from the adapter's list at the position
     * read when delete was tapped. An event with isDelete true then lets other lists drop it too.
     */
    private void deleteDynamic(final UserInfoDatailsListBean item, final int adapterPosition) {

        final CustomProgress alertDialog = CustomProgress.show(mContext, mContext.getResources().getString(R.string.deleteing), false, null);
        DemoApplication.getMyHttp().getCircleDeleteDynamic(item.getSocial_id(),
                new AdapterCallBack<Object>() {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);
                        alertDialog.cancel();
                        String msg = response.getMsg();
                        int msgCode = response.getMsgCode();
                        if (msgCode == 0) {
                            ToastTool.showToast("删除成功");
                            pop.dismiss();
                            ll_popup.clearAnimation();
                            // The list is edited before notifyItemRemoved, so the adapter's item
                            // count already matches when the removal is announced.
                            getData().remove(item);
                            notifyItemRemoved(adapterPosition);

                            sendBroast(item,true);
                        } else {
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


    /**
     * Reports a post; the reported user is the author's uu_num and the reason is the code 1 to 5
     * from the dialog.
     */
    private void reportSocial(final DialogInterface dialog, final UserInfoDatailsListBean item, int reportStatusInt) {
        //举报

        String social_id = item.getSocial_id();
        //被举报人
        int uu_num = item.getUu_num();


        // 0 means the preselected first reason was never tapped, so it is sent as reason 1.
        if(reportStatusInt==0){
            reportStatusInt=1;
        }
        final CustomProgress alertDialog = CustomProgress.show(mContext, mContext.getResources().getString(com.chad.library.R.string.loading), false, null);
        DemoApplication.getMyHttp().getFriendsSocialReport(String.valueOf(uu_num), social_id, String.valueOf(reportStatusInt),
                new AdapterCallBack<Object>() {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        super.onSuccess(response);
                        alertDialog.cancel();
                        // The report dialog is dismissed in both callbacks, and the result is
                        // shown only as a toast.
                        dialog.dismiss();
                        String msg = response.getMsg();
                        int msgCode = response.getMsgCode();
                        if (msgCode == 0) {

                            ToastTool.showToast("举报成功");

                        } else {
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
}

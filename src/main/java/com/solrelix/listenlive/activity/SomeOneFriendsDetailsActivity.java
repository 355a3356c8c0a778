/*
 * Shows one social post with its comments, likes and a comment input bar. onCreate reads the post
 * id from the launching intent, builds the comment list, emoji pager and header views, and then
 * calls loadData; a successful detail response attaches the header, fetches the first comment page
 * and fills the header through showVoew. Comments page through loadMore using a timestamp cursor
 * returned by the server. Sending, deleting, liking and unliking all update shared fields (mData,
 * mCommentCount, mUpNum, iconList, mSomeOneCommentsBean) in place rather than reloading. On
 * leaving, backActivity posts those counts on the EventBus so other screens can sync.
 */
package com.solrelix.listenlive.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvero.live.R;
import com.solrelix.listenlive.adapter.CommunityDetailsGeneralRecycleAdapter;
import com.solrelix.listenlive.adapter.base.ArrayListAdapter;
import com.solrelix.listenlive.bean.SocialCommentWrapBean;
import com.solrelix.listenlive.bean.SomeOneCommentsBean;
import com.solrelix.listenlive.bean.SomeOneDatailsWrapBean;
import com.solrelix.listenlive.bean.SomeOneUpsBean;
import com.solrelix.listenlive.livephoto.NineGridTestLayout;
import com.solrelix.listenlive.receiver.evenbus.FriendsEvenBusNotifyMessage;
import com.solrelix.listenlive.utils.AnimationTools;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.KeyboardUtils;
import com.solrelix.listenlive.utils.PublicUtils;
import com.solrelix.listenlive.utils.ToastTool;
import com.solrelix.listenlive.widget.MyGridView;
import com.solrelix.listenlive.widget.neight.ClickableTextViewMentionLinkOnTouchListener;
import com.solrelix.listenlive.widget.neight.TimeLineUtility;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.adapter.ExpressionAdapter;
import com.easemob.chatuidemo.adapter.ExpressionPagerAdapter;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.easemob.chatuidemo.utils.UserUtils;
import com.easemob.chatuidemo.widget.ExpandGridView;
import com.easemob.chatuidemo.widget.PasteEditText;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 朋友圈详情页面
 */
public class SomeOneFriendsDetailsActivity extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Launching intent, kept from onCreate; only its "socialId" extra is read.
     */
    private Intent mIt;

    /**
     * 用户点赞的头像列表
     */
    private List<SomeOneUpsBean> iconList = new ArrayList<>();
    /**
     * Created in intiView over the same iconList instance, so the like handlers edit iconList and
     * then call setList to redraw the grid.
     */
    private MyIconAdapter mMyIconAdapter;

    private Button mSurface_video_button;
    /**
     * Header with the post body and the like and share areas. Inflated in initHeadView but
     * attached to the comment adapter only after the detail request returns a non-null body, so it
     * never appears above an empty or error view.
     */
    private View mHeader;
    /**
     * 点赞整体布局
     */
    private RelativeLayout mRl_dz_all_rl;
    /**
     * 更多点赞
     */
    private RelativeLayout mRl_dz_more;
    /**
     * 点赞布局
     */
    private MyGridView mMy_gv_gridView;
    /**
     * 点赞的图片
     */
    private ImageView mIma_dz_icon;

    /**
     * 视频图片
     */
    public SimpleDraweeView mSimpleDraweeView;
    /**
     * 视频布局
     */
    private RelativeLayout mRl_video_view;

    /**
     * 详情数据的描述
     */
    private SomeOneDatailsWrapBean mData;
    /**
     * 当前选中的评论
     */
    private SomeOneCommentsBean mSomeOneCommentsBean;

    /**
     * Post id taken from the intent; every request here (detail, comment pages, new comments) and
     * the "more likes" screen are keyed by it.
     */
    private String socialId;
    private CommunityDetailsGeneralRecycleAdapter mAdapter;
    /**
     * Input method service fetched in intiView; hideKeyBoard uses it to close the keyboard from
     * the comment input's window token.
     */
    private InputMethodManager manager;

    /**
     * Bottom input bar. loadData shows it only when the detail body is non-null and hides it on
     * every empty or error path, which is what keeps myRequestPl from running without mData.
     */
    private LinearLayout mRl_bottom;
    //评论的Recycleview
    private RecyclerView mRecycler_view;
    private TextView tv_emtpy_community;
    /**
     * Empty-comments placeholder, found inside the header rather than the activity layout.
     * loadComment, the delete handler and the send handlers switch it on or off as the comment
     * count crosses zero.
     */
    private RelativeLayout rl_emtpy_community;

    /**
     * Shown as the adapter's empty view when the detail request fails or returns an unexpected
     * code; tapping it calls loadData again.
     */
    private View errorView;
    /**
     * Empty view used when the detail comes back with a null body or with code 32.
     */
    private View notDataView;

    private TextView message_title_someone;
    private SimpleDraweeView headImageView, mSdv_share_icon;
    private TextView tv_content_show_all;
    private TextView nickNameTextView;
    private TextView timeTextView;
    private TextView contentTextView, tv_community_num;
    /**
     * 地址
     */
    private TextView mTv_location_address;
    private PasteEditText mEditTextContent;
    private View more;
    private ImageView iv_emoticons_normal;
    private ImageView iv_emoticons_checked;
    private Button btn_send_someone;
    private LinearLayout mLl_share_layout;
    private LinearLayout emojiIconContainer;
    private ViewPager expressionViewpager;
    private LinearLayout points;
    /**
     * Emoji resource names from getExpressionRes(51), ee_1 to ee_51, split across three grid pages
     * by getGridChildView.
     */
    private List<String> reslist;

    private LinearLayout ll_popup;
    /**
     * Delete popup currently open for one of the user's own comments. The cancel button sets it
     * back to null, and the delete success path dismisses it.
     */
    private PopupWindow pop = null;
    /**
     * Image URLs from the post's comma-separated photo string, rebuilt on each showVoew call and
     * handed to the nine-grid layout.
     */
    private List<String> mPhotoUrl = new ArrayList<>();
    private ImageView button_face_addddd;

    //分享
    private TextView mTv_share_title;
    /**
     * 九宫格图片显示
     */
    private NineGridTestLayout iv_ngrid_layout;
    /**
     * Backing list handed to the comment adapter at construction. The first comment page replaces
     * its contents, and later pages and new comments go through the adapter's add methods.
     */
    private List<SomeOneCommentsBean> mCommentLists = new ArrayList<>();
    //图片和视频的布局
    private RelativeLayout mRl_img_video_all;

    /**
     * Fold state of the post text, stored only under key 0 and holding one of the STATE_
     * constants. Because it survives repeated showVoew calls (for example after a retry), the line
     * count is measured only the first time and then reapplied.
     */
    private SparseArray<Integer> mTextStateList;
    /**
     * Lines kept visible while the post text is folded; text that wraps to more lines than this
     * gets the toggle label.
     */
    private final int MAX_LINE_COUNT = 3;// 最大显示行数
    private final int STATE_UNKNOW = -1;// 未知状态
    private final int STATE_NOT_OVERFLOW = 1;// 文本行数没有超过最大显示行数
    private final int STATE_COLLAPSED = 2;//文本收起状态
    private final int STATE_EXPANDED = 3;//文本展开状态

    /**
     * Page size, sent to the server as a string and parsed again in loadMore. A page with fewer
     * items than this means the last page has been reached.
     */
    private String pageSize = "10";
    /**
     * Paging cursor for comments. It is empty for the first request, and each response's timestamp
     * replaces it, so the next loadMore continues after the last page received.
     */
    private String mTimestamp = "";
    /**
     * Total comment count shown in the header. It is set once from the first comment response,
     * then adjusted by one on each local add or delete and reported back in backActivity.
     */
    private int mCommentCount = 0;
    /**
     * Makes sure only the first comment response sets mCommentCount, so a later refresh cannot
     * overwrite the locally adjusted count.
     */
    private boolean isComment = false;
    /**
     * Current user's uunum, read once in onCreate and sent with the detail and comment requests.
     */
    private String mUserInfosUunum;

    /**
     * Reference to the activity for the anonymous listeners, where `this` would refer to the
     * listener.
     */
    private SomeOneFriendsDetailsActivity mSomeOneFriendsDetailsActivity = this;

    //点赞数量
    private String mUpNum = "0";

    /**
     * intiView must run before loadData, because the request callbacks use mAdapter, mRl_bottom,
     * the header views and mMyIconAdapter that intiView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friends_details_activity_copy);
        mIt = getIntent();
        socialId = mIt.getStringExtra("socialId");

        mTextStateList = new SparseArray<>();

        mUserInfosUunum = UserUtils.getUserInfosUunum(this);

        intiView();
        //处理进来的时候的键盘问题
        KeyboardUtils.hideSoftInput(mSomeOneFriendsDetailsActivity);

        loadData();
    }

    /**
     * Layout back handler; goes through backActivity so the EventBus update is sent before
     * finishing.
     */
    @Override
    public void back(View view) {
        backActivity();
    }

    /**
     * 后退事件
     */
    private void backActivity() {
        // The update is posted only once the detail has loaded. It carries "0", the post id, the
        // like state, the like count parsed from mUpNum and the locally tracked comment count. For
        // example, after one like on a post with 4 likes and one new comment on 2 comments, it
        // reports 5 and 3.
        if (mData != null) {
            FriendsEvenBusNotifyMessage friendsEvenBusNotifyMessage = new FriendsEvenBusNotifyMessage("0",
                    mData.getSocial_id(), mData.getIsUp(), Integer.parseInt(mUpNum), mCommentCount);
            EventBus.getDefault().post(friendsEvenBusNotifyMessage);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also triggers backActivity, and the event is then passed on to the default
        // handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            backActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 进来加载详情数据
     */
    private void loadData() {
        // A progress dialog covers the detail request and is cancelled on every success branch and
        // on failure.
        String loading = getResources().getString(com.chad.library.R.string.loading);
        final CustomProgress alertDialog = CustomProgress.show(SomeOneFriendsDetailsActivity.this, loading,
                false, null);

        // Fetches the post detail for socialId and the current user. The response type is given
        // explicitly through a Gson TypeToken so the generic wrapper can be parsed.
        DemoApplication.getMyHttp().getSocialContentDetail(socialId, mUserInfosUunum,
                new AdapterCallBack<SomeOneDatailsWrapBean>() {

                    @Override
                    public void onSuccess(Response<SomeOneDatailsWrapBean> response) {
                        super.onSuccess(response);
                        int msgCode = response.getMsgCode();
                        String msg = response.getMsg();
                        switch (msgCode) {
                            // Code 0 with a body is the only path that attaches the header, shows
                            // the input bar, starts loading comments and fills the header.
                            case 0:
                                mData = response.getData();
                                if (mData != null) {

                                    mAdapter.addHeaderView(mHeader);
                                    mRl_bottom.setVisibility(View.VISIBLE);
                                    //加载评论数据
                                    loadComment();
                                    List<SomeOneUpsBean> ups = mData.getUps();
                                    showVoew(mData, ups);
                                } else {
                                    mRl_bottom.setVisibility(View.GONE);
                                    mAdapter.setEmptyView(notDataView);
                                }
                                alertDialog.cancel();
                                break;
                            // Code 32 is handled the same way as a null body: the input bar is
                            // hidden and the no-data view is shown.
                            case 32:
                                mRl_bottom.setVisibility(View.GONE);
                                mAdapter.setEmptyView(notDataView);
                                alertDialog.cancel();
                                break;
                            // Any other code shows the retryable error view and the server's
                            // message.
                            default:
                                alertDialog.cancel();
                                mRl_bottom.setVisibility(View.GONE);
                                mAdapter.setEmptyView(errorView);
                                ToastTool.showNormalShort(msg);
                                break;
                        }
                    }

                    // A network or parse failure also leaves only the retryable error view and
                    // hides the input bar.
                    @Override
                    public void onFailure(Object o) {
                        super.onFailure(o);
                        alertDialog.cancel();
                        ToastTool.showNormalShort(R.string.Check_network);
                        mRl_bottom.setVisibility(View.GONE);
                        mAdapter.setEmptyView(errorView);
                    }

                }, new TypeToken<Response<SomeOneDatailsWrapBean>>() {
                }.getType());
    }

    /**
     * 加载评论
     */
    private void loadComment() {
        // A second progress dialog covers the first comment page; it is dismissed after both
        // success and failure.
        String loading = getResources().getString(com.chad.library.R.string.loading);
        final CustomProgress alertDialog = CustomProgress.show(SomeOneFriendsDetailsActivity.this, loading,
                false, null);

        // First comment page: the empty string in place of a timestamp asks for the newest
        // comments, and pageSize caps the count at 10.
        DemoApplication.getMyHttp().getSocialCommentDetail(socialId, mUserInfosUunum, "", pageSize, new AdapterCallBack<SocialCommentWrapBean>() {
            @Override
            public void onSuccess(Response<SocialCommentWrapBean> response) {
                super.onSuccess(response);
                int msgCode = response.getMsgCode();
                String msg = response.getMsg();
                switch (msgCode) {
                    case 0:
                        SocialCommentWrapBean commentWrapBean = response.getData();
                        if (commentWrapBean != null) {
                            // Stores the cursor even when the list is empty, so a later loadMore
                            // starts from where this page ended.
                            mTimestamp = commentWrapBean.getTimestamp();
                            List<SomeOneCommentsBean> list = commentWrapBean.getList();
                            // Only the first response sets the header total. Later calls keep the
                            // local count, which sends and deletes have already adjusted.
                            if (!isComment) {
                                mCommentCount = commentWrapBean.getCommentCount();
                                isComment = true;
                                //设置共多少条评论
                                tv_community_num.setText(String.valueOf(mCommentCount));
                            }
                            // A non-empty page replaces the whole list and enables load-more. A
                            // null or empty list only shows the placeholder inside the header and
                            // leaves load-more as it was.
                            if (list != null && list.size() != 0) {
                                rl_emtpy_community.setVisibility(View.GONE);
                                mCommentLists.clear();
                                mCommentLists.addAll(list);
                                mAdapter.setNewData(mCommentLists);
                                mAdapter.setEnableLoadMore(true);

                            } else {
                                rl_emtpy_community.setVisibility(View.VISIBLE);
                            }
                        } else {
                            rl_emtpy_community.setVisibility(View.VISIBLE);
                        }
                        break;
                    // A non-zero code only shows the server message; the placeholder and list stay
                    // as they were.
                    default:
                        ToastTool.showToast(msg);
                        break;
                }
                alertDialog.dismiss();
            }

            @Override
            public void onFailure(Object o) {
                super.onFailure(o);
                ToastTool.showNormalShort(R.string.Check_network);
                // On failure the placeholder is shown, so the header does not look like it is
                // still waiting for comments.
                rl_emtpy_community.setVisibility(View.VISIBLE);
                alertDialog.dismiss();
            }
        }, new TypeToken<Response<SocialCommentWrapBean>>() {
        }.getType());
    }

    /**
     * Fills the header from the detail and its like list: title, names, date, folding post text,
     * avatar, the media or share block chosen by social_type, the like icon and the like grid. The
     * list must be non-null because it is passed to addAll.
     */
    private void showVoew(final SomeOneDatailsWrapBean social, List<SomeOneUpsBean> list) {
        message_title_someone.setText(social.getNickname());
        nickNameTextView.setText(social.getNickname());
        timeTextView.setText(social.getSocial_date());
        final String content = social.getSocial_content();


        // Returns STATE_UNKNOW when nothing is stored under key 0, which is the case on the first
        // call.
        int text_state = mTextStateList.get(0, STATE_UNKNOW);

        //这里处理文本
        if (text_state == STATE_UNKNOW) {
            // The line count is only known after layout, so a pre-draw listener measures it once.
            // It removes itself first so it does not run on every frame, and it returns true so
            // the frame is still drawn.
            contentTextView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {

                        @SuppressWarnings("deprecation")
                        @Override
                        public boolean onPreDraw() {
                            contentTextView.getViewTreeObserver().removeOnPreDrawListener(this);

                            // Example: text that wraps to 5 lines with a limit of 3 is cut to 3
                            // lines, the toggle label is shown and COLLAPSED is stored. Text of 2
                            // lines stores NOT_OVERFLOW and hides the label.
                            if (contentTextView.getLineCount() > MAX_LINE_COUNT) {
                                //说明可以行数可以超过三行
                                if (TextUtils.isEmpty(social.getSocial_content().trim())) {
                                    tv_content_show_all.setVisibility(View.GONE);
                                    mTextStateList.put(0, STATE_NOT_OVERFLOW);
                                } else {
                                    contentTextView.setMaxLines(MAX_LINE_COUNT);// 设为折叠状态
                                    tv_content_show_all.setVisibility(View.VISIBLE);
                                    tv_content_show_all.setText("\u67e5\u770b\u5168\u90e8");
                                    // 避免重复调用，保存当前状态
                                    mTextStateList.put(0, STATE_COLLAPSED);
                                }

                            } else {
                                //说明可以行数没有超过三行
                                tv_content_show_all.setVisibility(View.GONE);
                                mTextStateList.put(0, STATE_NOT_OVERFLOW);

                            }

                            return true;
                        }
                    });
            // 在获取到文本显示的行数之前先显示全部行数
            contentTextView.setMaxLines(Integer.MAX_VALUE);


            // Non-empty content is turned into a spannable with link spans and then emoji images,
            // and the mention and link touch listener is installed. Empty or null content hides
            // the text view.
            if (!"".equals(content) && content != null) {
                Spannable span = SmileUtils.getSmiledText(SomeOneFriendsDetailsActivity.this,
                        TimeLineUtility.convertNormalStringToSpannableString(content, TimeLineUtility.TimeLineStatus.FEED));

                contentTextView.setText(span, TextView.BufferType.SPANNABLE);
                contentTextView.setVisibility(View.VISIBLE);
                contentTextView.setOnTouchListener(new ClickableTextViewMentionLinkOnTouchListener());
            } else {
                contentTextView.setVisibility(View.GONE);
            }

        } else {

            // The stored state is reapplied without measuring again: COLLAPSED caps the text at 3
            // lines with the collapsed label, EXPANDED removes the cap with the other label, and
            // NOT_OVERFLOW hides the label.
            switch (text_state) {
                case STATE_UNKNOW:
                    // 这种状态只存在于初始值，不可能出现
                    break;
                case STATE_NOT_OVERFLOW:
                    // 行数未够肯定不需要收起和展开功能
                    tv_content_show_all.setVisibility(View.GONE);
                    break;
                case STATE_COLLAPSED:
                    // 将文本折叠起来
                    contentTextView.setMaxLines(MAX_LINE_COUNT);
                    tv_content_show_all.setVisibility(View.VISIBLE);
                    tv_content_show_all.setText("\u67e5\u770b\u5168\u90e8");

                    break;
                case STATE_EXPANDED:
                    // 显示全文本
                    contentTextView.setMaxLines(Integer.MAX_VALUE);
                    tv_content_show_all.setVisibility(View.VISIBLE);
                    tv_content_show_all.setText("\u6536\u8d77");
                    break;
            }

            // The text is set the same way as on the first call, so reapplying a state keeps the
            // spans and the touch listener.
            if (!"".equals(content) && content != null) {
                Spannable span = SmileUtils.getSmiledText(SomeOneFriendsDetailsActivity.this,
                        TimeLineUtility.convertNormalStringToSpannableString(content, TimeLineUtility.TimeLineStatus.FEED));

                contentTextView.setText(span, TextView.BufferType.SPANNABLE);
                contentTextView.setVisibility(View.VISIBLE);
                contentTextView.setOnTouchListener(new ClickableTextViewMentionLinkOnTouchListener());
            } else {
                contentTextView.setVisibility(View.GONE);
            }

        }
        // The label toggles only between COLLAPSED and EXPANDED, swapping the line cap and the
        // label text. In the other states it is hidden, so a click does nothing.
        tv_content_show_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The state is read again on every click rather than captured, so it reflects the
                // latest toggle.
                int state = mTextStateList.get(0, STATE_UNKNOW);
                switch (state) {
                    case STATE_COLLAPSED:
                        // 展开该文本
                        contentTextView.setMaxLines(Integer.MAX_VALUE);
                        tv_content_show_all.setText("\u6536\u8d77");
                        mTextStateList.put(0, STATE_EXPANDED);
                        break;
                    case STATE_EXPANDED:
                        // 收起文本
                        contentTextView.setMaxLines(MAX_LINE_COUNT);
                        tv_content_show_all.setText("\u67e5\u770b\u5168\u90e8");
                        mTextStateList.put(0, STATE_COLLAPSED);
                        break;

                }

            }
        });

        // The avatar URL is the fixed host plus the user's icon path, with a fixed resize-style
        // query appended for a 150 by 150 variant.
        String urlHead = "http://app.example" + social.getUsericon();

        String user_head_url = urlHead + "?x-oss-process=style/h150_w150";
        Uri uri = Uri.parse(user_head_url);
        headImageView.setImageURI(uri);

        //判断是否是文章分享

        int social_type = social.getSocial_type();
        // Type 0 shows the image and video block and hides the share card; type 1 does the
        // reverse. Any other value leaves both blocks in their layout defaults.
        switch (social_type) {
            case 0:
                //内容
                mLl_share_layout.setVisibility(View.GONE);
                //获取图片集的,朋友圈图片原地址/23/213/2134/4545,....
                mRl_img_video_all.setVisibility(View.VISIBLE);

                // The photo field is a comma-separated list of paths; for example "a.jpg,b.jpg"
                // gives two grid URLs. An empty field leaves the grid as it was.
                String social_photo_origin = social.getSocial_photo_origin();
                if (!TextUtils.isEmpty(social_photo_origin) && social_photo_origin != null) {
                    mPhotoUrl.clear();
                    String[] splitImagePath = social_photo_origin.split(",");
                    for (int i = 0; i < splitImagePath.length; i++) {
                        mPhotoUrl.add(splitImagePath[i]);
                    }
                    // After a non-empty split, at least one URL is present, so the grid is shown
                    // with the rebuilt list.
                    if (mPhotoUrl.size() != 0 && mPhotoUrl != null) {
                        iv_ngrid_layout.setVisibility(View.VISIBLE);
                        iv_ngrid_layout.setUrlList(mPhotoUrl);

                    } else {
                        iv_ngrid_layout.setVisibility(View.GONE);
                    }
                }

                // An empty video path hides the video area. Otherwise the thumbnail URL is the
                // fixed prefix plus the path with ".mp4" replaced by ".jpg"; for example "v/1.mp4"
                // becomes the prefix plus "v/1.jpg".
                final String social_video = social.getSocial_video();
                if (TextUtils.isEmpty(social_video)) {
                    mRl_video_view.setVisibility(View.GONE);
                } else {
                    mRl_video_view.setVisibility(View.VISIBLE);
                    String mileIconUrl = "http://app.example/listenlives/";
                    //生成图片
                    String mVideImageUrl = mileIconUrl + social_video.replace(".mp4", ".jpg");
                    mSimpleDraweeView.setImageURI(mVideImageUrl);

                    // Both the video area and its play button open the player with the full video
                    // URL in the "video_path" extra, so a tap on either plays the same file.
                    mRl_video_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mActivity, WeactVideoPlayActivity.class);
                            intent.putExtra("video_path", "http://app.example/listenlives/" + social_video);
                            startActivity(intent);
                        }
                    });

                    mSurface_video_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mActivity, WeactVideoPlayActivity.class);
                            intent.putExtra("video_path", "http://app.example/listenlives/" + social_video);
                            startActivity(intent);
                        }
                    });

                }
                break;
            case 1:
                //文章
                mLl_share_layout.setVisibility(View.VISIBLE);
                mRl_img_video_all.setVisibility(View.GONE);
                // The share card image uses the same host prefix and resize-style suffix as the
                // avatars.
                String share_image_url = "http://app.example" + social.getSocial_photo();
                String share_image_url_head = share_image_url + "?x-oss-process=style/h150_w150";

                Uri share_image_url_heads = Uri.parse(share_image_url_head);
                mSdv_share_icon.setImageURI(share_image_url_heads);
                mTv_share_title.setText(social.getActivity_tite());
                break;
        }

        //点赞数目
        mUpNum = social.getUpNum();

        // Sets the like icon from the detail's like flag; updateUps repeats this after each like
        // change.
        boolean isUp = social.isUp();
        if (!isUp) {
            mIma_dz_icon.setImageResource(R.drawable.icon_zan_normal);
        } else {
            mIma_dz_icon.setImageResource(R.drawable.icon_zan_visited);
        }
        // Copies the server's like list into iconList, the list the grid adapter holds, before
        // refreshing the grid.
        iconList.clear();
        iconList.addAll(list);
        mMyIconAdapter.setList(iconList);
    }


    //初始化视图
    private void intiView() {
        // 初始化输入法
        manager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The title view is in the activity layout, not in the header.
        message_title_someone = (TextView) findViewById(R.id.message_title_someone);
        // Order matters: initRecycle creates mRecycler_view, which initHeadView uses as the
        // inflate parent, and initFaceViewPager finds mEditTextContent before the click listener
        // below is attached to it.
        initRecycle();
        initFaceViewPager();
        initHeadView();
        // Tapping the input closes the emoji panel and restores the emoji button, so the keyboard
        // and panel are not shown together.
        mEditTextContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_emoticons_normal.setVisibility(View.VISIBLE);
                iv_emoticons_checked.setVisibility(View.INVISIBLE);
                emojiIconContainer.setVisibility(View.GONE);
                more.setVisibility(View.GONE);

            }
        });

        // The adapter wraps iconList itself, so showVoew and the like handlers can change the list
        // and then call setList.
        mMyIconAdapter = new MyIconAdapter(mSomeOneFriendsDetailsActivity, iconList);
        //给头布局的点赞 设置适配器
        mMy_gv_gridView.setAdapter(mMyIconAdapter);
    }


    private void initRecycle() {
        // A linear layout manager gives a vertical list, with the header as its first row once
        // attached.
        mRecycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        mRecycler_view.setLayoutManager(new LinearLayoutManager(this));
        // Both state views are inflated against the recycler's parent without being attached, so
        // they get that parent's layout params and the adapter decides when to show them.
        notDataView = getLayoutInflater().inflate(R.layout.empty_comment_layout, (ViewGroup) mRecycler_view.getParent(), false);
        errorView = getLayoutInflater().inflate(R.layout.error_general_layout, (ViewGroup) mRecycler_view.getParent(), false);
        // The retry view reloads the post details, which then load the comments.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        // The adapter holds mCommentLists, the list that loadComment clears and refills.
        mAdapter = new CommunityDetailsGeneralRecycleAdapter(mCommentLists);
        // Binds load-more to the recycler; reaching the end calls onLoadMoreRequested, which runs
        // loadMore.
        mAdapter.setOnLoadMoreListener(this, mRecycler_view);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Load-more is triggered when 3 items remain before the end of the list.
        mAdapter.setPreLoadNumber(3);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped comment becomes the reply target that myRequestPl reads. Dismissing
                // the delete popup, cancelling it, or any send callback through hideKeyBoard
                // clears it again.
                mSomeOneCommentsBean = (SomeOneCommentsBean) mAdapter.getItem(position);
                //获取评论人的uunum
                String commentOrigin = mSomeOneCommentsBean.getComment_origin();
                String nickname = mSomeOneCommentsBean.getNickname();

                String loginUid = DemoApplication.getInstance().getUid();

                //判断是否是自己的评论，然后弹出框删除
                if (commentOrigin.equals(loginUid)) {
                    iv_emoticons_normal.setVisibility(View.VISIBLE);
                    iv_emoticons_checked.setVisibility(View.INVISIBLE);
                    emojiIconContainer.setVisibility(View.GONE);
                    more.setVisibility(View.GONE);
                    showPop(view, mSomeOneCommentsBean, position);
                } else {
                    iv_emoticons_normal.setVisibility(View.VISIBLE);
                    iv_emoticons_checked.setVisibility(View.INVISIBLE);
                    emojiIconContainer.setVisibility(View.GONE);
                    more.setVisibility(View.GONE);

                    // The reply hint uses the commenter's nickname, falling back to the comment's
                    // origin when the nickname is empty, and the keyboard is then opened on the
                    // input.
                    if (TextUtils.isEmpty(nickname)) {
                        mEditTextContent.setHint("\u56de\u590d " + commentOrigin +" \u7684\u8bc4\u8bba");
                    } else {
                        mEditTextContent.setHint("\u56de\u590d " + nickname +" \u7684\u8bc4\u8bba");

                    }
                    KeyboardUtils.showSoftInput(mSomeOneFriendsDetailsActivity, mEditTextContent);

                }
            }
        });
        mRecycler_view.setAdapter(mAdapter);

    }

    private void initFaceViewPager() {
        // All views of the bottom bar and emoji panel come from the activity layout.
        mRl_bottom = (LinearLayout) findViewById(R.id.rl_bottom);
        mEditTextContent = (PasteEditText) findViewById(R.id.et_sendmessage_someone);
        iv_emoticons_normal = (ImageView) findViewById(R.id.iv_emoticons_normal);
        // Starts with the open-emoji button visible and the close button invisible; every handler
        // that closes the panel restores this pair.
        iv_emoticons_normal.setVisibility(View.VISIBLE);
        iv_emoticons_checked = (ImageView) findViewById(R.id.iv_emoticons_checked);
        iv_emoticons_checked.setVisibility(View.INVISIBLE);
        btn_send_someone = (Button) findViewById(R.id.btn_send_someone);
        more = findViewById(R.id.more);
        emojiIconContainer = (LinearLayout) findViewById(R.id.ll_face_container);
        expressionViewpager = (ViewPager) findViewById(R.id.vPager);
        points = (LinearLayout) findViewById(R.id.points);
        button_face_addddd = (ImageView) findViewById(R.id.button_face_ad);

        // The four buttons share the activity's onClick, which switches on the view id.
        iv_emoticons_normal.setOnClickListener(this);
        iv_emoticons_checked.setOnClickListener(this);
        btn_send_someone.setOnClickListener(this);
        button_face_addddd.setOnClickListener(this);


        //表情布局
        reslist = getExpressionRes(51);
        //初始化表情viewpager
        List<View> views = new ArrayList<View>();
        // Three grid pages: names 0 to 19, 20 to 39 and 40 to 50 (11 names), each followed by a
        // delete key.
        View gv1 = getGridChildView(1);
        View gv2 = getGridChildView(2);
        View gv3 = getGridChildView(3);
        views.add(gv1);
        views.add(gv2);
        views.add(gv3);

        // The pager shows the three prepared grids in order.
        expressionViewpager.setAdapter(new ExpressionPagerAdapter(views));

        // Draws one dot per page, here 3, with the first marked as selected.
        drawEmotionPoint(views.size());
        // On each page change, the dot at the selected index gets the selected background and all
        // other dots get the unselected one.
        expressionViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                //设置当前页对应的点为选中状态
                for (int i = 0; i < points.getChildCount(); i++) {
                    View childAt = points.getChildAt(i);
                    if (i == position) {
                        childAt.setBackgroundResource(R.drawable.online_dotsselect);
                    } else {
                        childAt.setBackgroundResource(R.drawable.online_dotsunselect);
                    }
                }


            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });


    }


    /**
     * Requests the page after mTimestamp with the same page size. The cursor is updated from each
     * response, so repeated calls walk further back through the comments.
     */
    private void loadMore() {
        DemoApplication.getMyHttp().getSocialCommentDetail(socialId, mUserInfosUunum, mTimestamp, pageSize, new AdapterCallBack<SocialCommentWrapBean>() {
            @Override
            public void onSuccess(Response<SocialCommentWrapBean> response) {
                super.onSuccess(response);
                int msgCode = response.getMsgCode();
                String msg = response.getMsg();
                switch (msgCode) {
                    case 0:
                        //有结果，但是不一定有数据
                        SocialCommentWrapBean commentWrapBean = response.getData();
                        if (commentWrapBean != null) {
                            List<SomeOneCommentsBean> list = commentWrapBean.getList();
                            mTimestamp = commentWrapBean.getTimestamp();
                            // The new page is appended after the existing rows.
                            mAdapter.addData(list);
                            // A full page (10 or more items) means more may follow, so load-more
                            // stays active. For example, 7 items end paging, and a null list or
                            // null body also ends it.
                            if (list != null && list.size() >= Integer.parseInt(pageSize)) {
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                        break;
                    // A non-zero code shows the server message and marks the load as failed, so
                    // the adapter can let the user try again.
                    default:
                        ToastTool.showToast(msg);
                        mAdapter.loadMoreFail();
                        break;
                }

            }

            @Override
            public void onFailure(Object o) {
                super.onFailure(o);
                mAdapter.loadMoreFail();
            }
        }, new TypeToken<Response<SocialCommentWrapBean>>() {
        }.getType());
    }

    private void initHeadView() {
        // Header views are all looked up inside mHeader, not the activity, because the header
        // belongs to the comment list.
        mHeader = getLayoutInflater().inflate(R.layout.frends_details_content_layout, (ViewGroup) mRecycler_view.getParent(), false);
        tv_emtpy_community = (TextView) mHeader.findViewById(R.id.tv_emtpy_community);
        rl_emtpy_community = (RelativeLayout) mHeader.findViewById(R.id.rl_empt_view);
        headImageView = (SimpleDraweeView) mHeader.findViewById(R.id.sdv_head_icon_someone);
        nickNameTextView = (TextView) mHeader.findViewById(R.id.tv_comm_nickname_someone);
        timeTextView = (TextView) mHeader.findViewById(R.id.tv_comm_time_someone);
        tv_community_num = (TextView) mHeader.findViewById(R.id.tv_community_num);
        contentTextView = (TextView) mHeader.findViewById(R.id.tv_comm_content_someone);
        tv_content_show_all = (TextView) mHeader.findViewById(R.id.tv_content_show_all);
        iv_ngrid_layout = (NineGridTestLayout) mHeader.findViewById(R.id.iv_ngrid_layout);

        //视频播放
        mRl_video_view = (RelativeLayout) mHeader.findViewById(R.id.rl_video_view);
        mSimpleDraweeView = (SimpleDraweeView) mHeader.findViewById(R.id.sdv_play_vedio);
        mSurface_video_button = (Button) mHeader.findViewById(R.id.surface_video_button);


        mTv_location_address = (TextView) mHeader.findViewById(R.id.tv_location_address);
        //点赞布局
        mRl_dz_all_rl = (RelativeLayout) mHeader.findViewById(R.id.rl_dz_all_rl);
        mIma_dz_icon = (ImageView) mHeader.findViewById(R.id.ima_dz_icon);
        mMy_gv_gridView = (MyGridView) mHeader.findViewById(R.id.my_gv_gridView);
        mRl_dz_more = (RelativeLayout) mHeader.findViewById(R.id.rl_dz_more);

        //分享布局
        mLl_share_layout = (LinearLayout) mHeader.findViewById(R.id.ll_share_layout);
        mSdv_share_icon = (SimpleDraweeView) mHeader.findViewById(R.id.sdv_share_icon);
        mTv_share_title = (TextView) mHeader.findViewById(R.id.tv_share_title);

        //视频的布局
        mRl_img_video_all = (RelativeLayout) mHeader.findViewById(R.id.rl_img_video_all);
        // A long press on the post text opens a small copy popup placed 140 to the right of and 40
        // above the bottom of the text view.
        contentTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                View view = View.inflate(SomeOneFriendsDetailsActivity.this, R.layout.pop_text_copy, null);
                final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                /**
                 * 恢复透明度
                 */
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Window alpha is set back to full both when showing and when dismissing, so the
                // screen is not left dimmed.
                lp.alpha = 1f;
                SomeOneFriendsDetailsActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
                popupWindow.setTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        SomeOneFriendsDetailsActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        getWindow().setAttributes(lp);
                    }
                });
                LinearLayout ll_text_copy = (LinearLayout) view.findViewById(R.id.ll_text_copy);
                //复制内容
                ll_text_copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(contentTextView.getText());
                        ToastTool.showToast("\u5df2\u590d\u5236");
                    }
                });
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    // 第一个参数是相对于哪个控件pop弹出；
                    // 第的参数是偏离这个控件右侧x的距离；第三个参数是偏离这个控件底部Y的距离
                    popupWindow.showAsDropDown(v, 140, -40);

                }
                // Returns false, so the long press is reported as not consumed.
                return false;
            }
        });

        // The like area, the more-likes area and the share card share the activity's onClick.
        mRl_dz_all_rl.setOnClickListener(this);
        mRl_dz_more.setOnClickListener(this);
        mLl_share_layout.setOnClickListener(this);


        // Tapping the header body hides the keyboard and collapses the emoji panel back to its
        // default state.
        mHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(mSomeOneFriendsDetailsActivity);
                //设置为正常状态
                more.setVisibility(View.GONE);
                iv_emoticons_normal.setVisibility(View.VISIBLE);
                iv_emoticons_checked.setVisibility(View.INVISIBLE);
                emojiIconContainer.setVisibility(View.GONE);
            }
        });


    }


    /**
     * Builds a full-width popup at the top of the window with delete and cancel buttons for one of
     * the user's own comments; position is the row passed on to the delete request.
     */
    private void showPop(View view, final SomeOneCommentsBean works, final int position) {
        KeyboardUtils.hideSoftInput(this);
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);//获取布局中心点的Top value
        int screenHeight = getWindow().getDecorView().getHeight();
        View popView = getLayoutInflater().inflate(R.layout.item_popwindows_delete_community, null);
        pop = new PopupWindow(this);
        popView.setFocusable(true);
        popView.setFocusableInTouchMode(true);
        ll_popup = (LinearLayout) popView.findViewById(R.id.ll_popup);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(popView);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dismissing the popup in any way clears the reply target, so the next send is a top-level
        // comment.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mSomeOneCommentsBean = null;
            }
        });

        //事件监听外层
        RelativeLayout parent = (RelativeLayout) popView.findViewById(R.id.parent);
        Button item_popupwindows_delete = (Button) popView.findViewById(R.id.item_popupwindows_delete);
        Button item_popupwindows_cancel = (Button) popView.findViewById(R.id.item_popupwindows_cancel);
        //删除事件
        item_popupwindows_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCommunityWay(works, position);
            }
        });

        //取消按钮
        item_popupwindows_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSomeOneCommentsBean = null;
                pop.dismiss();
                pop = null;
                ll_popup.clearAnimation();

            }
        });

    }


    /**
     * 生成表情资源名列表
     */
    public List<String> getExpressionRes(int getSum) {
        // Builds names "ee_1" up to "ee_" plus getSum; for example 3 gives ee_1, ee_2, ee_3, and 0
        // gives an empty list.
        List<String> reslist = new ArrayList<String>();
        for (int x = 1; x <= getSum; x++) {
            String filename = "ee_" + x;
            reslist.add(filename);
        }
        return reslist;

    }

    /**
     * 表情页改变时，点相应变化
     */
    private void drawEmotionPoint(int pagesize) {
        // Old dots are removed first, so calling it again does not stack dot rows.
        if (points.getChildCount() > 0) {
            points.removeAllViews();
        }
        // Dots are drawn only for more than one page, as 16 by 16 squares with 3 on each side; the
        // first starts as selected.
        if (pagesize > 1) {
            for (int i = 0; i < pagesize; i++) {
                View view = new View(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(16, 16);
                lp.setMargins(3, 0, 3, 0);
                view.setLayoutParams(lp);
                if (i == 0) {
                    view.setBackgroundResource(R.drawable.online_dotsselect);
                } else {
                    view.setBackgroundResource(R.drawable.online_dotsunselect);
                }
                points.addView(view);
            }
        }
    }


    /**
     * 根据每1组表情 生成1个gridview
     */
    private View getGridChildView(int i) {
        // Page i draws its slice of reslist. A value other than 1, 2 or 3 gives a page with only
        // the delete key.
        View view = View.inflate(this, R.layout.expression_gview_kaka, null);
        final ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridviewkaka);
        List<String> list = new ArrayList<String>();
        if (i == 1) {
            List<String> list1 = reslist.subList(0, 20);
            list.addAll(list1);
        } else if (i == 2) {
            List<String> list2 = reslist.subList(20, 40);
            list.addAll(list2);
        } else if (i == 3) {
            List<String> list3 = reslist.subList(40, reslist.size());
            list.addAll(list3);
        }

        // The delete key is always last on every page.
        list.add("delete_expression");
        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1, list);
        gv.setAdapter(expressionAdapter);


        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = (String) expressionAdapter.getItem(position);
                try {
                    // For an emoji key, a public static field of SmileUtils with the same name as
                    // the resource is read by reflection, and its text is appended as an emoji
                    // span.
                    if (filename != "delete_expression") { // 不是删除键，显示表情
                        // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                        Class<?> clz = Class.forName("com.easemob.chatuidemo.utils.SmileUtils");
                        Field field = clz.getField(filename);
                        mEditTextContent.append(SmileUtils.getSmiledText(mSomeOneFriendsDetailsActivity, (String) field.get(null)));
                    } else { // 删除文字或者表情
                        if (!TextUtils.isEmpty(mEditTextContent.getText())) {
                            // Delete works backwards from the cursor. With text "hi[x]" and the
                            // cursor at 5, the last "[" is at 2; if "[x]" is a known emoji key,
                            // positions 2 to 5 are removed, otherwise only one character. With no
                            // "[" before the cursor, one character is removed. With the cursor at
                            // 0, nothing is removed.
                            int selectionStart = mEditTextContent.getSelectionStart();// 获取光标的位置
                            if (selectionStart > 0) {
                                String body = mEditTextContent.getText().toString().substring(0, selectionStart);
                                int lastIndexOf = body.lastIndexOf("[");// 获取最后一个表情的位置
                                if (lastIndexOf != -1) {// 判断最后一个表情图标前面是否有文字
                                    String cs = body.substring(lastIndexOf, selectionStart).toString();
                                    if (SmileUtils.containsKey(cs)) {// 判断最后一个表情图标，删除表情
                                        mEditTextContent.getEditableText().delete(lastIndexOf, selectionStart);
                                    } else {// 最后不是表情图标 删除一个文字
                                        mEditTextContent.getEditableText().delete(selectionStart - 1, selectionStart);
                                    }
                                } else {// 删除文字
                                    mEditTextContent.getEditableText().delete(selectionStart - 1, selectionStart);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        return view;
    }


    //删除评论
    private void deleteCommunityWay(final SomeOneCommentsBean works, final int position) {
        // A progress dialog covers the delete request and is cancelled on both success and
        // failure.
        String loading = getResources().getString(R.string.deleting);
        final CustomProgress alertDialog = CustomProgress.show(SomeOneFriendsDetailsActivity.this, loading, false, null);
        String commentId = works.getComment_id();
        // Deletes by the comment's id only.
        DemoApplication.getMyHttp().getDeleteSocialComment(commentId, new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                alertDialog.cancel();
                String msg = response.getMsg();
                int msgCode = response.getMsgCode();
                switch (msgCode) {
                    case 0:
                        //删除成功
                        pop.dismiss();
                        ll_popup.clearAnimation();
                        //删除适配器的当前的位置
                        mAdapter.remove(position);
                        //如果删除之后size为0，需要显示空页面view
                        if (mAdapter.getData().size() == 0) {
                            rl_emtpy_community.setVisibility(View.VISIBLE);
                        }
                        // Decrements the locally tracked total, which is the number backActivity
                        // reports; for example 3 becomes 2.
                        mCommentCount--;
                        tv_community_num.setText(String.valueOf(mCommentCount));
                        break;

                    default:
                        ToastTool.showNormalShort(msg);
                        break;
                }
                // The reply target is cleared whatever the response code.
                mSomeOneCommentsBean = null;
            }

            @Override
            public void onFailure(Object o) {
                super.onFailure(o);
                alertDialog.cancel();
                ToastTool.showNormalShort(R.string.Check_network);
            }
        }, new TypeToken<Response<Object>>() {
        }.getType());
    }

    /**
     * 回复，评论请求数据
     *
     * @param id
     * @param content
     */
    private void myRequestPl(String id, String content) {
        //这里判断，是否是之前有回复
        String uid = DemoApplication.getInstance().getUid();

        // With no reply target, a top-level comment is posted with empty reply fields. It also
        // sends the post owner's uu_num, which needs mData; the input bar is only visible after
        // the detail loads.
        if (mSomeOneCommentsBean == null) {
            String loading = getResources().getString(com.chad.library.R.string.loading);
            final CustomProgress alertDialog = CustomProgress.show(SomeOneFriendsDetailsActivity.this, loading,
                    false, null);
            DemoApplication.getMyHttp().getAddSocialComment(id, content, uid,
                    "", "", mData.getUu_num(), new AdapterCallBack<SomeOneCommentsBean>() {
                        @Override
                        public void onSuccess(Response<SomeOneCommentsBean> response) {
                            super.onSuccess(response);
                            alertDialog.cancel();
                            // hideKeyBoard also clears mSomeOneCommentsBean. The request above has
                            // already read it, so clearing it here only affects the next send.
                            hideKeyBoard();
                            String msg = response.getMsg();
                            int msgCode = response.getMsgCode();
                            switch (msgCode) {
                                case 0:
                                    //防止size=0的数据添加为空
                                    if (mCommentLists.size() == 0) {
                                        mAdapter.addData(response.getData());
                                    } else {
                                        mAdapter.addData(0, response.getData());
                                    }
                                    rl_emtpy_community.setVisibility(View.GONE);
                                    // Adds one to the local total; for example 2 becomes 3.
                                    mCommentCount++;
                                    tv_community_num.setText(String.valueOf(mCommentCount));
                                    break;
                                default:
                                    ToastTool.showToast(msg);
                                    break;
                            }
                            //恢复加号状态
                            iv_emoticons_normal.setVisibility(View.VISIBLE);
                            iv_emoticons_checked.setVisibility(View.INVISIBLE);
                            emojiIconContainer.setVisibility(View.GONE);
                            more.setVisibility(View.GONE);
                            mEditTextContent.setText("");
                            mEditTextContent.setHint("");
                            btn_send_someone.setEnabled(true);

                        }

                        @Override
                        public void onFailure(Object o) {
                            super.onFailure(o);
                            alertDialog.cancel();
                            ToastTool.showNormalShort(R.string.Check_network);
                            // Failure re-enables send as well, so the user can try again with the
                            // text still in the input.
                            btn_send_someone.setEnabled(true);
                            hideKeyBoard();
                        }

                    }, new TypeToken<Response<SomeOneCommentsBean>>() {
                    }.getType());
        } else {
            // Reply mode sends the target comment's id and origin, so the server links the new
            // comment to it.
            String loading = getResources().getString(com.chad.library.R.string.loading);
            final CustomProgress alertDialog = CustomProgress.show(SomeOneFriendsDetailsActivity.this, loading,
                    false, null);

            DemoApplication.getMyHttp().getAddSocialComment(id, content, uid,
                    mSomeOneCommentsBean.getComment_id(), mSomeOneCommentsBean.getComment_origin(), mData.getUu_num(),
                    new AdapterCallBack<SomeOneCommentsBean>() {
                        @Override
                        public void onSuccess(Response<SomeOneCommentsBean> response) {
                            super.onSuccess(response);
                            alertDialog.cancel();
                            hideKeyBoard();
                            String msg = response.getMsg();
                            int msgCode = response.getMsgCode();
                            switch (msgCode) {
                                case 0:
                                    // A reply is always inserted at the top of the list.
                                    mAdapter.addData(0, response.getData());
                                    rl_emtpy_community.setVisibility(View.GONE);
                                    mCommentCount++;
                                    tv_community_num.setText(String.valueOf(mCommentCount));
                                    break;
                                default:
                                    ToastTool.showToast(msg);
                                    break;
                            }
                            // Clears the input and the reply hint and re-enables send; unlike the
                            // top-level path, the emoji panel is left as it is.
                            mEditTextContent.setText("");
                            mEditTextContent.setHint("");
                            btn_send_someone.setEnabled(true);
                        }

                        @Override
                        public void onFailure(Object o) {
                            super.onFailure(o);
                            alertDialog.cancel();
                            btn_send_someone.setEnabled(true);
                            ToastTool.showNormalShort(R.string.Check_network);
                            hideKeyBoard();
                        }

                    }, new TypeToken<Response<SomeOneCommentsBean>>() {
                    }.getType());
        }
    }


    @Override
    public void onClick(View v) {
        // Handles the emoji open and close buttons, the share card, send, more likes and the like
        // toggle by view id.
        switch (v.getId()) {
            // Closing the panel restores the open button and hides both panel containers.
            case R.id.iv_emoticons_checked: // 点击隐藏表情框
                iv_emoticons_normal.setVisibility(View.VISIBLE);
                iv_emoticons_checked.setVisibility(View.INVISIBLE);
                emojiIconContainer.setVisibility(View.GONE);
                more.setVisibility(View.GONE);

                break;
            // Opening the panel first hides the keyboard so they do not overlap.
            case R.id.iv_emoticons_normal: // 点击显示表情框
                KeyboardUtils.hideSoftInput(this);
                more.setVisibility(View.VISIBLE);
                iv_emoticons_normal.setVisibility(View.INVISIBLE);
                iv_emoticons_checked.setVisibility(View.VISIBLE);
                emojiIconContainer.setVisibility(View.VISIBLE);
                break;

            //分享详情跳转页面
            case R.id.ll_share_layout:
                // The share card opens the in-app web page with extras for the activity id, title,
                // image and content (the title is reused for content), and a URL built from the
                // fixed page plus the activity id and the current uunum as query parameters.
                if (mData != null) {
                    Intent intent = new Intent(this, ArroundsWebActivity.class);
                    String activity_id = mData.getActivity_id();
                    String share_image_url = "http://app.example" + mData.getSocial_photo_origin();
                    String share_content = mData.getActivity_tite();
                    String share_title = mData.getActivity_tite();

                    String uunum = UserUtils.getUserInfosUunum(SomeOneFriendsDetailsActivity.this);
                    String BASE_URLS = "http://app.example/listenlives/activity-detail.jhtml?a_id=" + activity_id + "&uunum=" + uunum;

                    intent.putExtra("id", activity_id);
                    intent.putExtra("title", share_title);
                    intent.putExtra("imagesurl", share_image_url);
                    intent.putExtra("content", share_content);
                    intent.putExtra("WEBURL", BASE_URLS);
                    startActivity(intent);
                }


                break;

            //发送评论
            case R.id.btn_send_someone:
                // Send needs non-empty text of at most 100 characters; for example, 101 characters
                // only shows a toast and no request is made.
                String content = mEditTextContent.getText().toString();
                if (!TextUtils.isEmpty(content) && content != null) {
                    if (content.length() <= 100) {
                        // Send is disabled until the request callback re-enables it, so repeated
                        // taps cannot post the same text twice.
                        btn_send_someone.setEnabled(false);
                        myRequestPl(this.socialId, content);
                    } else {
                        ToastTool.showNormalShort("\u8bc4\u8bba\u5185\u5bb9\u4e0d\u80fd\u8d85\u8fc7100\u5b57");
                    }
                } else {
                    // Empty input shows a message through the shared helper instead of sending.
                    PublicUtils.showMessage(
                            getApplicationContext(),
                            "\u7ef4\u62a4\u5708\u5b50\u73af\u5883,\u8bf7\u4e0d\u8981\u53d1\u9001\u7a7a\u7684\u5185\u5bb9.",
                            Toast.LENGTH_SHORT);
                }
                break;

            //查看更多点赞图标
            case R.id.rl_dz_more:
                //跳转页面dz_community_general_activity
                showActivity(DzCommunityGeneralActivity.class, socialId);
                break;

            // The like area toggles between like and unlike depending on the detail's current
            // flag.
            case R.id.rl_dz_all_rl:
                //点赞
                dzMethod(v);
                break;
            default:
                break;
        }

    }

    /**
     * Closes the keyboard and drops the reply target; every send callback goes through here, so
     * the next send starts as a top-level comment.
     */
    private void hideKeyBoard() {
        manager.hideSoftInputFromWindow(mEditTextContent.getWindowToken(), 0);
        mSomeOneCommentsBean = null;
    }


    //朋友圈点赞
    private void dzMethod(View v) {
        //判断是否点赞过

        try {
            // An empty mUpNum does nothing, and a non-numeric value is caught below, so no request
            // is made.
            if (!TextUtils.isEmpty(mUpNum)) {
                int upNum = Integer.parseInt(mUpNum);
                int upNum1 = upNum + 1;
                int upNum2 = upNum - 1;
                // Not yet liked sends a like with status "12"; already liked sends an unlike. Both
                // requests change mUpNum only on success.
                boolean up = mData.isUp();
                if (!up) {
                    myRequestDz("12", upNum1);
                } else {
                    myRequestDzQx(upNum2);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    //取消赞

    private void myRequestDzQx(final int upNum) {
        // A progress dialog covers the unlike request and is cancelled on success and on failure.
        String loading = getResources().getString(com.chad.library.R.string.loading);
        final CustomProgress alertDialog = CustomProgress.show(SomeOneFriendsDetailsActivity.this, loading, false, null);
        String uid = DemoApplication.getInstance().getUid();
        // Removes the current user's like from the post identified by the loaded detail.
        DemoApplication.getMyHttp().getFriendsLikeCancle(mData.getSocial_id(), uid, new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                alertDialog.cancel();
                String msg = response.getMsg();
                int msgCode = response.getMsgCode();
                switch (msgCode) {
                    //取消点赞
                    case 0:
                        ToastTool.showNormalShort("\u53d6\u6d88\u70b9\u8d5e\u6210\u529f");
                        // On success the flag is cleared, and the first like entry whose owner
                        // equals the current uid is removed. The loop stops at that match, so the
                        // index shift after removal never skips an entry.
                        mData.setIsUp(false);
                        for (int i = 0; i < iconList.size(); i++) {
                            String uid = DemoApplication.getInstance().getUid();
                            String upMaster = iconList.get(i).getUpMaster();
                            if (uid.equals(upMaster)) {
                                iconList.remove(i);
                                break;
                            }
                        }
                        // The count is recomputed from mUpNum, for example "5" becomes "4", and
                        // updateUps then refreshes the icon and grid.
                        if (!TextUtils.isEmpty(mUpNum)) {
                            int upNum = Integer.parseInt(mUpNum);
                            int upNum1 = upNum - 1;
                            mUpNum = String.valueOf(upNum1);
                        }
                        updateUps();

                        break;

                    default:
                        ToastTool.showNormalShort(msg);
                        break;
                }

            }

            @Override
            public void onFailure(Object o) {
                super.onFailure(o);
                alertDialog.cancel();
                ToastTool.showNormalShort(R.string.Check_network);
            }
        }, new TypeToken<Response<Object>>() {
        }.getType());

    }

    //点赞
    private void myRequestDz(final String upStatus, final int upNum) {
        // Like request with the given status; its dialog is cancelled on success and on failure.
        String loading = getResources().getString(com.chad.library.R.string.loading);
        final CustomProgress alertDialog = CustomProgress.show(SomeOneFriendsDetailsActivity.this, loading, false, null);
        String uid = DemoApplication.getInstance().getUid();
        DemoApplication.getMyHttp().getFriendsLike(mData.getSocial_id(), uid, upStatus, new AdapterCallBack<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                super.onSuccess(response);
                alertDialog.cancel();
                String msg = response.getMsg();
                int msgCode = response.getMsgCode();
                switch (msgCode) {
                    //点赞
                    case 0:
                        // On success an animation plays and an entry with the user's icon, uid and
                        // status goes to the front of iconList, so it is among the 6 avatars the
                        // grid shows.
                        AnimationTools.showDzAnimationPop(mActivity);

                        SomeOneUpsBean someOneUpsBean = new SomeOneUpsBean();
                        String usericon = DemoApplication.getInstance().getIcon();
                        String uid = DemoApplication.getInstance().getUid();
                        someOneUpsBean.setUsericon(usericon);
                        someOneUpsBean.setUpMaster(uid);
                        someOneUpsBean.setUpStatus(upStatus);
                        iconList.add(0, someOneUpsBean);
                        mData.setIsUp(true);
                        // The count is recomputed from mUpNum, for example "5" becomes "6", before
                        // the refresh.
                        if (!TextUtils.isEmpty(mUpNum)) {
                            int upNum = Integer.parseInt(mUpNum);
                            int upNum1 = upNum + 1;
                            mUpNum = String.valueOf(upNum1);
                        }
                        updateUps();
                        break;

                    default:
                        ToastTool.showNormalShort(msg);
                        break;
                }

            }

            @Override
            public void onFailure(Object o) {
                super.onFailure(o);
                alertDialog.cancel();
                ToastTool.showNormalShort(R.string.Check_network);
            }
        }, new TypeToken<Response<Object>>() {
        }.getType());


    }

    /**
     * Sets the like icon from mData's flag, writes iconList back into the detail, and redraws the
     * grid from the same list.
     */
    private void updateUps() {
        //更新点赞数
        boolean is_up = mData.isUp();
        if (!is_up) {
            mIma_dz_icon.setImageResource(R.drawable.icon_zan_normal);
        } else {
            mIma_dz_icon.setImageResource(R.drawable.icon_zan_visited);
        }
        mData.setUps(iconList);
        mMyIconAdapter.setList(iconList);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides the keyboard on down and on up, and returns false so the touch still reaches the
        // view's own handling.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                KeyboardUtils.hideSoftInput(mSomeOneFriendsDetailsActivity);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                KeyboardUtils.hideSoftInput(mSomeOneFriendsDetailsActivity);
                break;

        }
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        // Called by the comment adapter near the end of the list; starts the next page request.
        loadMore();
    }

    //朋友圈点赞适配器
    private class MyIconAdapter extends ArrayListAdapter<SomeOneUpsBean> {
        /**
         * Keeps the caller's list instance, so later changes to iconList are what this adapter
         * shows.
         */
        public MyIconAdapter(Activity activity, List<SomeOneUpsBean> list) {

            super(activity);
            this.mList = list;
        }

        @Override
        public int getCount() {
            // Caps the grid at 6 avatars; for example 9 likes draw 6 cells, and "more likes" opens
            // the full list.
            if (mList.size() > 6) {
                return 6;
            } else {
                return super.getCount();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder mHolder;
            // Inflates the cell once and caches its two views in a Holder on the tag, so recycled
            // cells skip the lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.someone_details_icon_dz_item, null);
                mHolder = new Holder();
                mHolder.sdv_head_icon_someone = (SimpleDraweeView) convertView.findViewById(R.id.sdv_head_icon_someone);
                //新加的详情点赞布局
                mHolder.iv_head_icon_dz = (ImageView) convertView.findViewById(R.id.iv_head_icon_dz);
                convertView.setTag(mHolder);
            } else {
                mHolder = (Holder) convertView.getTag();
            }
            SomeOneUpsBean bean = mList.get(position);
            //设置头像
            String usericon = bean.getUsericon();
            // Avatar URL is the fixed host plus the icon path with the 150 by 150 style suffix,
            // the same form used for the post author.
            String userImageUrl = "http://app.example" + usericon;
            String userImageUrlHead = userImageUrl + "?x-oss-process=style/h150_w150";
            Uri user_icon_urls = Uri.parse(userImageUrlHead);
            mHolder.sdv_head_icon_someone.setImageURI(user_icon_urls);


            //获取点赞类型
            String upStatus = bean.getUpStatus();
            // Each status from "11" to "15" picks its own drawable, and any other value falls back
            // to the one used for "11". Entries added by a local like carry "12". The status must
            // be non-null, because switching on a null String throws.
            switch (upStatus) {
                case "11":
                    mHolder.iv_head_icon_dz.setBackgroundResource(R.drawable.ee_18);
                    break;
                case "12":
                    mHolder.iv_head_icon_dz.setBackgroundResource(R.drawable.ee_23);
                    break;
                case "13":
                    mHolder.iv_head_icon_dz.setBackgroundResource(R.drawable.ee_9);
                    break;
                case "14":
                    mHolder.iv_head_icon_dz.setBackgroundResource(R.drawable.ee_25);
                    break;
                case "15":
                    mHolder.iv_head_icon_dz.setBackgroundResource(R.drawable.ee_16);
                    break;
                default:
                    mHolder.iv_head_icon_dz.setBackgroundResource(R.drawable.ee_18);
                    break;
            }

            return convertView;
        }
    }

    /**
     * Cached views of one like cell, stored as the row view's tag.
     */
    public static class Holder {
        public SimpleDraweeView sdv_head_icon_someone;
        public ImageView iv_head_icon_dz;
    }
}

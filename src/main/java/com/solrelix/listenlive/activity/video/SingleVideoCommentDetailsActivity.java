/*
 * Shows one video comment with its replies, and lets the user post replies to that comment or to
 * any reply in the list. onCreate reads the comment from the intent, then builds the header, the
 * reply list and the first page of replies, in that order. Later pages come from
 * onLoadMoreRequested, which sends the last loaded reply's time as a cursor. Both reply popups
 * send through getAddVideoComment, insert the returned reply at the top of the list and raise the
 * reply count held in mData. onDestroy posts that count on EventBus together with the comment's
 * position.
 */
package com.solrelix.listenlive.activity.video;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvero.live.R;
import com.lorvero.live.utils.LogUtils;
import com.solrelix.listenlive.adapter.video.CommonGeneralRecycleAdapter;
import com.solrelix.listenlive.bean.LoginBean;
import com.solrelix.listenlive.bean.signvideo.SingleVideoCommentItenBean;
import com.solrelix.listenlive.bean.signvideo.SingleVideoCommentListBean;
import com.solrelix.listenlive.receiver.evenbus.CommentVideoUpdateMessage;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.KeyboardUtils;
import com.solrelix.listenlive.utils.SPUtils;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UserUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论/回复视频
 */

public class SingleVideoCommentDetailsActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Backing list handed to the adapter in initRecy. initData refills this same list, and the
     * adapter's addData calls grow it, so its last element is the paging cursor that loadData
     * reads.
     */
    private List<SingleVideoCommentItenBean> mList = new ArrayList<>();
    public SimpleDraweeView mSimpleDraweeView;
    public TextView tv_user_nickname,tv_comment_time,tv_video_comment;
    public RecyclerView mRecyclerView;
    /**
     * The comment this screen is about. If the intent has no "data" extra it stays null, no view
     * is set up, and onDestroy posts nothing.
     */
    private SingleVideoCommentItenBean mData;
    private CommonGeneralRecycleAdapter mCommentAdapter;
    private LinearLayout mLayout_comment;
    private SimpleDraweeView mSimpleDraweeViewSuspension;
    private RelativeLayout mRl_comment_edit;
    private TextView mTv_comment_number;
    /**
     * Current user's id. It is compared with a reply's author to block replying to oneself, and it
     * is sent as the author of every new reply.
     */
    private String mUserInfosUunum;
    private LoginBean mLoginBean;
    /**
     * Position of this comment in the caller's list, defaulting to 0 when the extra is absent. It
     * is only echoed back in the EventBus message so a receiver can tell which row changed.
     */
    private int mPosition;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_single_video_comment_details );
        mData = (SingleVideoCommentItenBean) getIntent().getSerializableExtra( "data" );
        mPosition = getIntent().getIntExtra( "position", 0 );
        mUserInfosUunum = UserUtils.getUserInfosUunum( this );
        // mLoginBean is parsed here, before initView runs, because initView reads it to load the
        // user's avatar into the bottom bar. An empty stored string leaves it null and the avatar
        // unset.
        String userInfos = (String) SPUtils.get( this, "userinfos", "" );
        if ( !TextUtils.isEmpty( userInfos ) ) {
            mLoginBean = new Gson().fromJson( userInfos, LoginBean.class );
        }
        // The order matters. initView binds mRecyclerView and mTv_comment_number, initRecy needs
        // mRecyclerView and creates mCommentAdapter, and initData's callback writes into
        // mCommentAdapter.
        if ( mData != null ) {
            initView();
            initRecy();
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if ( mData != null ) {
            // Sends the reply count as it stands after any replies posted here. For example, a
            // comment opened with 4 replies that gains 2 on this screen posts position and 6.
            EventBus.getDefault().post(new CommentVideoUpdateMessage( mPosition,mData.getReplyNumber() ) );
        }
    }

    private void initData() {
        // Blocking progress dialog for the first load. Both the success path and the failure path
        // cancel it before doing anything else.
        final CustomProgress alertDialog = CustomProgress.show( this, getResources().getString( com.chad.library.R.string.loading ), false, null );
        // The empty string as the last argument asks for the first page. loadData passes the last
        // reply's comment time in the same slot to get the next page.
        DemoApplication.getMyHttp().GetVideoComment( mData.getTvId(), mData.getId(), mUserInfosUunum, "",
                new AdapterCallBack<SingleVideoCommentListBean>() {
                    @Override
                    public void onSuccess( Response<SingleVideoCommentListBean> response ) {
                        super.onSuccess( response );
                        int msgCode = response.getMsgCode();
                        String msg = response.getMsg();
                        alertDialog.cancel();
                        if ( msgCode != 0 ) {
                            ToastTool.showNormalShort( msg );
                        } else {
                            SingleVideoCommentListBean data = response.getData();
                            if ( data != null ) {
                                List<SingleVideoCommentItenBean> list = data.getList();
                                // An empty or null page leaves the list untouched rather than
                                // clearing it. The adapter's data is replaced only when at least
                                // one reply came back.
                                if ( list != null && list.size() > 0 ) {
                                    mList.clear();
                                    mList.addAll(list);
                                    // The list is cleared and refilled in place so mList and the
                                    // adapter keep pointing at the same items.
                                    mCommentAdapter.setNewData(mList);
                                }
                            }
                        }
    
                    }
    
                    @Override
                    public void onFailure( Object o ) {
                        super.onFailure( o );
                        alertDialog.cancel();
                        ToastTool.showNormalLong( R.string.Check_network );
                    }
                }, new TypeToken<Response<SingleVideoCommentListBean>>() {
                }.getType() );
    }

    private void initRecy() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager( this ) );
        mCommentAdapter = new CommonGeneralRecycleAdapter(mList);
        // Registers this activity as the load-more listener. The adapter then calls
        // onLoadMoreRequested when the user scrolls toward the end of the list.
        mCommentAdapter.setOnLoadMoreListener(this, mRecyclerView );
        mCommentAdapter.openLoadAnimation(1);
        // Asks for the next page when 3 items remain before the end, instead of waiting for the
        // last row.
        mCommentAdapter.setPreLoadNumber(3);
        // Gives the adapter the current user's id and this comment's id, so the adapter holds the
        // same identifiers that are sent with replies posted from this screen.
        mCommentAdapter.setUunum(mUserInfosUunum );
        mCommentAdapter.setSuperId(mData.getId() );
        mCommentAdapter.setOnItemReplayListener(new CommonGeneralRecycleAdapter.OnItemReplayListener() {
            @Override
            public void onItemReplayClick( View view, int position, SingleVideoCommentItenBean data ) {
                // A reply made inside the item view is put at the top, and the header count is
                // raised by one.
                mCommentAdapter.addData(0,data);
                mData.setReplyNumber(mData.getReplyNumber() + 1);
                mTv_comment_number.setText("已经有" + mData.getReplyNumber() + "条评论，快来说说你的感想吧");
            }
    
            @Override
            public void onItemClick( View view, int position, SingleVideoCommentItenBean data ) {
                // A row whose author id equals the current user's id only shows a toast. Any other
                // row opens the reply popup aimed at that row's reply.
                if ( mUserInfosUunum.equals( data.getCommentOrigin() ) ) {
                    ToastTool.showNormalShort( "不能回复自己." );
                } else {
                    // The last argument is false, so the popup uses the row's own nickname and
                    // author id rather than the nickname and id of the person that row replied to.
                    toastCommentPop( view,data,position,false);
                }
            }
        });
        mRecyclerView.setAdapter(mCommentAdapter);
    }

    private void loadData() {
        // Nothing is requested while the list is empty, because the cursor is taken from the last
        // loaded reply.
        if ( mList.size() > 0 ){
            // The time of the oldest reply shown so far is the cursor. The server is asked for
            // replies that come after it in the list's order.
            String commentTime = mList.get(mList.size()-1).getCommentTime();
            DemoApplication.getMyHttp().GetVideoComment( mData.getTvId(), mData.getId(), mUserInfosUunum, commentTime,
                    new AdapterCallBack<SingleVideoCommentListBean>() {
                        @Override
                        public void onSuccess( Response<SingleVideoCommentListBean> response ) {
                            super.onSuccess( response );
                            int msgCode = response.getMsgCode();
                            String msg = response.getMsg();
                            if ( msgCode != 0 ) {
                                ToastTool.showNormalShort( msg );
                                mCommentAdapter.loadMoreFail();
                            } else {
                                SingleVideoCommentListBean data = response.getData();
                                if ( data != null ){
                                    List<SingleVideoCommentItenBean> list1 = data.getList();
                                    if ( list1 != null && list1.size() > 0 ) {
                                        mCommentAdapter.addData(list1);
                                        // A full page of 10 or more means more may exist, so
                                        // loading stays open. For example, 10 items calls
                                        // loadMoreComplete, while 7 items calls loadMoreEnd and
                                        // the footer shows there is nothing more.
                                        if ( list1 != null && list1.size() >= 10 ) {
                                            mCommentAdapter.loadMoreComplete();
                                        } else {
                                            mCommentAdapter.loadMoreEnd();
                                        }
                                    }else{
                                        // An empty or missing page also ends paging. Only a
                                        // non-zero code or a network failure marks the load as
                                        // failed, which lets the user retry.
                                        mCommentAdapter.loadMoreEnd();
                                    }
                                } else {
                                    mCommentAdapter.loadMoreEnd();
                                }
                            }
                        }

                        @Override
                        public void onFailure( Object o ) {
                            super.onFailure( o );
                            mCommentAdapter.loadMoreFail();
                        }
                    }, new TypeToken<Response<SingleVideoCommentListBean>>() {
                    }.getType() );
        }
    }

    private void initView() {
        mSimpleDraweeView = (SimpleDraweeView) findViewById( R.id.sdv_head_icon_someone );
        tv_user_nickname = (TextView) findViewById( R.id.tv_user_nickname );
        tv_comment_time = (TextView) findViewById( R.id.tv_comment_time );
        tv_video_comment = (TextView) findViewById( R.id.tv_video_comment );
        mRecyclerView = (RecyclerView) findViewById( R.id.recyclerview );
        mLayout_comment = (LinearLayout) findViewById( R.id.layout_comment );
        // The bar views are looked up inside mLayout_comment. The bar's avatar uses the same id as
        // the header avatar, and scoping the lookup to the bar makes sure the bar's copy is
        // returned.
        mRl_comment_edit = (RelativeLayout) mLayout_comment.findViewById( R.id.rl_comment_edit );
        mTv_comment_number = (TextView) mLayout_comment.findViewById( R.id.tv_comment_number );
        mSimpleDraweeViewSuspension = (SimpleDraweeView) mLayout_comment.findViewById( R.id.sdv_head_icon_someone );
        
        if ( mLoginBean != null ) {
            // The stored icon path is placed between a fixed host prefix and an image style query
            // that asks for a 150 by 150 version.
            Uri uri = Uri.parse("http://media.example"+ mLoginBean.getUsericon() + "?x-oss-process=style/h150_w150");
            mSimpleDraweeViewSuspension.setImageURI(uri );
        }
        // Sets the header count from the reply number that came with the intent. The three reply
        // paths later rewrite this text after each new reply.
        mTv_comment_number.setText( "已经有" + mData.getReplyNumber() + "条评论，快来说说你的感想吧");
        
        // Tapping the edit bar goes through onClick to toastCommentPopOnclick, which opens a reply
        // to the top comment itself.
        mRl_comment_edit.setOnClickListener( this );
        Uri ur = Uri.parse("http://media.example"+ mData.getUserIcon() + "?x-oss-process=style/h150_w150");
        mSimpleDraweeView.setImageURI(ur);
        String nickName = mData.getNickName();
        tv_user_nickname.setText( nickName );
        String commentTime = mData.getCommentTime();
        tv_comment_time.setText( commentTime );
        String commentContent = mData.getCommentContent();
        tv_video_comment.setText( commentContent );
    }

    /**
     * Holds the popup that is currently open. Each opening replaces it, and the dismiss handlers
     * read this field when they run.
     */
    private PopupWindow pop = null;

    /**
     * 回复评论用户
     * @param isReply 为true时使用被回复者的昵称和uunum
     */
    private void toastCommentPop( View view , final SingleVideoCommentItenBean data, final int position, final boolean isReply) {
        // Builds a fresh popup each time it opens. The shared edit, send and counter fields are
        // pointed at the new views, so InnnerTextWatcher works on whichever popup was opened last.
        pop = new PopupWindow( this );
        View popView = getLayoutInflater().inflate( R.layout.item_popwindows_comment_video, null );
        LinearLayout layout = (LinearLayout) popView.findViewById( R.id.ll_popup );
        mEt_comment_text = (EditText) popView.findViewById( R.id.et_comment_text );
        mBt_comment_send = (Button) popView.findViewById( R.id.bt_comment_send );
        mTv_text_leng = (TextView) popView.findViewById( R.id.tv_text_leng );
        RelativeLayout parent = (RelativeLayout) popView.findViewById( R.id.parent );
    
        pop.setWidth( ViewGroup.LayoutParams.MATCH_PARENT );
        pop.setHeight( ViewGroup.LayoutParams.WRAP_CONTENT );
    
        // An empty drawable gives the window a background, which PopupWindow needs on older
        // platform versions so that outside touches and the back key can dismiss it.
        pop.setBackgroundDrawable( new BitmapDrawable() );
        pop.setFocusable( true );
        pop.setOutsideTouchable( true );
        pop.setContentView( popView );
        // Resizes the popup when the keyboard opens, so the edit box stays above the keyboard. The
        // anchor view only provides the window token, and the popup sits at the bottom of the
        // screen.
        pop.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
        pop.showAtLocation( view, Gravity.BOTTOM, 0, 0 );
        // Send starts disabled because the box is empty. The watcher enables it once there are
        // between 1 and 100 non-blank characters.
        mBt_comment_send.setEnabled( false );
        InnnerTextWatcher watcher = new InnnerTextWatcher();
        mEt_comment_text.addTextChangedListener( watcher );
        if ( isReply ){
            mEt_comment_text.setHint( "回复:" + data.getReplNickName() );
        } else {
            mEt_comment_text.setHint( "回复:" + data.getNickName() );
        }
        //设置点击回调事件
        parent.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                KeyboardUtils.hideSoftInput( SingleVideoCommentDetailsActivity.this );
                pop.dismiss();
            }
        } );
    
        mBt_comment_send.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                String s = mEt_comment_text.getText().toString().trim();
                // Whitespace-only input trims to length 0 and is only logged. The watcher already
                // keeps send disabled in that case, so this is a second check.
                if ( data != null && s.length() != 0 ) {
                    final CustomProgress alertDialog = CustomProgress.show( SingleVideoCommentDetailsActivity.this, getString(com.chad.library.R.string.loading), false, null );
                    // Sends the number of replies loaded so far, so the value depends on how many
                    // pages have been fetched. The reply's own reply number is sent separately as
                    // replySize.
                    String replyCount = String.valueOf(mList.size());
                    String superCommentId = data.getId();
                    // When isReply is true, the reply is addressed to the user that row replied
                    // to. Otherwise it goes to the row's own author.
                    String commentOrigin = isReply ? data.getReplyCommentUunum() : data.getCommentOrigin() ;
                    String replySize = String.valueOf(data.getReplyNumber() );
                    // The row's id is sent as the parent comment, and mData's id is sent as the
                    // top comment under which the reply is grouped.
                    DemoApplication.getMyHttp().getAddVideoComment( s, data.getTvId(), mUserInfosUunum, replyCount, superCommentId, commentOrigin,mData.getId(), replySize,
                            new AdapterCallBack<SingleVideoCommentItenBean>() {
                                @Override
                                public void onSuccess( Response<SingleVideoCommentItenBean> response ) {
                                    super.onSuccess( response );
                                    int msgCode = response.getMsgCode();
                                    String msg = response.getMsg();
                                    alertDialog.cancel();
                                    if ( msgCode != 0 ) {
                                        ToastTool.showNormalShort( msg );
                                    } else {
                                        ToastTool.showNormalShort( "评论成功" );
                                        SingleVideoCommentItenBean data1 = response.getData();
                                        if ( data1 != null ) {
                                            // The new reply goes to the top of the list, and the
                                            // stored reply number is raised by one.
                                            mCommentAdapter.addData(0,data1);
                                            mData.setReplyNumber(mData.getReplyNumber() + 1);
                                            mTv_comment_number.setText("已经有" + mData.getReplyNumber() + "条评论，快来说说你的感想吧");
                                        }
                                        // The keyboard is hidden and the popup closed only when
                                        // the server accepts the reply. On an error code or a
                                        // network failure the popup stays open with the typed
                                        // text, so the user can send again.
                                        KeyboardUtils.hideSoftInput( SingleVideoCommentDetailsActivity.this );
                                        pop.dismiss();
                                    }
                                }
                                @Override
                                public void onFailure( Object o ) {
                                    super.onFailure( o );
                                    alertDialog.cancel();
                                    ToastTool.showNormalShort( R.string.Check_network );
                                }
        
                            }, new TypeToken<Response<SingleVideoCommentItenBean>>() {
                            }.getType() );
                } else {
                    LogUtils.d("编辑出现问题.");
                }
            }
        } );
    }

    private void toastCommentPopOnclick( View view ) {
        pop = new PopupWindow( this );
        View popView = getLayoutInflater().inflate( R.layout.item_popwindows_comment_video, null );
        LinearLayout layout = (LinearLayout) popView.findViewById( R.id.ll_popup );
        mEt_comment_text = (EditText) popView.findViewById( R.id.et_comment_text );
        mBt_comment_send = (Button) popView.findViewById( R.id.bt_comment_send );
        mTv_text_leng = (TextView) popView.findViewById( R.id.tv_text_leng );
        RelativeLayout parent = (RelativeLayout) popView.findViewById( R.id.parent );

        pop.setWidth( ViewGroup.LayoutParams.MATCH_PARENT );
        pop.setHeight( ViewGroup.LayoutParams.WRAP_CONTENT );

        pop.setBackgroundDrawable( new BitmapDrawable() );
        pop.setFocusable( true );
        pop.setOutsideTouchable( true );
        pop.setContentView( popView );
        pop.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
        pop.showAtLocation( view, Gravity.BOTTOM, 0, 0 );
        mBt_comment_send.setEnabled( false );
        InnnerTextWatcher watcher = new InnnerTextWatcher();
        mEt_comment_text.addTextChangedListener( watcher );
        // The hint always names the top comment's author, because this popup replies to mData
        // rather than to a row.
        mEt_comment_text.setHint( "回复:" + mData.getNickName() );
        //设置点击回调事件
        parent.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                KeyboardUtils.hideSoftInput( SingleVideoCommentDetailsActivity.this );
                pop.dismiss();
            }
        } );

        mBt_comment_send.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                String s = mEt_comment_text.getText().toString().trim();
                if ( s.length() != 0 ) {
                    final CustomProgress alertDialog = CustomProgress.show( SingleVideoCommentDetailsActivity.this, getString(com.chad.library.R.string.loading), false, null );
                    // Unlike the row reply, the count sent here is mData's stored reply number,
                    // not the loaded list size.
                    String replyCount = String.valueOf(mData.getReplyNumber() );
                    String superCommentId = mData.getId();
                    String commentOrigin = mData.getCommentOrigin();
                    // superCommentId fills both the parent slot and the top comment slot, because
                    // the reply goes directly under the top comment. The final size argument is
                    // left empty.
                    DemoApplication.getMyHttp().getAddVideoComment( s, mData.getTvId(), mUserInfosUunum, replyCount, superCommentId, commentOrigin,superCommentId, "",
                            new AdapterCallBack<SingleVideoCommentItenBean>() {
                                @Override
                                public void onSuccess( Response<SingleVideoCommentItenBean> response ) {
                                    super.onSuccess( response );
                                    int msgCode = response.getMsgCode();
                                    String msg = response.getMsg();
                                    alertDialog.cancel();
                                    if ( msgCode != 0 ) {
                                        ToastTool.showNormalShort( msg );
                                    } else {
                                        ToastTool.showNormalShort( "评论成功" );
                                        SingleVideoCommentItenBean data = response.getData();
                                        if ( data != null ) {
                                            // As in the item reply path, the new reply is inserted
                                            // at the top and the count is raised by one.
                                            mCommentAdapter.addData(0,data);
                                            mData.setReplyNumber(mData.getReplyNumber() + 1);
                                            mTv_comment_number.setText("已经有" + mData.getReplyNumber() + "条评论，快来说说你的感想吧");
                                        }
                                        KeyboardUtils.hideSoftInput( SingleVideoCommentDetailsActivity.this );
                                        pop.dismiss();
                                    }
                                }
                                @Override
                                public void onFailure( Object o ) {
                                    super.onFailure( o );
                                    alertDialog.cancel();
                                    ToastTool.showNormalShort( R.string.Check_network );
                                }

                            }, new TypeToken<Response<SingleVideoCommentItenBean>>() {
                            }.getType() );
                } else {
                    LogUtils.d("编辑出现问题.");
                }
            }
        } );
    }

    private EditText mEt_comment_text;
    private TextView mTv_text_leng;
    private Button mBt_comment_send;

    @Override
    public void onClick( View v ) {
        // Only the edit bar is registered with this listener, so any other id does nothing.
        switch ( v.getId() ) {
            case R.id.rl_comment_edit :
                toastCommentPopOnclick(v);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Called by the adapter during scrolling. It fetches the next page after the current last
        // reply.
        loadData();
    }

    private class InnnerTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged( CharSequence s, int start, int count, int after ) {

        }

        @Override
        public void onTextChanged( CharSequence s, int start, int before, int count ) {
            String trim = mEt_comment_text.getText().toString().trim();
            // Counts the characters left out of 100, ignoring spaces at either end. For example, "
            // hi  " trims to 2 and shows 98, while 101 characters shows -1 and disables send.
            int i = 100 - trim.length();
            mTv_text_leng.setText( String.valueOf( i ) );//实时监听，需要剩余长度,int值需要转为string类型
            // Enables send only for trimmed lengths from 1 to 100. This check runs on every
            // keystroke.
            if ( trim.length() <= 100 && trim.length() != 0 ) {
                mBt_comment_send.setEnabled( true );
            } else {
                mBt_comment_send.setEnabled( false );
            }
        }

        @Override
        public void afterTextChanged( Editable s ) {

        }
    }
}

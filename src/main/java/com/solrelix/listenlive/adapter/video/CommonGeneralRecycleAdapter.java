/*
 * Renders the comment rows of a video's comment list and lets the current user reply to a comment
 * through a bottom popup. Each row shows either a plain comment or a "name replies to name"
 * layout. Tapping a name first checks that the current user (uunum) is not replying to themselves,
 * then calls toastCommentPop. That method builds the popup and rebinds the shared EditText, Button
 * and counter fields that InnnerTextWatcher reads. A successful send passes the server's returned
 * comment back through OnItemReplayListener.
 */
package com.solrelix.listenlive.adapter.video;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvero.live.R;
import com.lorvero.live.utils.LogUtils;
import com.solrelix.listenlive.bean.signvideo.SingleVideoCommentItenBean;
import com.solrelix.listenlive.utils.CustomProgress;
import com.solrelix.listenlive.utils.KeyboardUtils;
import com.solrelix.listenlive.utils.ToastTool;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.easemob.chatuidemo.utils.UserUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CommonGeneralRecycleAdapter extends BaseQuickAdapter<SingleVideoCommentItenBean,BaseViewHolder> {



    /**
     * Uunum of the current user, compared against comment authors to block self-replies; while it
     * stays empty, no non-empty author matches it.
     */
    public String uunum="";
    /**
     * Sent unchanged as the superId argument of every add-comment request made from the popup.
     */
    public String superId="";

    public String getUunum() {
        return uunum;
    }

    public void setUunum(String uunum) {
        this.uunum = uunum;
    }

    public String getSuperId() {
        return superId;
    }

    public void setSuperId(String superId) {
        this.superId = superId;
    }

    public CommonGeneralRecycleAdapter(List<SingleVideoCommentItenBean> dataList) {
        super(R.layout.comment_video_refre_item,dataList);
    }

    /**
     * These three views belong to the most recently opened popup; toastCommentPop reassigns them
     * each time, and InnnerTextWatcher reads them from here.
     */
    private Button mBt_comment_send;
    private EditText mEt_comment_text;
    private TextView mTv_text_leng;
    private PopupWindow pop = null;
    /**
     * Keeps the remaining-character counter and the send button's enabled state in step with the
     * trimmed input, allowing 1 to 100 characters.
     */
    private class InnnerTextWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = mEt_comment_text.getText().toString().trim();
            // For example, "  hello " trims to 5 characters and shows 95, while 101 characters
            // shows -1 and disables sending.
            int Residuelen = 100 - text.length();
            mTv_text_leng.setText(String.valueOf(Residuelen));
            if (text.length()>100||text.length()==0){
                mBt_comment_send.setEnabled(false);
            }else {
                mBt_comment_send.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final SingleVideoCommentItenBean item) {
        String commentOrigin=item.getCommentOrigin();//评论者的uunum
        String replNickName=item.getReplNickName();//被评论者的昵称，可能为空
        String replyCommentUunum=item.getReplyCommentUunum();//被评论者的uunum，可能为空
        // No reply target, or a reply to one's own comment, uses the plain layout; only a reply to
        // a different user shows the reply name and reply content views.
        if (TextUtils.isEmpty(replyCommentUunum)){
            helper.setText(R.id.tv_name,item.getNickName());
            helper.setText(R.id.tv_comment,item.getCommentContent());
            helper.setGone(R.id.tv_comment,true);
            helper.setGone(R.id.tv_return,false);
            helper.setGone(R.id.tv_reply_name,false);
            helper.setGone(R.id.tv_reply_comment,false);
        }else if (commentOrigin.equals(replyCommentUunum)){
            helper.setText(R.id.tv_name,item.getNickName());
            helper.setText(R.id.tv_comment,item.getCommentContent());
            helper.setGone(R.id.tv_comment,true);
            helper.setGone(R.id.tv_return,false);
            helper.setGone(R.id.tv_reply_name,false);
            helper.setGone(R.id.tv_reply_comment,false);
        }else {
            helper.setText(R.id.tv_name,item.getNickName());
            helper.setText(R.id.tv_reply_name,item.getReplNickName());
            helper.setText(R.id.tv_reply_comment,item.getCommentContent());
            helper.setGone(R.id.tv_comment,false);
            helper.setGone(R.id.tv_return,true);
            helper.setGone(R.id.tv_reply_name,true);
            helper.setGone(R.id.tv_reply_comment,true);
        }


        // Tapping the author's name replies to the comment's author (rePly false), unless that
        // author is the current user.
        helper.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uunum.equals(item.getCommentOrigin())){
                    ToastTool.showNormalShort("不能回复自己.");
                    return;
                }else {
                    toastCommentPop(v,item,helper.getAdapterPosition() ,false);
                }
            }
        });


        // Tapping the reply name targets the user being replied to (rePly true), again refusing a
        // self-reply.
        helper.setOnClickListener(R.id.tv_reply_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uunum.equals(item.getReplyCommentUunum())){
                    ToastTool.showNormalShort("不能回复自己.");
                    return;
                }else {
                toastCommentPop(v, item, helper.getAdapterPosition(),true);
                }
            }
        });



        // The listener is called without a null check, so setOnItemReplayListener must run before
        // any row is tapped.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so the position reflects any inserts
                // or removals since binding.
                mOnItemReplayListener.onItemClick(v,helper.getAdapterPosition(),item);
            }
        });

    }

    /**
     * Opens a full-width input popup at the bottom of the screen. adapterPosition is captured at
     * open time and reported with the new reply after a successful send. mContext must be an
     * Activity because of the casts used for inflating and for hiding the keyboard.
     */
    private void toastCommentPop(final View view, final SingleVideoCommentItenBean singleVideoCommentItenBean, final int adapterPosition, final boolean rePly) {
        pop = new PopupWindow(mContext);
        View popupView = ((Activity)mContext).getLayoutInflater().inflate(R.layout.item_popwindows_comment_video, null);
        LinearLayout ll_popup = (LinearLayout) popupView.findViewById(R.id.ll_popup);
        mEt_comment_text = (EditText) popupView.findViewById(R.id.et_comment_text);
        mBt_comment_send = (Button)popupView.findViewById(R.id.bt_comment_send);
        mTv_text_leng = (TextView) popupView.findViewById(R.id.tv_text_leng);
        RelativeLayout parent = (RelativeLayout) popupView.findViewById(R.id.parent);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // With a background drawable set, focusable plus outside-touchable lets a touch outside
        // the popup dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(popupView);
        // Resize mode keeps the input row above the soft keyboard.
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        //发送按钮不可点击
        mBt_comment_send.setEnabled(false);

        // The watcher only fires on edits, which is why the button starts disabled: an untouched,
        // empty field must not be sendable.
        InnnerTextWatcher innnerTextWatcher = new InnnerTextWatcher();
        mEt_comment_text.addTextChangedListener(innnerTextWatcher);

        // The hint names the same person whose uunum is later sent as replUunum.
        if (rePly){
            mEt_comment_text.setHint("回复:"+singleVideoCommentItenBean.getReplNickName());
        }else {
            mEt_comment_text.setHint("回复:"+singleVideoCommentItenBean.getNickName());
        }



        // Tapping the popup's root layout closes the keyboard and the popup without sending.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(((Activity)mContext));
                pop.dismiss();
            }
        });

        mBt_comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final String msgContent = mEt_comment_text.getText().toString().trim();
                // The length check repeats the watcher's guard against sending blank input.
                if (singleVideoCommentItenBean == null || msgContent.length() == 0 ){
                    LogUtils.d("编辑出现问题.");
                    return;
                }
                final CustomProgress alertDialog = CustomProgress.show(mContext, mContext.getResources().getString(com.chad.library.R.string.loading), false, null);
                // The current number of loaded comments is sent as a string, for example "12" when
                // 12 rows are loaded.
                String mSumList = String.valueOf(mData.size());
                String commentId = singleVideoCommentItenBean.getId(); //评论者的评论id
                // The reply target matches the tapped name: the replied-to user for rePly,
                // otherwise the comment's author.
                String replUunum = rePly?singleVideoCommentItenBean.getReplyCommentUunum():singleVideoCommentItenBean.getCommentOrigin(); //被评论者的uunum
                // The item's reply count is sent as the depth value.
                String commentDepth = String.valueOf(singleVideoCommentItenBean.getReplyNumber());
                DemoApplication.getMyHttp().getAddVideoComment(msgContent,singleVideoCommentItenBean.getTvId(), UserUtils.getUserInfosUunum(mContext),mSumList,commentId,replUunum,superId,commentDepth, new AdapterCallBack<SingleVideoCommentItenBean>() {
                    @Override
                    public void onFailure(Object error) {
                        super.onFailure(error);
                        alertDialog.cancel();
                        // On failure the popup stays open with its text so the user can retry.
                        ToastTool.showNormalShort(R.string.Check_network);
                    }

                    @Override
                    public void onSuccess(Response<SingleVideoCommentItenBean> data1) {
                        super.onSuccess(data1);
                        int msgCode = data1.getMsgCode();
                        String msg = data1.getMsg();
                        alertDialog.cancel();
                        // A non-zero msgCode shows the server's message and leaves the popup open;
                        // only code 0 counts as success.
                        if (msgCode !=0){
                            ToastTool.showNormalShort(msg);
                        }else {
                            ToastTool.showNormalShort("评论成功");
                            SingleVideoCommentItenBean data = data1.getData();
                            // A null body still closes the popup, but the listener is not told
                            // about a new reply.
                            if (data!=null){
                                mOnItemReplayListener.onItemReplayClick(v,adapterPosition,data);
                            }
                            KeyboardUtils.hideSoftInput(((Activity)mContext));
                            // pop refers to the latest popup, which is the one holding this button
                            // unless another was opened since.
                            pop.dismiss();
                        }


                    }
                },new TypeToken<Response<SingleVideoCommentItenBean>>(){}.getType());
            }
        });

    }


    public void setOnItemReplayListener(OnItemReplayListener onItemReplayListener) {
        mOnItemReplayListener = onItemReplayListener;
    }

    /**
     * Set through setOnItemReplayListener and called from both row clicks and successful sends.
     */
    public  OnItemReplayListener mOnItemReplayListener;
    public interface OnItemReplayListener{
        /**
         *  itemView的点击事件
         * @param view
         * @param position
         * @param singleVideoCommentItenBean
         */
        void onItemClick(View view, int position, SingleVideoCommentItenBean singleVideoCommentItenBean);

        /**
         *  弹出窗口中发送的回复(自己添加的回复)
         * @param view
         * @param position
         * @param singleVideoCommentItenBean
         */
        void onItemReplayClick(View view, int position, SingleVideoCommentItenBean  singleVideoCommentItenBean);
    }

}

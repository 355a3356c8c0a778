/*
 * Opens the one-to-one conversation named by the "userId" extra and lists its messages through
 * MessageAdapter, which rereads the conversation on create, on resume and after each send. The
 * title is the "username" extra, or else the friend's remark, then nickname, then the id itself.
 * Messages are told apart by the "em" string attribute: contact cards and shared links carry JSON
 * in a text body, parsed with Gson both to draw the row and to act on a tap. GIFs are file bodies
 * carrying a boolean flag. Sending adds the message to the local conversation before handing it to
 * the SDK.
 */
package com.easemob.chatuidemo.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.MessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.easemob.chatuidemo.widget.PasteEditText;
import com.google.gson.Gson;
import com.lorvero.live.R;
import com.lorvero.live.model.FriendCardObject;
import com.lorvero.live.model.ShareObject;
import com.solrelix.listenlive.activity.GifActivity;
import com.solrelix.listenlive.activity.ShareActiToFriendActivity;
import com.solrelix.listenlive.activity.UserInfoActivity;
import com.solrelix.listenlive.bean.FrendsUserBean;
import com.solrelix.listenlive.utils.ToastTool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 单聊页面: 显示与 "userId" 的会话消息, 发送文字消息; 名片消息打开该用户的详细资料, 链接消息打开其页面,
 * 动图消息全屏显示; 长按链接消息可转发给好友
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Points at the newest live chat screen; onDestroy clears it only if it still points at that
     * instance, so an older screen finishing does not wipe a newer one.
     */
    public static ChatActivity activityInstance = null;

    /**
     * Values of the "em" attribute for contact-card and shared-link messages; any other value, or
     * none, falls through to the GIF or plain-text handling.
     */
    private static final String SHARE_CONTACT_MESSAGE = "shareContactMessage";
    private static final String SHARE_URL_MESSAGE = "shareURLMessage";

    private String toChatUsername;
    private EMConversation conversation;
    private ListView listView;
    private PasteEditText mEditTextContent;
    private Button buttonSend;
    private TextView mTv_name;
    private MessageAdapter adapter;
    private String toChatNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        activityInstance = this;
        toChatUsername = getIntent().getStringExtra("userId");
        toChatNickname = getIntent().getStringExtra("username");
        // 没有传名字时用好友的备注或昵称
        if (TextUtils.isEmpty(toChatNickname)) {
            FrendsUserBean user = DemoApplication.getInstance().getFriendsUserMap().get(toChatUsername);
            if (user != null && !TextUtils.isEmpty(user.getRemark())) {
                toChatNickname = user.getRemark();
            } else if (user != null && !TextUtils.isEmpty(user.getNickname())) {
                toChatNickname = user.getNickname();
            } else {
                toChatNickname = toChatUsername;
            }
        }
        initView();
        // Must be set before the adapter's first refresh, which reads this conversation.
        conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        adapter = new MessageAdapter(this);
        listView.setAdapter(adapter);
        adapter.refresh();
    }

    private void initView() {
        mTv_name = (TextView) findViewById(R.id.tv_chat_name);
        listView = (ListView) findViewById(R.id.list);
        mEditTextContent = (PasteEditText) findViewById(R.id.et_sendmessage);
        buttonSend = (Button) findViewById(R.id.btn_send);
        mTv_name.setText(toChatNickname);
        // 点击标题打开对方的详细资料
        mTv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatActivity.this, UserInfoActivity.class);
                intent.putExtra("userid", toChatUsername);
                // Tells the profile screen whether this id is currently in the friend map.
                intent.putExtra(Constant.ISFRIENDS, DemoApplication.getInstance().getFriendsUserMap().containsKey(toChatUsername));
                startActivity(intent);
            }
        });
        buttonSend.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openMessage(adapter.getItem(position));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final EMMessage message = adapter.getItem(position);
                // Only shared-link messages get the forward menu; returning false leaves the long
                // press unconsumed for other messages.
                if (!SHARE_URL_MESSAGE.equals(message.getStringAttribute("em", null))) {
                    return false;
                }
                new AlertDialog.Builder(ChatActivity.this)
                        .setItems(new String[]{getString(R.string.chat_forward)}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                forwardMessage(message);
                            }
                        }).show();
                // Consumes the long press so the item click does not also fire.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the conversation so messages added while the screen was hidden appear.
        adapter.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activityInstance == this) {
            activityInstance = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send) {
            String s = mEditTextContent.getText().toString();
            // Whitespace-only input is ignored, but non-blank text is sent untrimmed.
            if (!TextUtils.isEmpty(s.trim())) {
                sendText(s);
            }
        }
    }

    /**
     * 发送文字消息
     */
    private void sendText(String content) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(content));
        message.setReceipt(toChatUsername);
        // Added locally before sending so the row appears at once, whatever the outcome of the
        // send.
        conversation.addMessage(message);
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, final String error) {
                // The toast is posted to the UI thread because the send callback is not assumed to
                // run there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastTool.showNormalShort(error);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        adapter.refresh();
        // Scrolls to the last row, count - 1; with a single message that is row 0.
        listView.setSelection(adapter.getCount() - 1);
        // The input is cleared right after handing off the send, not in onSuccess.
        mEditTextContent.setText("");
    }

    /**
     * 点击消息: 名片打开该用户的详细资料, 链接打开其页面, 动图全屏显示
     */
    private void openMessage(EMMessage message) {
        MessageBody body = message.getBody();
        String em = message.getStringAttribute("em", null);
        if (SHARE_CONTACT_MESSAGE.equals(em)) {
            // Cards are expected as text bodies holding FriendCardObject JSON; the contact's user
            // number chooses the profile to open.
            FriendCardObject card = new Gson().fromJson(((TextMessageBody) body).getMessage(), FriendCardObject.class);
            Intent intent = new Intent(this, UserInfoActivity.class);
            intent.putExtra("userid", card.getContactUserNum());
            intent.putExtra(Constant.ISFRIENDS, DemoApplication.getInstance().getFriendsUserMap().containsKey(card.getContactUserNum()));
            startActivity(intent);
        } else if (SHARE_URL_MESSAGE.equals(em)) {
            ShareObject shareObject = new Gson().fromJson(((TextMessageBody) body).getMessage(), ShareObject.class);
            // Only http and https links open; any other scheme, or an empty or unparsable share,
            // makes the tap do nothing.
            if (shareObject != null && !TextUtils.isEmpty(shareObject.getUrl())) {
                Uri uri = Uri.parse(shareObject.getUrl());
                String scheme = uri.getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    try {
                        // If no installed app handles the link, the exception is swallowed and the
                        // tap has no effect.
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        // 没有可以打开该链接的应用
                    }
                }
            }
        } else if (body instanceof NormalFileMessageBody && message.getBooleanAttribute(Constant.MESSAGE_ATTR_IS_GIF, false)) {
            Intent intent = new Intent(this, GifActivity.class);
            // Passes the file body object itself under "gifurl", not a URL string.
            intent.putExtra("gifurl", (NormalFileMessageBody) body);
            startActivity(intent);
        }
    }

    /**
     * 转发链接消息: 选择好友后发送
     */
    private void forwardMessage(EMMessage message) {
        Intent intent = new Intent(this, ShareActiToFriendActivity.class);
        // The extras tell the friend picker which screen started it and carry the link's raw JSON
        // for re-sending.
        intent.putExtra("fromUserInfoActivity", "ChatActivity");
        intent.putExtra("shareObject", ((TextMessageBody) message.getBody()).getMessage());
        startActivity(intent);
    }

    /**
     * 会话消息的 adapter
     */
    private class MessageAdapter extends BaseAdapter {
        private Context context;
        private List<EMMessage> messages = new ArrayList<EMMessage>();

        MessageAdapter(Context context) {
            this.context = context;
        }

        void refresh() {
            // Replaces the backing list with the conversation's current messages; click positions
            // map into this list until the next refresh.
            messages = conversation.getAllMessages();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the GIF view is hidden and the background cleared below before
            // any branch sets them again.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.row_chat_message, null);
            }
            TextView tvUser = (TextView) convertView.findViewById(R.id.tv_userid);
            TextView tvContent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            ImageView ivGif = (ImageView) convertView.findViewById(R.id.iv_gif);
            EMMessage message = getItem(position);

            // 自己发的消息显示自己的昵称
            String from = message.getFrom();
            // Messages from the logged-in account show the user's nickname, or the account id when
            // none is set; all others show the chat partner's title.
            if (from != null && from.equals(EMChatManager.getInstance().getCurrentUser())) {
                String nickName = DemoApplication.getInstance().getNickName();
                tvUser.setText(TextUtils.isEmpty(nickName) ? from : nickName);
            } else {
                tvUser.setText(toChatNickname);
            }

            ivGif.setVisibility(View.GONE);
            tvContent.setBackgroundResource(0);
            MessageBody body = message.getBody();
            String em = message.getStringAttribute("em", null);
            if (SHARE_CONTACT_MESSAGE.equals(em)) {
                FriendCardObject card = new Gson().fromJson(((TextMessageBody) body).getMessage(), FriendCardObject.class);
                // Shows the card label, then the contact's name and user number on two lines, on
                // the card background.
                tvContent.setText(context.getString(R.string.chat_card) + " " + card.getContactUserName() + "\n" + card.getContactUserNum());
                tvContent.setBackgroundResource(R.color.area_f_card_bg);
            } else if (SHARE_URL_MESSAGE.equals(em)) {
                ShareObject shareObject = new Gson().fromJson(((TextMessageBody) body).getMessage(), ShareObject.class);
                // JSON that parses to null still yields a link row, with an empty title and
                // content.
                String title = shareObject == null ? "" : shareObject.getTitle();
                String content = shareObject == null ? "" : shareObject.getContent();
                tvContent.setText(context.getString(R.string.chat_link) + " " + title + "\n" + (content == null ? "" : content));
                tvContent.setBackgroundResource(R.color.area_f_link_bg);
            } else if (body instanceof NormalFileMessageBody && message.getBooleanAttribute(Constant.MESSAGE_ATTR_IS_GIF, false)) {
                NormalFileMessageBody fileBody = (NormalFileMessageBody) body;
                tvContent.setText(R.string.chat_gif);
                // The preview shows only once the file exists locally; until then the row shows
                // just the GIF label.
                if (!TextUtils.isEmpty(fileBody.getLocalUrl()) && new File(fileBody.getLocalUrl()).exists()) {
                    ivGif.setImageURI(Uri.fromFile(new File(fileBody.getLocalUrl())));
                    ivGif.setVisibility(View.VISIBLE);
                }
            } else if (body instanceof TextMessageBody) {
                // SmileUtils turns emoticon codes into image spans, and SPANNABLE keeps them in
                // the TextView.
                tvContent.setText(SmileUtils.getSmiledText(context, ((TextMessageBody) body).getMessage()), TextView.BufferType.SPANNABLE);
            } else {
                // Any other body type leaves the text empty.
                tvContent.setText("");
            }
            return convertView;
        }
    }
}

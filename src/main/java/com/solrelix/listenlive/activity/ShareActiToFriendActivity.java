/*
 * Lets the user pick a contact from the inherited contact list, confirms the choice in a dialog,
 * then sends that contact a text message and opens a chat with them. onCreate chooses the payload
 * from the "fromUserInfoActivity" extra: a ready JSON string, or a Serializable ShareObject
 * converted to JSON with Gson, plus the "kakaCard" string. onListItemClick stores the chosen
 * contact and starts the dialog. onActivityResult reads that stored contact and the payload fields
 * to build, tag, send and broadcast the message.
 */
package com.solrelix.listenlive.activity;

import android.content.Intent;
import android.os.Bundle;

import com.lorvero.live.R;
import com.lorvero.live.model.ShareObject;
import com.solrelix.listenlive.bean.FrendsUserBean;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.activity.AlertDialogActivity;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.activity.PickContactNoCheckboxActivity;
import com.google.gson.Gson;

public class ShareActiToFriendActivity extends PickContactNoCheckboxActivity {

    private FrendsUserBean selectUser;
    private String friendCardObjectString;
    /**
     * Starts as a new instance rather than null; the ChatActivity path in onCreate keeps this
     * default, so its id is still read later.
     */
    private ShareObject shareObject=new ShareObject();//分享的动态实体对象
    private String shareActiJson;//分享的动态转成json
    String fromUserInfoActivity=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       Intent intent=getIntent();
        fromUserInfoActivity=intent.getStringExtra("fromUserInfoActivity");
        // The value "ChatActivity" means the caller already passed the share as a JSON string; any
        // other value, or none, means it arrived as a Serializable object.
        if("ChatActivity".equals(fromUserInfoActivity)){
            shareActiJson=intent.getStringExtra("shareObject");
        }else{
            friendCardObjectString=intent.getStringExtra("kakaCard");//获取群名片
            shareObject= (ShareObject) intent.getSerializableExtra("shareObject");
            //将对象shareObject转换成json串
            Gson gson = new Gson();
            // Gson writes a null object as the text null, so a missing extra yields that text
            // rather than a null body.
            shareActiJson=gson.toJson(shareObject);
        }
    }

    @Override
    protected void onListItemClick(int position) {
        // Kept in a field because the send happens later, in onActivityResult, after the dialog
        // activity returns.
        selectUser=contactAdapter.getItem(position);

        // 先弹出确认对话框，确认后再发送消息
        Intent intent = new Intent(ShareActiToFriendActivity.this, AlertDialogActivity.class);
        intent.putExtra("cancel", true);
        intent.putExtra("titleIsCancel", true);
        intent.putExtra("msg", getString(R.string.confirm_forward_to, selectUser.getUu_num()));
        intent.putExtra("msg", getString(R.string.confirm_forward_to, selectUser.getUu_num()));
        // Request code 1; onActivityResult decides by resultCode alone.
        startActivityForResult(intent, 1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled dialog, sends nothing and leaves
        // this screen open.
        if (resultCode == RESULT_OK) {
            // Closes an existing chat screen so the one started below replaces it; any exception,
            // such as no instance being set, is swallowed and sending goes on.
            try {
                ChatActivity.activityInstance.finish();
            } catch (Exception e) {
            }
            Intent intent = new Intent(ShareActiToFriendActivity.this, ChatActivity.class);
            if(shareObject !=null) {
                intent.putExtra("r_id", shareObject.getId());
            }

            // Returning here also skips the super.onActivityResult call at the end.
            if(selectUser==null){
                return;
            }
            intent.putExtra("userId", selectUser.getUu_num());

            // 获取当前conversation对象
            EMConversation conversation = EMChatManager.getInstance().getConversation(selectUser.getUu_num());
            // 创建一个消息
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            // Three payloads: "fromUserInfoActivity" sends the card string tagged
            // shareContactMessage; "ChatActivity" sends the JSON tagged shareURLMessage; anything
            // else sends the JSON tagged shareURLMessage plus an r_id attribute.
            if (fromUserInfoActivity != null && fromUserInfoActivity.equals("fromUserInfoActivity")) {

                TextMessageBody txtBody = new TextMessageBody(friendCardObjectString);
                // 设置消息body
                message.addBody(txtBody);
                message.setAttribute("em","shareContactMessage");//设置分享群名片，根据消息属性，在聊天界面显示说分享群名片
            }else if("ChatActivity".equals(fromUserInfoActivity)){//如果是由ChatActivity分享的

                TextMessageBody txtBody = new TextMessageBody(shareActiJson);
                // 设置消息body
                message.addBody(txtBody);
                message.setAttribute("em","shareURLMessage");

            }else{

                TextMessageBody txtBody = new TextMessageBody(shareActiJson);
                // 设置消息body
                message.addBody(txtBody);
                message.setAttribute("em","shareURLMessage");
                if(shareObject !=null) {
                    message.setAttribute("r_id", shareObject.getId());
                }
            }
            // 构建接收者的username或者groupid
            message.setReceipt(selectUser.getUu_num());
            // 把消息加入到此会话对象中
            conversation.addMessage(message);
            // 发送消息
            EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onProgress(int i, String s) {

                }
            });


            // Broadcast right after sendMessage returns, whether or not delivery later succeeds.
            sendBroadcast(new Intent("sharearroundssucessage"));
            startActivity(intent);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

}

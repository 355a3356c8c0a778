/*
 * Exercises the friend and chat screens end to end under Robolectric, acting as a user would and
 * checking both what the screens show and what the shared server records. Before each test, three
 * users are registered, the first gets the other two as friends, and that user is logged in, with
 * a wait until both friends have loaded. Helpers open activities from intents, open a friend's
 * card through a chat title tap, and take the contact picker through its confirm dialog to the
 * chat it starts. Because Robolectric activities built separately are not linked, every started
 * intent is read from a shadow and rebuilt by hand, and results are handed back by hand.
 */
package com.solrelix.listenlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.AlertDialogActivity;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.activity.MainActivity;
import com.lorvero.live.R;
import com.lorvero.live.ServerTest;
import com.lorvero.live.model.ShareObject;
import com.solrelix.listenlive.activity.EditRemarks;
import com.solrelix.listenlive.activity.ShareActiToFriendActivity;
import com.solrelix.listenlive.activity.UserInfoActivity;
import com.solrelix.listenlive.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Friends and chat: the friend card (opened from the chat's title), remarks, deleting a friend, the 1:1 chat, and
 * sending a card or a link to a friend, driven as a user would against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsChatTest extends ServerTest {

    private String me;
    private String hong;
    private String gang;

    @Before
    public void friends() throws InterruptedException {
        me = server.addUser("13900000011", "cred-me", "小明");
        hong = server.addUser("13900000012", "cred-hong", "小红");
        gang = server.addUser("13900000013", "cred-gang", "小刚");
        server.addFriend(me, hong);
        server.addFriend(me, gang);
        logIn(me);
        // The MainActivity built in logIn loads the friend list. The wait asks for exactly 2
        // because two friendships were added, and later map lookups in the tests rely on it having
        // been reached.
        idleUntil(() -> DemoApplication.getInstance().getFriendsUserMap().size() == 2);
    }

    /** The state a login leaves: the user saved, chat logged in; the main screen then loads the friend list. */
    private static void logIn(String uunum) {
        // Saves a minimal user JSON holding only uu_num, so any screen reading another field from
        // it finds nothing there.
        SPUtils.put(RuntimeEnvironment.getApplication(), Constant.USERINFOS, "{\"uu_num\":\"" + uunum + "\"}");
        DemoApplication.getInstance().setUid(uunum);
        // All callbacks are empty, so a failed chat login is not reported here and only shows up
        // as a later wait or assertion not being met.
        EMChatManager.getInstance().login(uunum, "pwd", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        // The built MainActivity is discarded; it is created only so its startup loads the friends
        // map.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume before returning it, so its
        // views and any loading it starts in those steps are in place.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A friend's card, once its profile has loaded. */
    private static UserInfoActivity card(String uunum, final String shown) throws InterruptedException {
        // opened from the chat's title
        ChatActivity chat = open(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("userId", uunum).putExtra("username", shown));
        // Tapping the title is expected to start the card. If nothing was started,
        // getNextStartedActivity gives null and the build fails.
        chat.findViewById(R.id.tv_chat_name).performClick();
        final UserInfoActivity card = open(UserInfoActivity.class, shadowOf(chat).getNextStartedActivity());
        // The profile arrives after the card opens. Its nickname field matching the expected name
        // marks it as loaded, and the assertion after the wait fails if that never happened.
        idleUntil(new Condition() {
            public boolean done() {
                return shown.equals(text(card, R.id.nickname));
            }
        });
        assertEquals(shown, text(card, R.id.nickname));
        return card;
    }

    private static String row(ListView list, int position) {
        // Builds a fresh row view from the adapter (null convertView) instead of reading a
        // laid-out child, so it works even when the list has not been measured.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_chatcontent)).getText().toString();
    }

    /** In the contact picker: taps the friend, confirms, and returns the chat that opens. */
    private static ChatActivity sendTo(ShareActiToFriendActivity picker, String nickname) {
        ListView contacts = (ListView) picker.findViewById(R.id.list);
        int position = -1;
        // Scans every row and keeps the last one whose name matches, so duplicate nicknames
        // resolve to the lowest row.
        for (int i = 0; i < contacts.getCount(); i++) {
            TextView name = (TextView) contacts.getAdapter().getView(i, null, contacts).findViewById(R.id.name);
            if (nickname.equals(name.getText().toString())) {
                position = i;
            }
        }
        shadowOf(contacts).performItemClick(position);
        // The picker asks for confirmation with a for-result start. The dialog is built as its own
        // activity, and after OK its result is delivered back to the picker with receiveResult,
        // which makes the picker go on and start the chat.
        Intent confirm = shadowOf(picker).getNextStartedActivityForResult().intent;
        AlertDialogActivity dialog = open(AlertDialogActivity.class, confirm);
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        shadowOf(picker).receiveResult(confirm, Activity.RESULT_OK, null);
        return open(ChatActivity.class, shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void textMessageShowsInTheConversationAndReachesTheFriend() throws Exception {
        ChatActivity chat = open(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("userId", hong));
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("你好");
        chat.findViewById(R.id.btn_send).performClick();

        ListView list = (ListView) chat.findViewById(R.id.list);
        // A count of 1 shows the send added exactly one row to a conversation that was empty
        // before.
        assertEquals(1, list.getCount());
        assertEquals("你好", row(list, 0));
        // The input box is emptied after a successful send.
        assertEquals("", text(chat, R.id.et_sendmessage));

        // 小红 logs in on this device and opens the chat with me from my card
        logIn(hong);
        // logIn replaces the stored user and uid and builds a new MainActivity. The wait lasts
        // until the sender appears in the second user's own friends map.
        idleUntil(() -> DemoApplication.getInstance().getFriendsUserMap().containsKey(me));
        UserInfoActivity card = card(me, "小明");
        // The card's button starts a chat with the person the card shows, and that chat must
        // already hold the received message.
        card.findViewById(R.id.button).performClick();
        ChatActivity hers = open(ChatActivity.class, shadowOf(card).getNextStartedActivity());
        ListView received = (ListView) hers.findViewById(R.id.list);
        assertEquals(1, received.getCount());
        assertEquals("你好", row(received, 0));
        // The sender row names the sender by nickname, not by uu number.
        assertEquals("小明", ((TextView) received.getAdapter().getView(0, null, received).findViewById(R.id.tv_userid)).getText().toString());
    }

    @Test
    public void friendsCardArrivesAsCardAndOpensTheirCard() throws Exception {
        UserInfoActivity card = card(gang, "小刚");
        card.findViewById(R.id.rl_middle).performClick(); // 发送名片
        ShareActiToFriendActivity picker = open(ShareActiToFriendActivity.class, shadowOf(card).getNextStartedActivity());

        ChatActivity chat = sendTo(picker, "小红");
        ListView list = (ListView) chat.findViewById(R.id.list);
        // A card message is shown as "[名片] ", the nickname, a newline, then the uu number, e.g.
        // "[名片] 小刚\n" followed by gang's number.
        assertEquals("[名片] 小刚\n" + gang, row(list, 0));

        shadowOf(list).performItemClick(0);
        // Tapping the card row starts UserInfoActivity with the extra "userid" in lower case,
        // unlike the "userId" extra a chat takes.
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(gang, opened.getStringExtra("userid"));
    }

    @Test
    public void activityLinkArrivesAsLink() {
        ShareObject share = new ShareObject();
        share.setId("7");
        share.setTitle("手语角");
        share.setContent("手语角");
        share.setUrl("http://app-server.example/activity-detail?a_id=7");
        // what an activity's share sheet (声活好友) starts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActiToFriendActivity.class)
                .putExtra("WEBURL", share.getUrl()).putExtra("fromUserInfoActivity", "NO").putExtra("shareObject", share);
        // Built directly from the share intent, so no card screen is involved, and
        // "fromUserInfoActivity" is "NO".
        ShareActiToFriendActivity picker = open(ShareActiToFriendActivity.class, intent);

        ChatActivity chat = sendTo(picker, "小刚");
        // The chat opened after confirming is with the friend picked, not with the sender.
        assertEquals(gang, chat.getIntent().getStringExtra("userId"));
        // The row reads "[链接] ", a first line, a newline, then a second line. Title and content
        // are the same string here, so this check cannot tell which field fills which line.
        assertEquals("[链接] 手语角\n手语角", row((ListView) chat.findViewById(R.id.list), 0));
    }

    @Test
    public void remarkShowsInsteadOfTheNickname() throws Exception {
        UserInfoActivity card = card(hong, "小红");
        card.findViewById(R.id.rl_set_remark).performClick();
        // The remark editor is started for a result, and its result has to be passed back to the
        // card by hand.
        Intent edit = shadowOf(card).getNextStartedActivityForResult().intent;
        final EditRemarks remarks = open(EditRemarks.class, edit);
        ((EditText) remarks.findViewById(R.id.mClearEditText)).setText("红红");
        remarks.findViewById(R.id.tv_remark_finish).performClick();
        // Finishing the editor is the sign that the remark was saved, since the result code is
        // checked only once it has finished.
        idleUntil(new Condition() {
            public boolean done() {
                return remarks.isFinishing();
            }
        });
        // The editor ends with result code 4, not RESULT_OK, and that code together with its
        // result intent is what the card reacts to by showing the remark.
        assertEquals(4, shadowOf(remarks).getResultCode());
        shadowOf(card).receiveResult(edit, 4, shadowOf(remarks).getResultIntent());
        assertEquals("红红", text(card, R.id.nickname));

        card(hong, "红红"); // the server keeps it
    }

    @Test
    public void deletedFriendLeavesServerAndDevice() throws Exception {
        UserInfoActivity card = card(hong, "小红");
        card.findViewById(R.id.button_delete).performClick();
        // Takes the most recently shown AlertDialog, which is the delete confirmation just opened.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(confirm).clickOnItem(0); // 确定
        // Removal from the local friends map comes after the server call, so the wait is on the
        // map, and the server state is checked after it.
        idleUntil(new Condition() {
            public boolean done() {
                return !DemoApplication.getInstance().getFriendsUserMap().containsKey(hong);
            }
        });
        assertFalse(server.isFriend(me, hong));
        assertFalse(DemoApplication.getInstance().getFriendsUserMap().containsKey(hong));
        // Only the deleted friend is gone. The other friendship is untouched.
        assertTrue(DemoApplication.getInstance().getFriendsUserMap().containsKey(gang));

        // the friend list no longer offers them
        ShareActiToFriendActivity picker = open(ShareActiToFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareActiToFriendActivity.class));
        assertEquals(1, ((ListView) picker.findViewById(R.id.list)).getCount());
    }
}

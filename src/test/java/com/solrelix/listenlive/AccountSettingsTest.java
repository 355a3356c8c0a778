package com.solrelix.listenlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.activity.LoginActivity;
import com.easemob.chatuidemo.activity.MainActivity;
import com.easemob.chatuidemo.activity.SettingActivity;
import com.easemob.chatuidemo.utils.RSAEncrypt;
import com.lorvero.live.R;
import com.lorvero.live.ServerTest;
import com.lorvero.live.wxapi.WXEntryActivity;
import com.lorvero.live.wxapi.WXPayEntryActivity;
import com.solrelix.listenlive.activity.AddressBookFriendsActivity;
import com.solrelix.listenlive.activity.BindPhoneActivity;
import com.solrelix.listenlive.activity.BindingAccountActivity;
import com.solrelix.listenlive.activity.ChangePhoneActivity;
import com.solrelix.listenlive.activity.ShowVersionActivity;
import com.solrelix.listenlive.activity.SignLanguageDetailsActivity;
import com.solrelix.listenlive.activity.SingleFaceAppreciationActivity;
import com.solrelix.listenlive.activity.TranslateActivity;
import com.solrelix.listenlive.utils.SPUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Settings and the account: bindings, phone, contacts, version, update, log out,
 * third-party login and the WeChat callbacks, driven as a user would against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest extends ServerTest {

    /** The state a login leaves. */
    private static void loginAs(String uunum) {
        // The session JSON holds only `uu_num`, so any screen that needs other session fields will
        // not find them here.
        SPUtils.put(RuntimeEnvironment.getApplication(), Constant.USERINFOS, "{\"uu_num\":\"" + uunum + "\"}");
        DemoApplication.getInstance().setUid(uunum);
    }

    private static <T extends Activity> T open(Class<T> cls) {
        // An explicit Intent names the activity's class, as a real launch from inside the app
        // would.
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The view showing exactly this text (buttons wired by android:onClick have no id). */
    private static View withText(Activity a, String text) {
        // `FIND_VIEWS_WITH_TEXT` matches any text that contains the query, ignoring case, so the
        // loop keeps only an exact match. The cast assumes that every match is a TextView.
        ArrayList<View> found = new ArrayList<View>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        // With no exact match, the test fails here with the text it looked for.
        throw new AssertionError("no view shows " + text);
    }


    /** The password as the server keeps it from registration: RSA with the app's public key, Base64. */
    private static String credential(String password) throws Exception {
        RSAEncrypt rsa = new RSAEncrypt();
        rsa.loadPublicKey(Constant.DEFAULT_PUBLIC_KEY);
        // `Base64.DEFAULT` ends the output with a newline, and `trim` drops it so the result
        // compares equal to the server's stored value.
        return Base64.encodeToString(rsa.encrypt(rsa.getPublicKey(), password.getBytes()), Base64.DEFAULT).trim();
    }

    /** Waits for the next screen the activity starts and returns its intent. */
    private static Intent nextStarted(Activity a) throws InterruptedException {
        final ShadowActivity s = shadowOf(a);
        final Intent[] next = new Intent[1];
        // `getNextStartedActivity` removes the Intent it returns, so the value is kept in a
        // one-slot array instead of being fetched again; a lambda cannot assign a local variable
        // directly.
        idleUntil(() -> (next[0] = s.getNextStartedActivity()) != null);
        return next[0];
    }

    private static String classOf(Intent intent) {
        // Returns null for a null Intent so that callers can assert on screens that were never
        // started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The intent the WeChat app sends back to this app, made by the SDK's own message channel. */
    private static Intent fromWeChat(Activity host, BaseResp resp, String entryClass) {
        Bundle bundle = new Bundle();
        // The response writes its own fields into the bundle, which is how the SDK reads them back
        // on the receiving side.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = host.getPackageName();
        args.targetClassName = entryClass;
        args.bundle = bundle;
        // The SDK's own sender starts the entry activity. A null `entryClass` leaves the target
        // class to the SDK's default.
        MMessageActV2.send(host, args);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void settingsOpenFromMeAndItsRowsOpenTheirScreens() throws Exception {
        loginAs(server.addUser("13700000041", "cred", "我"));
        // from the Me tab
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.TAB_INDEX, 4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tab).setup().get();
        main.findViewById(R.id.rl_me_setting).performClick();
        Intent toSettings = nextStarted(main);
        assertEquals(SettingActivity.class.getName(), classOf(toSettings));
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class, toSettings).setup().get();
        // Each row is clicked and its launch checked in turn, because `nextStarted` consumes one
        // Intent per call.
        a.findViewById(R.id.re_binding_account).performClick();
        assertEquals(BindingAccountActivity.class.getName(), classOf(nextStarted(a)));
        a.findViewById(R.id.re_address_book).performClick();
        assertEquals(AddressBookFriendsActivity.class.getName(), classOf(nextStarted(a)));
        a.findViewById(R.id.re_about).performClick();
        assertEquals(ShowVersionActivity.class.getName(), classOf(nextStarted(a)));
    }

    @Test
    public void allowingStrangersLetsThemChatAndFriendsOnlyRefusesThem() throws Exception {
        final String me = server.addUser("13700000042", "cred", "我");
        loginAs(me);
        // Starts from friends-only (0), so the click must turn it on.
        DemoApplication.setAllowPrivateChat(0); // a new user's setting, as the login applies it
        SettingActivity a = open(SettingActivity.class);
        final android.widget.CheckBox allow = (android.widget.CheckBox) a.findViewById(R.id.cb_private_chat);
        assertFalse(allow.isChecked());
        allow.performClick();
        // The value becomes 1 only after the server answers, so the next line can check the stored
        // `userSetting`.
        idleUntil(() -> DemoApplication.getAllowPrivateChat() == 1); // the server took it
        assertEquals("1", String.valueOf(((java.util.Map<?, ?>) server.user(me).get("userSetting")).get("allowPrivateChat")));
        // a stranger, who keeps a new user's friends-only setting, opens my page and chats with me
        loginAs(server.addUser("13700000045", "cred", "陌生人"));
        DemoApplication.setAllowPrivateChat(0);
        // The second login makes the viewer a stranger who is not yet my friend; my allowing
        // strangers should still offer chat.
        final Activity page = UserHomePageTest.openHomePage(me);
        idleUntil(() -> page.findViewById(R.id.iv_chat_frends).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_chat_frends).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.iv_add_frends).getVisibility());
        page.findViewById(R.id.iv_chat_frends).performClick();
        // The chat starts synchronously on click, so no waiting is needed before reading the
        // Intent.
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), classOf(chat));
        assertEquals(me, chat.getStringExtra("userId"));
        // a user who takes messages from friends only refuses them
        final Activity friendsOnly = UserHomePageTest.openHomePage(server.addUser("13700000047", "cred", "只加好友"));
        idleUntil(() -> friendsOnly.findViewById(R.id.iv_add_frends).getVisibility() == View.VISIBLE);
        friendsOnly.findViewById(R.id.iv_chat_frends).performClick();
        assertNull(shadowOf(friendsOnly).getNextStartedActivity());
        ArrayList<View> refusal = new ArrayList<View>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(refusal, "对方只接受好友的私信", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view in the latest dialog shows the refusal text.
        assertEquals(1, refusal.size());
    }

    @Test
    public void updateCheckOffersANewerVersionAndKnowsTheLatest() throws Exception {
        loginAs(server.addUser("13700000043", "cred", "我"));
        SettingActivity a = open(SettingActivity.class);
        a.findViewById(R.id.re_check_update).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // The server's latest version is 2.1.0, and the app's own version is older, so the offer
        // names it.
        assertTrue(shadowOf(offer).getMessage().toString().contains("2.1.0"));
        // the download ends in the install screen; its notification can't be redirected by another app
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        NotificationManager notices = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification's content PendingIntent must be immutable.
        assertTrue(shadowOf(shadowOf(notices).getAllNotifications().get(0).contentIntent).isImmutable());
        // Reset so that the next `getLatestAlertDialog` only sees dialogs shown after this point.
        ShadowAlertDialog.reset();
        // 2.1.0 is newer than 2.0.10
        PackageInfo info = shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName());
        // Compared segment by segment, 2.0.10 is older than 2.1.0: 2 equals 2, then 0 is less than
        // 1. An offer must therefore appear again.
        info.versionName = "2.0.10";
        a.findViewById(R.id.re_check_update).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ShadowAlertDialog.reset();
        // the app now has the server's version (server-data.json: 2.1.0)
        info.versionName = "2.1.0";
        a.findViewById(R.id.re_check_update).performClick();
        idleUntil(() -> "亲,已经是最新版本!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("亲,已经是最新版本!", ShadowToast.getTextOfLatestToast());
        // Equal versions give only the "already latest" toast and no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void logoutLeadsToLoginWithNoSessionAndNoPacks() throws Exception {
        String me = server.addUser("13700000044", "cred", "我");
        loginAs(me);
        final SignLanguageDetailsActivity pack = Robolectric.buildActivity(SignLanguageDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignLanguageDetailsActivity.class).putExtra("face_id", "1")).setup().get();
        // The button reads "download" once the pack's details have loaded, so clicking earlier
        // could hit an empty screen.
        idleUntil(() -> "下载".equals(((TextView) pack.findViewById(R.id.bt_face_down)).getText().toString()));
        pack.findViewById(R.id.bt_face_down).performClick();
        // "Downloaded" marks the pack as stored locally for this user. After logout, the next user
        // must not see it.
        idleUntil(() -> "已下载".equals(((TextView) pack.findViewById(R.id.bt_face_down)).getText().toString()));
        // A chat-service login gives logout a current user to clear; the callbacks are left empty
        // because the result is not awaited.
        EMChatManager.getInstance().login(me, "token", new com.easemob.EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        SettingActivity a = open(SettingActivity.class);
        a.findViewById(R.id.btn_logout).performClick();
        assertEquals(LoginActivity.class.getName(), classOf(nextStarted(a)));
        assertEquals("", SPUtils.get(a, Constant.USERINFOS, ""));
        assertNull(DemoApplication.getInstance().getUid());
        // Logout must clear all three: the session preference, the application's uid and the chat
        // service's user.
        assertNull(EMChatManager.getInstance().getCurrentUser());
        // the next user's board has none of my packs
        loginAs(server.addUser("13700000046", "cred", "下一位"));
        TranslateActivity board = open(TranslateActivity.class);
        // An empty pack grid for the next user shows that logout removed the first user's packs.
        assertEquals(0, ((GridView) board.findViewById(R.id.gv_chatactivity_face_gridview_translate)).getAdapter().getCount());
    }

    @Test
    public void changePhoneThenLogInWithTheNewOne() throws Exception {
        // The stored credential is built the way registration stores it, so the old password typed
        // below is accepted.
        final String me = server.addUser("13700000051", credential("secret1"), "我");
        loginAs(me);
        ChangePhoneActivity a = open(ChangePhoneActivity.class);
        final String phone = "13700000052";
        type(a, R.id.et_login_password, "secret1");
        type(a, R.id.et_new_phone, phone);
        a.findViewById(R.id.bt_get_verfication_code).performClick();
        // The test waits for both the server's SMS and the "code sent" toast, so the code is typed
        // only after the screen has handled the reply.
        idleUntil(() -> server.smsCode(phone) != null && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.et_verfication_code, server.smsCode(phone));
        // The confirm button is wired by `android:onClick` and has no id, so it is found by its
        // text.
        withText(a, "确定").performClick();
        Intent next = nextStarted(a);
        assertEquals(LoginActivity.class.getName(), classOf(next));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        type(login, R.id.et_username, phone);
        type(login, R.id.et_password, "secret1");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(TranslateActivity.class.getName(), classOf(nextStarted(login)));
        // Logging in with the new phone reaches the same account, so the change kept the user's
        // identity.
        assertEquals(me, DemoApplication.getInstance().getUid());
    }

    @Test
    public void qqAndWeiboLoginCompleteThroughTdUserLogin() throws Exception {
        // QQ: the QQ app answers the login with its JSON response
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.tv_login_qq).performClick();
        Intent qq = shadowOf(login).getNextStartedActivity();
        // `key_response` carries the QQ app's JSON answer, which holds the open id and the token
        // the app logs in with.
        shadowOf(login).receiveResult(qq, Activity.RESULT_OK, new Intent().putExtra("key_response",
                "{\"ret\":0,\"openid\":\"QQ-OPENID-1\",\"access_token\":\"qq-token\",\"expires_in\":\"7776000\"}"));
        assertEquals(TranslateActivity.class.getName(), classOf(nextStarted(login)));
        String qqUser = DemoApplication.getInstance().getUid();
        assertTrue(server.user(qqUser) != null);
        // Weibo: the Weibo app answers the SSO request with the token
        login = open(LoginActivity.class);
        login.findViewById(R.id.tv_login_weibo).performClick();
        Intent wb = shadowOf(login).getNextStartedActivity();
        // The Weibo answer comes as plain extras (`uid`, `access_token`, `expires_in`), not as
        // JSON.
        shadowOf(login).receiveResult(wb, Activity.RESULT_OK, new Intent().putExtra("uid", "WB-UID-1")
                .putExtra("access_token", "wb-token").putExtra("expires_in", "3600"));
        assertEquals(TranslateActivity.class.getName(), classOf(nextStarted(login)));
        String wbUser = DemoApplication.getInstance().getUid();
        assertTrue(server.user(wbUser) != null);
        // Different open ids must give different accounts on the server.
        assertFalse(wbUser.equals(qqUser));
    }

    @Test
    public void weChatLoginReachesItsTokenCallWithTheCode() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.tv_login_weixin).performClick();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "WX-CODE-1";
        Intent intent = fromWeChat(login, resp, null);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // The entry activity only hands the result on, and finishes at once.
        assertTrue(entry.isFinishing());
        // with a code UserWeixinAuth shows "正在登录……" and asks WeChat's server for the token,
        // which can't be reached here: the app's own failure message
        idleUntil(() -> "获取授权信息失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("获取授权信息失败！", ShadowToast.getTextOfLatestToast());
        // The progress dialog from the login attempt is still the latest one after the failure
        // toast.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void payResultFromWeChatReachesTheWaitingScreen() throws Exception {
        loginAs(server.addUser("13700000061", "cred", "我"));
        SingleFaceAppreciationActivity waiting = Robolectric.buildActivity(SingleFaceAppreciationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SingleFaceAppreciationActivity.class)
                        .putExtra("img_banner", "").putExtra("face_id", "1")).setup().get();
        // WeChat reports that the user cancelled the payment
        PayResp resp = new PayResp();
        // A cancel code tests the path where the screen that is waiting must stay open.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Intent intent = fromWeChat(waiting, resp, WXPayEntryActivity.class.getName());
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        assertTrue(entry.isFinishing());
        // The entry activity shows its result dialog before finishing; `tv_play_content` holds the
        // "payment cancelled" text.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("取消支付", ((TextView) shown.getWindow().findViewById(R.id.tv_play_content)).getText().toString());
        assertFalse(waiting.isFinishing());
    }

    @Test
    public void versionScreenShowsTheAppVersion() {
        ShowVersionActivity a = open(ShowVersionActivity.class);
        String text = ((TextView) a.findViewById(R.id.mVersionTextView)).getText().toString();
        // The whole text is passed as the failure message, so a mismatch shows what was actually
        // displayed.
        assertTrue(text, text.startsWith("当前版本 : 声活(1.0)"));
    }

    @Test
    public void bindPhoneWithSmsCode() throws Exception {
        // An account with an empty phone and credential stands for a third-party login with no
        // phone bound yet.
        final String me = server.addUser("", "", "微信用户");
        loginAs(me);
        final BindPhoneActivity a = open(BindPhoneActivity.class);
        final String phone = "13700000021";
        type(a, R.id.username_register_find_psw, phone);
        a.findViewById(R.id.getAuthCode_find_psw).performClick();
        idleUntil(() -> server.smsCode(phone) != null && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Any code other than the one the server sent is refused; the server's code is used in the
        // retry.
        type(a, R.id.Registration_authCodes_find_psw, "12345");
        type(a, R.id.password_001, "secret1");
        type(a, R.id.confirm_password_005, "secret1");
        withText(a, "绑定").performClick();
        // Waits for either outcome, so a wrong acceptance shows up as a finished screen rather
        // than a timeout.
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()) || a.isFinishing());
        // A refused code must leave the server's phone field empty.
        assertEquals("", server.user(me).get("phone"));
        assertFalse(a.isFinishing());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(a, R.id.Registration_authCodes_find_psw, server.smsCode(phone));
        withText(a, "绑定").performClick();
        idleUntil(a::isFinishing);
        assertEquals(phone, server.user(me).get("phone"));
        final BindingAccountActivity b = open(BindingAccountActivity.class);
        final TextView tvPhone = (TextView) b.findViewById(R.id.tv_phone);
        // Once a phone is bound, the row offers changing it; the label arrives with the server's
        // answer, so the test waits for it.
        idleUntil(() -> "更改手机号".equals(tvPhone.getText().toString()));
        assertEquals("更改手机号", tvPhone.getText().toString());
    }

    @Test
    public void weiboBindsFromTheBindingsScreen() throws Exception {
        loginAs(server.addUser("13700000023", "cred", "我"));
        BindingAccountActivity b = open(BindingAccountActivity.class);
        b.findViewById(R.id.re_bind_wb).performClick();
        // the Weibo app answers the SSO request; the open id reaches the screen by its broadcast
        shadowOf(b).receiveResult(shadowOf(b).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("uid", "WB-UID-2").putExtra("access_token", "wb-token").putExtra("expires_in", "3600"));
        final TextView tvWb = (TextView) b.findViewById(R.id.tv_wb);
        idleUntil(() -> "已绑定".equals(tvWb.getText().toString()));
        assertEquals("已绑定", tvWb.getText().toString());
    }

    @Test
    public void leavingBindingsBeforeTheirReplyIsSafe() throws Exception {
        loginAs(server.addUser("13700000022", "cred", "我"));
        final ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The screen is built and destroyed, and the main looper drained, all while the lock on
        // the server is held.
        synchronized (server) { // the server answers once the screen is gone
            Robolectric.buildActivity(BindingAccountActivity.class).setup().pause().stop().destroy();
            main.idle();
        }
        // Waits until a posted task reaches the main looper, which is the late reply arriving
        // after the screen is gone.
        idleUntil(() -> !main.isIdle());
        // Running that task is the test: a throw here fails it.
        main.idle();
    }

    /** The phone's address book, as the contacts provider serves it. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are whatever the app asks for. The rows assume exactly two,
            // name then number, and `addRow` throws if the projection has any other length.
            MatrixCursor c = new MatrixCursor(projection);
            // This number is written with spaces, yet belongs to the account added in the test.
            // Only the other row's number has no account.
            c.addRow(new Object[]{"张三", "137 0000 0031"});
            c.addRow(new Object[]{"李四", "13700000032"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactsWithAccountsAreListed() throws Exception {
        loginAs(server.addUser("13700000030", "cred", "我"));
        server.addUser("13700000031", "cred", "张三");
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        AddressBookFriendsActivity a = open(AddressBookFriendsActivity.class);
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.recycler_view);
        // Waits for the first listed contact. The answers for the two contacts may arrive
        // separately.
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // the unregistered contact's answer adds nothing
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        // The RecyclerView creates its child rows only when laid out, so it is measured and laid
        // out before `getChildAt(0)`.
        list.layout(0, 0, 480, 800);
        TextView name = (TextView) list.getChildAt(0).findViewById(R.id.tv_phonename);
        // The listed name is the contact's address-book name behind the screen's fixed label.
        assertEquals("通讯录好友张三", name.getText().toString());
    }
}

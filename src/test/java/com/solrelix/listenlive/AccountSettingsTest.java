package com.solrelix.listenlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.DemoApplication;
import com.lorvero.live.R;
import com.lorvero.live.ServerTest;
import com.solrelix.listenlive.activity.AddressBookFriendsActivity;
import com.solrelix.listenlive.activity.BindPhoneActivity;
import com.solrelix.listenlive.activity.ShowVersionActivity;
import com.solrelix.listenlive.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Settings and the account (issue D): bindings, phone, contacts, version, update, log out,
 * third-party login and the WeChat callbacks, driven as a user would against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest extends ServerTest {

    /** The state a login leaves. */
    private static void loginAs(String uunum) {
        SPUtils.put(RuntimeEnvironment.getApplication(), Constant.USERINFOS, "{\"uu_num\":\"" + uunum + "\"}");
        DemoApplication.getInstance().setUid(uunum);
    }

    private static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The view showing exactly this text (buttons wired by android:onClick have no id). */
    private static View withText(Activity a, String text) {
        ArrayList<View> found = new ArrayList<View>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    @Test
    public void versionScreenShowsTheAppVersion() {
        ShowVersionActivity a = open(ShowVersionActivity.class);
        String text = ((TextView) a.findViewById(R.id.mVersionTextView)).getText().toString();
        assertTrue(text, text.startsWith("当前版本 : 声活(1.0)"));
    }

    @Test
    public void bindPhoneWithSmsCode() throws Exception {
        final String me = server.addUser("", "", "微信用户");
        loginAs(me);
        final BindPhoneActivity a = open(BindPhoneActivity.class);
        final String phone = "13700000021";
        type(a, R.id.username_register_find_psw, phone);
        a.findViewById(R.id.getAuthCode_find_psw).performClick();
        idleUntil(() -> server.smsCode(phone) != null);
        type(a, R.id.Registration_authCodes_find_psw, server.smsCode(phone));
        type(a, R.id.password_001, "secret1");
        type(a, R.id.confirm_password_005, "secret1");
        withText(a, "绑定").performClick();
        idleUntil(a::isFinishing);
        assertEquals(phone, server.user(me).get("phone"));
    }

    /** The phone's address book, as the contacts provider serves it. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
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
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView name = (TextView) list.getChildAt(0).findViewById(R.id.tv_phonename);
        assertEquals("通讯录好友张三", name.getText().toString());
    }
}

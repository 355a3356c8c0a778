package com.lorvero.live.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.easemob.chatuidemo.activity.LoginActivity;
import com.lorvero.live.R;
import com.lorvero.live.ServerTest;
import com.solrelix.listenlive.activity.FindPswActivity;
import com.solrelix.listenlive.activity.FindPswOkActivity;
import com.solrelix.listenlive.activity.TranslateActivity;
import com.solrelix.listenlive.activity.WelcomeVideoActivity;
import com.solrelix.listenlive.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: the launcher's Start button, login, registration and the password reset.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest extends ServerTest {

    /**
     * One phone number shared by every test here; the tests that need an existing account add it
     * to the server themselves.
     */
    private static final String PHONE = "13800000011";

    @Test
    public void startWithoutSessionOpensLogin() throws Exception {
        final WelcomeVideoActivity welcome = Robolectric.setupActivity(WelcomeVideoActivity.class);
        welcome.findViewById(R.id.btn_start).performClick();
        // With no saved session, the Start button must route to login; `awaitStarted` waits for
        // the asynchronous launch rather than expecting it at once.
        Intent next = awaitStarted(welcome);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void registerThenLogInOpensBoardAndTheNextStartResumes() throws Exception {
        final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.tv_go_register).performClick();
        type(login, R.id.et_regist_phone, PHONE);
        login.findViewById(R.id.bt_regist_get_code).performClick();
        // The code only exists once the server has recorded an SMS for this number, so typing it
        // earlier would send null.
        idleUntil(new Condition() {
            public boolean done() {
                return server.smsCode(PHONE) != null;
            }
        });
        type(login, R.id.et_regist_code, server.smsCode(PHONE));
        type(login, R.id.et_regist_password, "abc123");
        ((android.widget.RadioButton) login.findViewById(R.id.rb_user_hearing)).setChecked(true);
        login.findViewById(R.id.bt_regist).performClick();
        // A successful registration switches the same activity back to its login panel; that panel
        // becoming visible is the only signal the test waits on.
        idleUntil(new Condition() {
            public boolean done() {
                return login.findViewById(R.id.ll_login).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.et_username)).getText().toString());
        // Checking the hearing-user button is expected to store account type "1" on the server.
        assertEquals("1", server.user(server.uunumOf(PHONE)).get("type"));

        type(login, R.id.et_password, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        Intent next = awaitStarted(login);
        assertEquals(TranslateActivity.class.getName(), next.getComponent().getClassName());
        // The saved session is a string under "userinfos" that carries the account's number; a
        // later Start reads it.
        assertTrue(((String) SPUtils.get(login, "userinfos", "")).contains(server.uunumOf(PHONE)));

        // the next start finds the saved session and goes straight to the board
        WelcomeVideoActivity welcome = Robolectric.setupActivity(WelcomeVideoActivity.class);
        welcome.findViewById(R.id.btn_start).performClick();
        // No login happens in between, so reaching the board here can only come from the session
        // saved above.
        assertEquals(TranslateActivity.class.getName(), awaitStarted(welcome).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        // The stored credential differs from the typed password, so the server refuses the login.
        server.addUser(PHONE, "the-right-credential", "张三");
        final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_username, PHONE);
        type(login, R.id.et_password, "wrong1");
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(new Condition() {
            public boolean done() {
                return "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login must leave no session and start no screen.
        assertEquals("", SPUtils.get(login, "userinfos", ""));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void resetPasswordBySmsThenLogIn() throws Exception {
        server.addUser(PHONE, "old-credential", "张三");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.tv_forget_psw).performClick();
        // The reset screen is built from the Intent the login screen started, so it gets exactly
        // what login passed it.
        final FindPswActivity find = Robolectric.buildActivity(FindPswActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        type(find, R.id.et_phone, PHONE);
        find.findViewById(R.id.bt_get_code).performClick();
        idleUntil(new Condition() {
            public boolean done() {
                return server.smsCode(PHONE) != null;
            }
        });
        type(find, R.id.et_message_code, server.smsCode(PHONE));
        find.findViewById(R.id.bt_next).performClick();
        final FindPswOkActivity ok = Robolectric.buildActivity(FindPswOkActivity.class, awaitStarted(find)).setup().get();
        type(ok, R.id.et_login_password, "newpass1");
        type(ok, R.id.et_password_reappear, "newpass1");
        ok.findViewById(R.id.bt_next).performClick();
        // The confirmation dialog counts only once it is showing and carries the go-to-login row;
        // an older dialog would lack it.
        idleUntil(new Condition() {
            public boolean done() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.rl_go_login) != null;
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_go_login).performClick();
        // Going to login from the dialog finishes the reset screen instead of starting a new one.
        assertTrue(ok.isFinishing());

        // A fresh login screen proves the new password took effect on the server, since the old
        // credential was stored first.
        login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_username, PHONE);
        type(login, R.id.et_password, "newpass1");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(TranslateActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
    }

    /**
     * Sets the text directly, with no key events, so any listener tied to key input does not run.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Peeks first so that waiting does not consume the Intent, then takes it off the queue so a
     * later call sees only newer launches.
     */
    static Intent awaitStarted(final Activity activity) throws InterruptedException {
        idleUntil(new Condition() {
            public boolean done() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }
}

/*
 * Robolectric tests of points and tasks against the inherited test server: the check-in, the My
 * Points screen with its seven-row task list, the points record, the daily tasks, and sharing the
 * app by SMS. signIn stores the server's user as "userinfos" and sets the app's uid. openScores
 * reaches My Points from the Me tab and waits until the task list has loaded. row lays a ListView
 * out by hand so its rows exist as views. Server-side points, counted broadcasts and post, which
 * plays a second device, check what the app did beyond the screen.
 */
package com.solrelix.listenlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.MainActivity;
import com.easemob.chatuidemo.activity.SettingActivity;
import com.google.gson.Gson;
import com.lorvero.live.R;
import com.lorvero.live.ServerTest;
import com.solrelix.listenlive.activity.AddressBookFriendsActivity;
import com.solrelix.listenlive.activity.BindPhoneActivity;
import com.solrelix.listenlive.activity.DailyTasksActivity;
import com.solrelix.listenlive.activity.IntegralDetailsActivity;
import com.solrelix.listenlive.activity.MyScoresActivity;
import com.solrelix.listenlive.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** J. Points and tasks: the check-in, my points and tasks, the points record, the daily tasks, sharing the app. */
@RunWith(RobolectricTestRunner.class)
public class PointsAndTasksTest extends ServerTest {

    @Test
    public void checkingInAddsTheDaysPointsAndASecondCheckInIsRefused() throws Exception {
        final String me = signIn("13600000001");
        MainActivity main = openMeTab();
        main.findViewById(R.id.iv_check_in).performClick();
        // The check-in request is asynchronous, so the test waits for both the server's 5 points
        // and the dialog before reading the dialog.
        idleUntil(() -> server.points(me) == 5 && ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog is expected to show 5 points for today and 10 for a consecutive check-in
        // tomorrow.
        assertEquals("本次获得5积分", ((TextView) dialog.findViewById(R.id.tv_today_credit)).getText().toString());
        assertEquals("明天连续签到可获得10积分", ((TextView) dialog.findViewById(R.id.tv_tomorrow_credit)).getText().toString());

        // A fresh Me tab repeats the click; the server is expected to refuse it with the "已经签过到"
        // toast and leave the points at 5.
        openMeTab().findViewById(R.id.iv_check_in).performClick();
        idleUntil(() -> "已经签过到".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已经签过到", ShadowToast.getTextOfLatestToast());
        assertEquals(5, server.points(me));
    }

    @Test
    public void myPointsAndTasksShowAndATaskOpensItsScreen() throws Exception {
        String me = signIn("13600000002");
        // Points granted on the server with a reason are expected to appear as "30" on My Points.
        server.addPoints(me, 30, "活动奖励");
        final MyScoresActivity scores = openScores();
        ListView tasks = (ListView) scores.findViewById(R.id.lv_listview);
        assertEquals("30", text(scores, R.id.tv_my_scores));
        assertEquals(7, tasks.getAdapter().getCount());
        // Row 1 is expected to be the bind-phone task, worth 20 points, whose button opens
        // BindPhoneActivity.
        View bindPhone = row(tasks, 1);
        assertEquals("绑定手机号", text(bindPhone, R.id.tv_task_name));
        assertEquals("+20积分", text(bindPhone, R.id.tv_credits_num));

        ((Button) bindPhone.findViewById(R.id.bt_task_run)).performClick();
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(scores).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePointsRecordListsTheCheckIn() throws Exception {
        final String me = signIn("13600000003");
        MyScoresActivity scores = openScores();
        // Row 3 is the check-in task; its "去签到" label shows it is not yet done.
        Button checkIn = (Button) row((ListView) scores.findViewById(R.id.lv_listview), 3).findViewById(R.id.bt_task_run);
        assertEquals("去签到", checkIn.getText().toString());
        checkIn.performClick();
        idleUntil(() -> server.points(me) == 5 && "5".equals(text(scores, R.id.tv_my_scores))); // the screen reloads them

        scores.findViewById(R.id.ll_integral_record).performClick();
        Intent next = shadowOf(scores).getNextStartedActivity();
        IntegralDetailsActivity record = Robolectric.buildActivity(IntegralDetailsActivity.class, next).setup().get();
        final RecyclerView list = (RecyclerView) record.findViewById(R.id.rv_list);
        // The adapter count updates before the RecyclerView lays out its child, so both are waited
        // for before child 0 is read.
        idleUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        View entry = list.getChildAt(0);
        assertEquals("每日签到", text(entry, R.id.tv_task_name));
        assertEquals("+5积分", text(entry, R.id.tv_credits_num));
    }

    @Test
    public void theDailyTasksShowWhichAreDone() throws Exception {
        String me = signIn("13600000004");
        // Checking in from outside the app means the daily tasks must learn it from the server,
        // not from local state.
        post("v2/_signIn", "uunum=" + me);
        MyScoresActivity scores = openScores();
        scores.findViewById(R.id.ll_daily_tasks).performClick();
        DailyTasksActivity daily = Robolectric.buildActivity(DailyTasksActivity.class, shadowOf(scores).getNextStartedActivity()).setup().get();
        final ListView tasks = (ListView) daily.findViewById(R.id.lv_daily_tasks);
        idleUntil(() -> tasks.getAdapter().getCount() == 7);

        View checkIn = row(tasks, 3);
        assertEquals("签到", text(checkIn, R.id.tv_task_name));
        // A done task is expected to read "已完成" and have its button disabled, while row 5, sharing
        // the app, still reads "去做任务".
        assertEquals("已完成", text(checkIn, R.id.bt_task_run));
        assertFalse(checkIn.findViewById(R.id.bt_task_run).isEnabled());
        View shareApp = row(tasks, 5);
        assertEquals("分享APP", text(shareApp, R.id.tv_task_name));
        assertEquals("去做任务", text(shareApp, R.id.bt_task_run));
    }

    @Test
    public void sharingTheAppAddsItsPointsOnce() throws Exception {
        final String me = signIn("13600000005");
        server.addUser("13700000031", "pw", "张三");
        // The address book is expected to list exactly one contact, whose SMS goes to the user
        // added above; reading contacts needs the permission granted next.
        Robolectric.setupContentProvider(AccountSettingsTest.Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MyScoresActivity scores = openScores();
        row((ListView) scores.findViewById(R.id.lv_listview), 5).findViewById(R.id.bt_task_run).performClick();
        Intent toSettings = shadowOf(scores).getNextStartedActivity();
        // The share task is expected to open the settings screen flagged with share_app, which the
        // address-book path then relies on.
        assertTrue(toSettings.getBooleanExtra("share_app", false));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, toSettings).setup().get();
        settings.findViewById(R.id.re_address_book).performClick();
        AddressBookFriendsActivity book = Robolectric.buildActivity(AddressBookFriendsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        final RecyclerView contacts = (RecyclerView) book.findViewById(R.id.recycler_view);
        idleUntil(() -> contacts.getAdapter().getItemCount() == 1);

        // Two shares in a row: points are expected to be 10 after each, so the second share adds
        // nothing, yet My Points must be told to reload each time.
        for (int i = 0; i < 2; i++) {
            // The list is laid out again on each pass so that child 0 exists for its current data
            // before its button is clicked.
            contacts.measure(0, 0);
            contacts.layout(0, 0, 480, 800);
            contacts.getChildAt(0).findViewById(R.id.bt_add_frends).performClick();
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv1).performClick();
            assertEquals("13700000031", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getDestinationAddress());
            // the radio reports the message sent
            RuntimeEnvironment.getApplication().sendOrderedBroadcast(new Intent("SENT_SMS_ACTION"), null, null, null, Activity.RESULT_OK, null, null);
            // A final copy of the loop count is needed for the lambda to capture it.
            final int shares = i + 1;
            // the app has had the server's answer and reloaded My Points
            idleUntil(() -> server.points(me) == 10 && broadcasts("integralchageneui") == shares
                    && !ShadowDialog.getLatestDialog().isShowing());
        }
        assertEquals(10, server.points(me));
    }

    // ---------------------------------------------------------------- helpers

    private String signIn(String phone) {
        String uunum = server.addUser(phone, "pw" + phone, "积分用户");
        SPUtils.put(RuntimeEnvironment.getApplication(), "userinfos", new Gson().toJson(server.user(uunum)));
        DemoApplication.getInstance().setUid(uunum);
        return uunum;
    }

    private static MainActivity openMeTab() {
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.TAB_INDEX, 4);
        return Robolectric.buildActivity(MainActivity.class, tab).setup().get();
    }

    /** My points, opened from the Me tab's row. */
    private static MyScoresActivity openScores() throws InterruptedException {
        MainActivity main = openMeTab();
        main.findViewById(R.id.rl_me_integral).performClick();
        final MyScoresActivity scores = Robolectric.buildActivity(MyScoresActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        final ListView tasks = (ListView) scores.findViewById(R.id.lv_listview);
        idleUntil(() -> tasks.getAdapter().getCount() == 7);
        return scores;
    }

    /** The list's row as drawn on screen. */
    private static View row(ListView list, int position) {
        // An exact 480x2000 size leaves room for all seven rows, so each is created as a child
        // view.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // Children are indexed from the first visible row, so the position is made relative to it.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static int broadcasts(String action) {
        int n = 0;
        // Robolectric records every broadcast sent during the test, so this counts all sends of
        // the action so far, not only new ones.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            n += action.equals(sent.getAction()) ? 1 : 0;
        }
        return n;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A request from another device signed in as the same user. */
    private static void post(String name, String body) throws Exception {
        // The body is sent as given, with no encoding; an HTTP error status makes getInputStream
        // throw.
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/app/" + name + ".jhtml").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        // Reading the response makes the request complete before the test goes on; its content is
        // ignored.
        c.getInputStream().close();
    }
}

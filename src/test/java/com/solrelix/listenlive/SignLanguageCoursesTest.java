/*
 * Robolectric tests of the sign-language course screens, run against the server object inherited
 * from ServerTest. Each test signs a user in with signIn, builds the screen under test from an
 * Intent, waits with idleUntil for views that fill in later, and moves to the next screen by
 * reading the Intent Robolectric recorded for a click. Assertions cover what the screen shows
 * (text, visibility, player state, toasts) and also what the server stores, which reply and
 * lessonOfClass read back with form-encoded POSTs. Private fields of the screens, such as the
 * player and mWeiXinPay, are read through the reflective field helper.
 */
package com.solrelix.listenlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.MainActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvero.live.R;
import com.lorvero.live.ServerTest;
import com.solrelix.listenlive.activity.video.FeaturedSelectionActivity;
import com.solrelix.listenlive.activity.video.SignLanguageVideoDetailsALiYun;
import com.solrelix.listenlive.activity.video.SingleFearuredActivity;
import com.solrelix.listenlive.activity.video.SingleVideoCommentDetailsActivity;
import com.solrelix.listenlive.fragment.FragmentFactory;
import com.solrelix.listenlive.fragment.SignLanguageClassFragment;
import com.solrelix.listenlive.utils.SPUtils;
import com.solrelix.listenlive.widget.StarBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** I. Sign-language courses: categories, a category's classes, a class's courses, lessons, comments, rating, buying. */
@RunWith(RobolectricTestRunner.class)
public class SignLanguageCoursesTest extends ServerTest {

    @Before
    public void freshProcess() throws Exception {
        // FragmentFactory caches the arounds tab fragments in a static; a new app process starts without them.
        Field caches = FragmentFactory.class.getDeclaredField("mCaches");
        caches.setAccessible(true);
        ((SparseArrayCompat<?>) caches.get(null)).clear();
    }

    /**
     * Opens MainActivity directly on tab index 2, where the class-list fragment sits, and expects
     * exactly one category row; tapping its picture must start SingleFearuredActivity with the
     * category id and name as String extras.
     */
    @Test
    public void categoriesShowAndOpenTheirClasses() throws Exception {
        signIn("13800000300", "学手语");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.TAB_INDEX, 2);
        final MainActivity host = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The fragment and its view must both be non-null before the RecyclerView is looked up;
        // the rows are then awaited separately, since the list has no children until its adapter
        // is filled.
        idleUntil(() -> classTab(host) != null && classTab(host).getView() != null);
        final RecyclerView list = (RecyclerView) classTab(host).getView().findViewById(R.id.recyclerView);
        idleUntil(() -> list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());

        list.getChildAt(0).findViewById(R.id.sdv_imageview).performClick();
        // getNextStartedActivity returns the Intent the click recorded instead of launching it and
        // removes it from Robolectric's queue, so each call sees the next start.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SingleFearuredActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("category_id"));
        assertEquals("基础手语", next.getStringExtra("teach_name"));
    }

    @Test
    public void classesOfACategoryShowAndMoreListsAClassCourses() throws Exception {
        // Builds the classes screen directly with the same extras the first test saw being passed,
        // instead of reaching it through MainActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFearuredActivity.class)
                .putExtra("category_id", "1").putExtra("teach_name", "基础手语");
        SingleFearuredActivity classes = Robolectric.buildActivity(SingleFearuredActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) classes.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        // text() returns "" for an id missing under the root, so a missing TextView surfaces as a
        // failed assertion rather than a NullPointerException.
        assertEquals("基础手语", text(classes.getWindow().getDecorView(), R.id.tv_message_title));
        assertEquals("日常用语", text(row, R.id.tv_teach_name));
        assertEquals("问候", text(row, R.id.tv_teach_brief_one));
        assertEquals("免费", text(row, R.id.tv_teach_price_one));
        assertEquals("购物", text(row, R.id.tv_teach_brief_two));
        assertEquals("￥ 9.9", text(row, R.id.tv_teach_price_two));

        row.findViewById(R.id.tv_teach_more).performClick();
        Intent more = shadowOf(classes).getNextStartedActivity();
        assertEquals(FeaturedSelectionActivity.class.getName(), more.getComponent().getClassName());
        FeaturedSelectionActivity courses = Robolectric.buildActivity(FeaturedSelectionActivity.class, more).setup().get();
        final RecyclerView courseList = (RecyclerView) courses.findViewById(R.id.recyclerView);
        // Waits for more than one row because rows 0 and 1 are both read; row 1 is the paid
        // course, the one that carries a price.
        idleUntil(() -> courseList.getChildCount() > 1);
        assertEquals("日常用语", text(courses.getWindow().getDecorView(), R.id.tv_message_title));
        assertEquals("问候", text(courseList.getChildAt(0), R.id.tv_teach_subhead));
        assertEquals("购物", text(courseList.getChildAt(1), R.id.tv_teach_subhead));
        assertEquals("￥ 9.9", text(courseList.getChildAt(1), R.id.tv_teach_price));

        // The click goes to the whole row, not to a child view; the lesson Intent carries course
        // 11 and lesson 102, the same pair openLesson uses for the paid-lesson test.
        courseList.getChildAt(1).performClick();
        Intent lesson = shadowOf(courses).getNextStartedActivity();
        assertEquals(SignLanguageVideoDetailsALiYun.class.getName(), lesson.getComponent().getClassName());
        assertEquals("11", lesson.getStringExtra("course_id"));
        assertEquals("102", lesson.getStringExtra("tv_id"));
    }

    @Test
    public void aFreeLessonPlays() throws Exception {
        signIn("13800000301", "学手语");
        final SignLanguageVideoDetailsALiYun video = openLesson("101");
        assertEquals(View.GONE, video.findViewById(R.id.ll_video_toll_all).getVisibility());

        video.findViewById(R.id.iv_play_cover).performClick();
        idleUntil(() -> player(video).isPlaying());
        assertTrue(player(video).isPlaying());
        assertEquals(View.GONE, video.findViewById(R.id.rl_video_cover).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.progressbar).getVisibility());
        // lessonOfClass reads the server's record, not the screen; comparing with "1" works only
        // because the reply gives these values as JSON strings.
        assertEquals("1", lessonOfClass("101").get("learnedNumber"));
    }

    @Test
    public void aPaidLessonAsksToBuyStaysUnpaidAndIsRefused() throws Exception {
        String me = signIn("13800000302", "学手语");
        final SignLanguageVideoDetailsALiYun video = openLesson("102");
        assertEquals(View.VISIBLE, video.findViewById(R.id.ll_video_toll_all).getVisibility());
        assertEquals("￥ 9.9立即购买", text(video.getWindow().getDecorView(), R.id.tv_video_buy));

        video.findViewById(R.id.iv_play_cover).performClick();
        View buy = ShadowDialog.getLatestDialog().findViewById(R.id.umeng_update_id_ok);
        buy.performClick();
        // mWeiXinPay is null until the purchase step creates it, so the reflective read itself is
        // the wait condition; field() throws AssertionError if the class does not declare that
        // field.
        idleUntil(() -> field(video, "mWeiXinPay") != null);
        String order = (String) field(field(video, "mWeiXinPay"), "outTradeNo");
        assertFalse(order.isEmpty());

        // The test posts the payment notice and the lesson request to the server itself; Gson
        // turns every JSON number in a Map<String, Object> into a Double, hence the expected 1.0
        // and 210.0.
        assertEquals(1.0, reply("v2/wxPaySuccess", "orderId", order, "commodityType", "0").get("msgCode"));
        assertEquals(210.0, reply("v2/teachVideoClassHour", "course_id", "102", "class_id", "102", "uunum", me,
                "token", "").get("msgCode"));
        // Runs the main looper's pending tasks once, so anything the screen posted meanwhile has
        // run before its paywall and player are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, video.findViewById(R.id.ll_video_toll_all).getVisibility());
        assertFalse(player(video).isPlaying());
        assertEquals("1", lessonOfClass("102").get("purchase"));
    }

    @Test
    public void aCommentAndAReplyShowAndALikeCounts() throws Exception {
        signIn("13800000303", "学手语");
        final SignLanguageVideoDetailsALiYun video = openLesson("101");
        video.findViewById(R.id.rl_comment_edit).performClick();
        send("打得很清楚");
        final RecyclerView comments = (RecyclerView) video.findViewById(R.id.recycler_view_comment);
        // The new comment is expected at adapter position 1, so the count must exceed one;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, hence the
        // scroll and the second wait.
        idleUntil(() -> comments.getAdapter().getItemCount() > 1);
        comments.scrollToPosition(1);
        idleUntil(() -> comments.findViewHolderForAdapterPosition(1) != null);
        View row = comments.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("打得很清楚", text(row, R.id.tv_video_comment));
        assertEquals("学手语", text(row, R.id.tv_user_nickname));
        assertEquals("1条评论", text(video.getWindow().getDecorView(), R.id.tv_video_comment_number));

        row.findViewById(R.id.ll_comment_dianzan).performClick();
        final View liked = row;
        // After the like the counter must read "1" and the like button must be disabled, so this
        // row cannot send a second like.
        idleUntil(() -> "1".equals(text(liked, R.id.tv_comment_dianzan_number)));
        assertEquals("1", text(row, R.id.tv_comment_dianzan_number));
        assertFalse(row.findViewById(R.id.ll_comment_dianzan).isEnabled());

        row.findViewById(R.id.ll_comment_chat_all).performClick();
        Intent toThread = shadowOf(video).getNextStartedActivity();
        // The thread screen is built from the Intent the click recorded; its first reply row must
        // show the nickname and words just sent, and its header must count one comment.
        SingleVideoCommentDetailsActivity thread = Robolectric.buildActivity(SingleVideoCommentDetailsActivity.class, toThread).setup().get();
        assertEquals("打得很清楚", text(thread.getWindow().getDecorView(), R.id.tv_video_comment));
        thread.findViewById(R.id.rl_comment_edit).performClick();
        send("谢谢");
        final RecyclerView replies = (RecyclerView) thread.findViewById(R.id.recyclerview);
        idleUntil(() -> replies.getChildCount() > 0);
        assertEquals("学手语", text(replies.getChildAt(0), R.id.tv_name));
        assertEquals("谢谢", text(replies.getChildAt(0), R.id.tv_comment));
        assertEquals("已经有1条评论，快来说说你的感想吧", text(thread.getWindow().getDecorView(), R.id.tv_comment_number));
    }

    @Test
    public void ratingALessonTwiceIsRefusedTheSecondTime() throws Exception {
        signIn("13800000304", "学手语");
        SignLanguageVideoDetailsALiYun video = openLesson("101");
        for (String expected : new String[] {"评分成功..", "您已经评论过了.."}) {
            // Resetting clears the toast record, so getLatestToast is null again and the wait
            // below is satisfied only by this round's toast, not the first round's.
            ShadowToast.reset();
            video.findViewById(R.id.iv_video_scoring).performClick();
            // The rating dialog is a PopupWindow, so it is found as the application's latest
            // popup, not through ShadowDialog.
            View dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((StarBar) dialog.findViewById(R.id.starBar)).setStarMark(4);
            assertEquals("8.0分", ((TextView) dialog.findViewById(R.id.tv_scoring_num)).getText().toString());
            dialog.findViewById(R.id.bt_video_submit).performClick();
            idleUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
        }
        assertEquals("8.0", lessonOfClass("101").get("evaluate"));
    }

    // ------------------------------------------------------------------ helpers

    private static Fragment classTab(MainActivity main) {
        // Delegates to ArroundsTest.tab to find the MainActivity tab of this fragment class;
        // categoriesShowAndOpenTheirClasses treats a null result as not ready yet.
        return ArroundsTest.tab(main, SignLanguageClassFragment.class);
    }

    /**
     * Adds a server user whose password is "pw" plus the phone number, stores that user's JSON
     * under "userinfos" through SPUtils, sets the uid on DemoApplication, and returns the new
     * uunum.
     */
    private String signIn(String phone, String nickname) {
        String uunum = server.addUser(phone, "pw" + phone, nickname);
        SPUtils.put(RuntimeEnvironment.getApplication(), "userinfos", new Gson().toJson(server.user(uunum)));
        DemoApplication.getInstance().setUid(uunum);
        return uunum;
    }

    /**
     * Every lesson opened here belongs to course 11; the screen counts as loaded once
     * tv_teach_name has non-empty text, and text() also gives "" while that view is absent.
     */
    private SignLanguageVideoDetailsALiYun openLesson(String lessonId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignLanguageVideoDetailsALiYun.class)
                .putExtra("course_id", "11").putExtra("tv_id", lessonId);
        final SignLanguageVideoDetailsALiYun video = Robolectric.buildActivity(SignLanguageVideoDetailsALiYun.class, intent).setup().get();
        idleUntil(() -> !text(video.getWindow().getDecorView(), R.id.tv_teach_name).isEmpty());
        return video;
    }

    /** Types into the comment popup that is showing and sends it. */
    private static void send(String words) {
        // Robolectric gives null when no popup has been shown, so this must follow a click that
        // opened the comment popup.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.et_comment_text)).setText(words);
        pop.findViewById(R.id.bt_comment_send).performClick();
    }

    /** The screen's player (the Aliyun VOD stand-in). */
    private static AliyunVodPlayer player(Activity video) {
        return (AliyunVodPlayer) field(video, "aliyunVodPlayer");
    }

    /**
     * Looks only at fields declared on the object's own runtime class, not inherited ones, and
     * ignores access modifiers; a missing field or failed read becomes an AssertionError so tests
     * fail without declaring another checked exception.
     */
    private static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A view that is not a TextView throws ClassCastException; only a missing view gives "".
     */
    private static String text(View root, int id) {
        View v = root.findViewById(id);
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    /** A lesson as the class's course list gives it to me. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> lessonOfClass(String lessonId) throws Exception {
        // Asks for page 0, at most 10 entries, of category 11's course list and returns the entry
        // whose id equals lessonId; a lesson beyond the first ten, or an id given as a JSON number
        // (a Double after Gson), ends in AssertionError.
        Map<String, Object> data = (Map<String, Object>) reply("v2/getMoreCourseByClass", "category_id", "11",
                "index", "0", "pageSize", "10").get("data");
        for (Map<String, Object> l : (java.util.List<Map<String, Object>>) data.get("classList")) {
            if (lessonId.equals(l.get("id"))) {
                return l;
            }
        }
        throw new AssertionError("no lesson " + lessonId);
    }

    /**
     * Posts the params as a form body to name + ".jhtml" and returns the whole JSON reply as a Map
     * without checking msgCode, so callers assert the code themselves.
     */
    private static Map<String, Object> reply(String name, String... params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            // params alternate key and value, and an odd count fails with
            // ArrayIndexOutOfBoundsException; only values are URL-encoded, e.g. ("uunum", "a b",
            // "token", "") gives uunum=a+b&token=.
            body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/app/" + name + ".jhtml").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // With setDoOutput(true), HttpURLConnection sends the request as a POST; the body stream
        // is closed before getInputStream reads the reply.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        return new Gson().fromJson(new InputStreamReader(c.getInputStream(), "UTF-8"),
                new TypeToken<Map<String, Object>>() {
                }.getType());
    }
}

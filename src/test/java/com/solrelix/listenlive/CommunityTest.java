/*
 * Tests the community screens (feeds, post detail, compose, search, topics, notifications) by
 * acting as a user would. Before each test two users exist on the server and the test is signed in
 * as me; loginAs switches users by rewriting the stored user info and uid. Posts are either seeded
 * on the server or sent through the app's own HTTP client in publish, the way the compose screen
 * sends them. Rows are reached by forcing a fixed-size layout on each RecyclerView until the
 * requested position has a view holder. Results are checked both on screen and through the posts,
 * comments, likes, reports and follows the server records.
 */
package com.solrelix.listenlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.MainActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.google.gson.reflect.TypeToken;
import com.lorvero.live.R;
import com.lorvero.live.ServerTest;
import com.solrelix.listenlive.activity.DzCommunityGeneralActivity;
import com.solrelix.listenlive.activity.HotSearchActivity;
import com.solrelix.listenlive.activity.ImagePagerActivity;
import com.solrelix.listenlive.activity.NotifyFrendsActivity;
import com.solrelix.listenlive.activity.ScCommunityGeneralActivity;
import com.solrelix.listenlive.activity.SignLanguageActivity;
import com.solrelix.listenlive.activity.SignLanguageDetailsActivity;
import com.solrelix.listenlive.activity.SomeOneFriendsDetailsActivity;
import com.solrelix.listenlive.activity.TopicSocialActivity;
import com.solrelix.listenlive.activity.UpLoadProductActivity;
import com.solrelix.listenlive.activity.UserInfoDetailsActivity;
import com.solrelix.listenlive.bean.LiveFriendsFragmentBean;
import com.solrelix.listenlive.fragment.NewCommFragment;
import com.solrelix.listenlive.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The community screens (feeds, post detail, compose, search, topics, notifications) driven as a
 * user would, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest extends ServerTest {
    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    /**
     * uunum of the signed-in user, set before each test.
     */
    private String me;
    /**
     * uunum of the second user, who authors most of the seeded posts.
     */
    private String other;

    @Before
    public void users() {
        me = server.addUser("13900000001", "cred-me", "小明");
        other = server.addUser("13900000002", "cred-other", "小红");
        loginAs(me);
    }

    /** The state LoginActivity leaves after a login. */
    private void loginAs(String uunum) {
        // Only the uu_num field is written. Calling this again in the middle of a test is how a
        // test switches to the other user.
        SPUtils.put(RuntimeEnvironment.getApplication(), Constant.USERINFOS, "{\"uu_num\":\"" + uunum + "\"}");
        DemoApplication.getInstance().setUid(uunum);
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    private static RecyclerView list(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    /** The row of the list at an adapter position (after the header, if any), or null. */
    private static View row(final RecyclerView rv, final int position) throws InterruptedException {
        // Each check forces a measure and layout pass, so data that has just arrived is bound into
        // view holders. The position is an adapter position, header rows included.
        idleUntil(new Condition() {
            @Override
            public boolean done() {
                layout(rv);
                return rv.findViewHolderForAdapterPosition(position) != null;
            }
        });
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static void layout(View v) {
        // The 3000-pixel exact height lets several rows be laid out at once without any scrolling.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 3000);
    }

    private static int count(RecyclerView rv) {
        // 0 while no adapter is set. The count is the adapter's item count, so header and empty
        // views are included. notify's list, for example, counts 1 with no data.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View popup() {
        // Takes the most recent popup shown anywhere in the application, and fails the test if
        // none has been shown.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(pop);
        return pop.getContentView();
    }

    private static void waitText(final View parent, final int id, final String expected) throws InterruptedException {
        idleUntil(new Condition() {
            @Override
            public boolean done() {
                return expected.equals(text(parent, id));
            }
        });
        // Asserting again after the wait reports the actual text if the condition was never met.
        assertEquals(expected, text(parent, id));
    }

    /** A post sent as the compose screen sends it (its labels, and one picture when asked). */
    private void publish(String uunum, String content, String labels, boolean picture) throws Exception {
        List<File> files = new ArrayList<>();
        if (picture) {
            files.add(png());
        }
        final Response<?>[] reply = new Response<?>[1];
        // The picture count is sent as a string, for example "1" when one file is attached. The id
        // is derived from the content's hash, so the same content always gives the same id.
        DemoApplication.getMyHttp().addSoicalsFriendsNew(files, uunum, content, files.size() + "", "", "1", "0", "", "",
                "id-" + content.hashCode(), labels, new AdapterCallBack<Object>() {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        reply[0] = response;
                    }
                }, new TypeToken<Response<Object>>() {
                }.getType());
        idleUntil(new Condition() {
            @Override
            public boolean done() {
                return reply[0] != null;
            }
        });
        // The reply is held in a one-element array, so the anonymous callback can fill it. The
        // post must be accepted with msgCode 0.
        assertEquals(0, reply[0].getMsgCode());
    }

    private static File png() throws Exception {
        // The same cache file, sun.png, is rewritten with the decoded PNG bytes on every call.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sun.png");
        FileOutputStream out = new FileOutputStream(png);
        out.write(Base64.decode(PNG, Base64.DEFAULT));
        out.close();
        return png;
    }

    /** The latest feed (tab 0 of the main screen), once the server's pinned post is on its top. */
    private static RecyclerView latest(MainActivity main) throws InterruptedException {
        final RecyclerView rv = list(main, R.id.recyclerView);
        // The feed loads asynchronously. The wait ends only when the first item is the pinned
        // post, marked by social_top 1, which puts every other post at position 1 or later.
        idleUntil(() -> !posts(rv).isEmpty() && posts(rv).get(0).getSocial_top() == 1);
        return rv;
    }

    @SuppressWarnings("unchecked")
    private static List<LiveFriendsFragmentBean> posts(RecyclerView rv) {
        // Unchecked cast: the feed adapter is assumed to hold LiveFriendsFragmentBean items.
        // getData is its backing list, without headers or empty views.
        return ((BaseQuickAdapter<LiveFriendsFragmentBean, ?>) rv.getAdapter()).getData();
    }

    /** The first card of the latest feed below the pinned post. */
    private View firstCard() throws InterruptedException {
        // Opens a new main screen every time, so the card reflects the server's current posts.
        return row(latest(open(MainActivity.class, intent(MainActivity.class))), 1);
    }

    @Test
    public void postWithTextAndImageShowsAtTopOfLatestFeed() throws Exception {
        // An older post by the other user exists first. The new post must therefore be placed
        // above it, at position 1 just under the pinned post.
        server.addPost(other, "更早的动态");
        UpLoadProductActivity compose = open(UpLoadProductActivity.class, intent(UpLoadProductActivity.class));
        ((EditText) compose.findViewById(R.id.et_upload_product)).setText("今天天气很好");
        // the "add" cell, then 图片 in the popup opens the picker
        row(list(compose, R.id.recycler_view), 0).findViewById(R.id.fiv).performClick();
        // The first grid cell of the compose screen is the add cell, and the popup entry opens a
        // GET_CONTENT picker. Its result is then faked with the file Uri of a freshly written PNG.
        popup().findViewById(R.id.item_popupwindows_camera).performClick();
        Intent pick = shadowOf(compose).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(compose).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));

        // The compose screen finishing is taken as the post having been sent.
        compose.findViewById(R.id.iv_community_upload).performClick();
        final Activity c = compose;
        idleUntil(new Condition() {
            @Override
            public boolean done() {
                return c.isFinishing();
            }
        });
        assertTrue(compose.isFinishing());

        View card = firstCard();
        assertEquals("今天天气很好", text(card, R.id.tv_comm_content));
        // One picked picture is expected to give exactly one child in the card's image grid.
        assertEquals(1, ((ViewGroup) card.findViewById(R.id.iv_ngrid_layout)).getChildCount());
    }

    @Test
    public void commentAndReplyShowAndMyCommentCanBeDeleted() throws Exception {
        String post = server.addPost(me, "我的动态");
        // The other user comments on my post first, so the reply below has someone else's comment
        // to answer.
        loginAs(other);
        SomeOneFriendsDetailsActivity detail = open(SomeOneFriendsDetailsActivity.class,
                intent(SomeOneFriendsDetailsActivity.class).putExtra("socialId", post));
        comment(detail, "写得好");

        loginAs(me);
        detail = open(SomeOneFriendsDetailsActivity.class, intent(SomeOneFriendsDetailsActivity.class).putExtra("socialId", post));
        RecyclerView rv = list(detail, R.id.recycler_view);
        // Position 1 is the first comment under the post. As me, tapping the other user's comment
        // sets up a reply to it.
        row(rv, 1).performClick(); // 小红's comment: reply to it
        comment(detail, "谢谢");
        View reply = row(rv, 1);
        // The reply appears at position 1 above the earlier comment, so the newest comment comes
        // first. It is shown with the "回复@小红：" prefix.
        assertEquals("回复@小红：谢谢", text(reply, R.id.tv_item_content));
        assertEquals(2, server.comments(post).size());

        reply.performClick(); // my own comment: the delete popup
        popup().findViewById(R.id.item_popupwindows_delete).performClick();
        // The comment counter is expected to drop from 2 to 1 after the delete. The root view is
        // passed because waitText looks the id up under its parent argument.
        waitText(detail.findViewById(R.id.tv_community_num).getRootView(), R.id.tv_community_num, "1");
        assertEquals("写得好", text(row(rv, 1), R.id.tv_item_content));
        assertEquals(1, server.comments(post).size());
    }

    private void comment(SomeOneFriendsDetailsActivity detail, String text) throws InterruptedException {
        // The send bar is awaited before typing. The send button being enabled again after the
        // click is taken as the comment having been handled.
        final View bottom = detail.findViewById(R.id.rl_bottom);
        idleUntil(new Condition() {
            @Override
            public boolean done() {
                return bottom.getVisibility() == View.VISIBLE;
            }
        });
        ((EditText) detail.findViewById(R.id.et_sendmessage_someone)).setText(text);
        final View send = detail.findViewById(R.id.btn_send_someone);
        send.performClick();
        idleUntil(new Condition() {
            @Override
            public boolean done() {
                return send.isEnabled();
            }
        });
    }

    @Test
    public void likeAndUnlikeChangeCountAndLikers() throws Exception {
        String post = server.addPost(other, "点赞我");
        RecyclerView rv = latest(open(MainActivity.class, intent(MainActivity.class)));
        // The same like control toggles, so the first click likes and the second click unlikes.
        // The count is read from tv_comm_stime on the same card.
        row(rv, 1).findViewById(R.id.ll_dz_icon).performClick();
        waitCount(rv, "1");
        // The server side is checked through the likers screen: one liker after the like, none
        // after the unlike.
        assertEquals(1, likers(post));

        row(rv, 1).findViewById(R.id.ll_dz_icon).performClick();
        waitCount(rv, "0");
        assertEquals(0, likers(post));
    }

    /** The like count of the first card below the pinned post, once the list has redrawn it. */
    private static void waitCount(final RecyclerView rv, final String expected) throws InterruptedException {
        idleUntil(new Condition() {
            @Override
            public boolean done() {
                // The row is laid out again on every check, because the count label changes only
                // when the adapter rebinds position 1.
                layout(rv);
                RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(1);
                return holder != null && expected.equals(text(holder.itemView, R.id.tv_comm_stime));
            }
        });
        assertEquals(expected, text(row(rv, 1), R.id.tv_comm_stime));
    }

    /** The rows of the likers screen, as the detail's "more" opens it. */
    private int likers(String post) throws InterruptedException {
        final DzCommunityGeneralActivity dz = open(DzCommunityGeneralActivity.class,
                intent(DzCommunityGeneralActivity.class).putExtra("value", post));
        final RecyclerView rv = list(dz, R.id.recyclerView);
        idleUntil(new Condition() {
            @Override
            public boolean done() {
                // count can be met by an empty view alone, as at the end of the notifications
                // test. getData() then counts only real likers, so a post with no likes gives 0.
                return count(rv) > 0;
            }
        });
        return ((BaseQuickAdapter) rv.getAdapter()).getData().size();
    }

    @Test
    public void collectedPostShowsInMyCollections() throws Exception {
        server.addPost(other, "值得收藏");
        View card = firstCard();
        card.findViewById(R.id.ll_sc_icon).performClick();
        // In the collect popup, the item with id item_popupwindows_camera is the collect entry.
        popup().findViewById(R.id.item_popupwindows_camera).performClick(); // 收藏
        idleUntil(() -> "收藏成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        ScCommunityGeneralActivity sc = open(ScCommunityGeneralActivity.class, intent(ScCommunityGeneralActivity.class));
        assertEquals("值得收藏", text(row(list(sc, R.id.recyclerView), 0), R.id.tv_comm_content));
    }

    @Test
    public void deletingMyPostRemovesItFromTheFeed() throws Exception {
        server.addPost(me, "要删除的动态");
        final RecyclerView rv = latest(open(MainActivity.class, intent(MainActivity.class)));
        row(rv, 1).findViewById(R.id.ll_sc_icon).performClick();
        // For one's own post, the popup entry with id item_popupwindows_Photo deletes the post.
        popup().findViewById(R.id.item_popupwindows_Photo).performClick(); // 删除
        idleUntil(new Condition() {
            @Override
            public boolean done() {
                // After the delete only two rows remain in the feed, and the server holds no posts
                // from me.
                return count(rv) == 2;
            }
        });
        assertEquals(2, count(rv)); // the server's pinned post and advert
        assertEquals(0, server.posts(me).size());
    }

    @Test
    public void reportIsAccepted() throws Exception {
        String older = server.addPost(other, "更早的动态");
        String post = server.addPost(other, "不友善的动态");
        RecyclerView rv = latest(open(MainActivity.class, intent(MainActivity.class)));
        row(rv, 1).findViewById(R.id.ll_sc_icon).performClick();
        // For another user's post, the same popup entry reports the post and opens a reason list
        // dialog.
        popup().findViewById(R.id.item_popupwindows_Photo).performClick(); // 举报
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item index 2 is the third reason. It is sent as "3", because reasons are numbered from
        // one.
        shadowOf(dialog).clickOnItem(2); // 色情,暴力,血腥等
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(new Condition() {
            @Override
            public boolean done() {
                return server.reports().size() > 0 && org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null;
            }
        });
        // Each recorded report holds the post id at index 0 and the reason number at index 2.
        assertEquals(post, server.reports().get(0)[0]);
        assertEquals("3", server.reports().get(0)[2]);
        assertEquals("举报成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // the next report starts from the first reason, checked in its dialog
        row(rv, 2).findViewById(R.id.ll_sc_icon).performClick();
        // Position 2 is the older post, since newer posts come first. Confirming without choosing
        // a reason must send reason "1".
        popup().findViewById(R.id.item_popupwindows_Photo).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> server.reports().size() > 1);
        assertEquals(older, server.reports().get(1)[0]);
        assertEquals("1", server.reports().get(1)[2]);
    }

    @Test
    public void searchFindsPostByWordAndKeepsItInHistory() throws Exception {
        server.addPost(other, "周末去爬山吗");
        server.addPost(other, "今天吃什么");
        HotSearchActivity search = open(HotSearchActivity.class, intent(HotSearchActivity.class));
        ((EditText) search.findViewById(R.id.et_search_for)).setText("爬山");
        // The search runs when rl_search_for is clicked, and exactly one of the two posts matches
        // the word.
        search.findViewById(R.id.rl_search_for).performClick();
        RecyclerView rv = list(search, R.id.recycler_view);
        assertEquals("周末去爬山吗", text(row(rv, 0), R.id.tv_comm_content));
        assertEquals(1, count(rv));

        // A new search screen must list the last word as the first history entry.
        HotSearchActivity again = open(HotSearchActivity.class, intent(HotSearchActivity.class));
        ViewGroup history = (ViewGroup) again.findViewById(R.id.my_xcfl_location);
        assertEquals("爬山", ((TextView) history.getChildAt(0)).getText().toString());
    }

    @Test
    public void leavingSearchBeforeTheHotWordsArriveIsSafe() throws Exception {
        final ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The search screen is created and fully destroyed while this thread holds the server's
        // monitor.
        synchronized (server) { // the server answers once the screen is gone
            Robolectric.buildActivity(HotSearchActivity.class, intent(HotSearchActivity.class)).setup().pause().stop().destroy();
            main.idle();
        }
        // Once the lock is released, the test waits until work is queued on the main looper and
        // then runs it. The test passes if running that late work throws nothing.
        idleUntil(() -> !main.isIdle());
        main.idle();
    }

    @Test
    public void topicPageShowsItsPostsAndFollowStateChanges() throws Exception {
        // The post carries the label "#爬山#", which the topic page for 爬山 is expected to list.
        publish(other, "#爬山#周末一起去", "#爬山#", false);
        TopicSocialActivity topic = open(TopicSocialActivity.class, intent(TopicSocialActivity.class).putExtra("topic", "爬山"));
        assertEquals("#爬山#周末一起去", text(row(list(topic, R.id.recyclerView), 0), R.id.tv_comm_content));

        View care = topic.findViewById(R.id.tv_topic_care);
        care.performClick();
        // The follow button on the topic page toggles its text between 已关注 and +关注 as each request
        // completes.
        waitText(care.getRootView(), R.id.tv_topic_care, "已关注");
        care.performClick();
        waitText(care.getRootView(), R.id.tv_topic_care, "+关注");
    }

    @Test
    public void followShowsInNotificationsAndTapMarksItRead() throws Exception {
        server.addPost(other, "关注我吧");
        View card = firstCard();
        // The follow button on the card must record the follow on the server and show the success
        // toast.
        card.findViewById(R.id.iv_friends_gz).performClick();
        idleUntil(new Condition() {
            @Override
            public boolean done() {
                return server.follows(me, other) && "关注成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
        });

        loginAs(other);
        // This screen is opened and loaded before the notice is read. It is refreshed at the end
        // to check that a stale screen drops the notice.
        NotifyFrendsActivity earlier = open(NotifyFrendsActivity.class, intent(NotifyFrendsActivity.class));
        RecyclerView old = list(earlier, R.id.recyclerView);
        row(old, 0);
        NotifyFrendsActivity notify = open(NotifyFrendsActivity.class, intent(NotifyFrendsActivity.class));
        RecyclerView rv = list(notify, R.id.recyclerView);
        // Tapping the follow notice must open the follower's profile, passing the follower's
        // uunum.
        row(rv, 0).performClick();
        Intent profile = shadowOf(notify).getNextStartedActivity();
        assertEquals(UserInfoDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(me, profile.getStringExtra("uunum"));

        NotifyFrendsActivity again = open(NotifyFrendsActivity.class, intent(NotifyFrendsActivity.class));
        final RecyclerView rv2 = list(again, R.id.recyclerView);
        idleUntil(new Condition() {
            @Override
            public boolean done() {
                return count(rv2) > 0;
            }
        });
        // Once the notice has been read, a new screen shows no notices. Its count is still above 0
        // because the empty view counts as an item.
        assertEquals(0, ((BaseQuickAdapter) rv2.getAdapter()).getData().size());

        earlier.onRefresh(); // the screen opened before the notice was read, pulled down
        idleUntil(() -> ((BaseQuickAdapter) old.getAdapter()).getData().isEmpty());
        // After the refresh the data is empty, and the one remaining item is the empty view.
        assertEquals(1, count(old)); // the empty view
    }

    @Test
    public void postImageOpensInThePager() throws Exception {
        publish(other, "看图", "", true);
        View card = firstCard();
        ViewGroup grid = (ViewGroup) card.findViewById(R.id.iv_ngrid_layout);
        grid.getChildAt(0).performClick();
        Intent pager = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        // The viewer receives full media URLs, built from the uploaded path under /listenlives/.
        assertTrue(pager.getStringArrayListExtra("image_urls").get(0).startsWith("http://media.example/listenlives/"));
        ImagePagerActivity viewer = open(ImagePagerActivity.class, pager);
        // With a single image, the indicator reads "1/1".
        assertEquals("1/1", text(viewer.getWindow().getDecorView(), R.id.indicator));
    }

    @Test
    public void gifPickedIntoAPostShowsItsPackInTheViewer() throws Exception {
        SignLanguageDetailsActivity pack = open(SignLanguageDetailsActivity.class,
                intent(SignLanguageDetailsActivity.class).putExtra("face_id", "1"));
        // The pack detail screen must first offer 下载, and then show 已下载 after the click.
        waitText(pack.getWindow().getDecorView(), R.id.bt_face_down, "下载");
        pack.findViewById(R.id.bt_face_down).performClick();
        waitText(pack.getWindow().getDecorView(), R.id.bt_face_down, "已下载");

        UpLoadProductActivity compose = open(UpLoadProductActivity.class, intent(UpLoadProductActivity.class));
        row(list(compose, R.id.recycler_view), 0).findViewById(R.id.fiv).performClick();
        // In the compose popup, item_popupwindows_Photo opens the sign-language sticker picker.
        // The picker's result code and intent are then passed back to compose by hand.
        popup().findViewById(R.id.item_popupwindows_Photo).performClick(); // 手语表情
        Intent pick = shadowOf(compose).getNextStartedActivity();
        SignLanguageActivity picker = open(SignLanguageActivity.class, pick);
        row(list(picker, R.id.rv_recycler_view), 0).performClick(); // 你好
        shadowOf(compose).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        compose.findViewById(R.id.iv_community_upload).performClick();
        idleUntil(compose::isFinishing);

        ((ViewGroup) firstCard().findViewById(R.id.iv_ngrid_layout)).getChildAt(0).performClick();
        ImagePagerActivity viewer = open(ImagePagerActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The viewer shows the name of the pack the posted sticker belongs to.
        waitText(viewer.getWindow().getDecorView(), R.id.tv_face_name, "日常问候");
    }

    @Test
    public void postFromTheTopicPageIsCountedInTheTopic() throws Exception {
        publish(other, "#爬山#周末一起去", "#爬山#", false);
        TopicSocialActivity topic = open(TopicSocialActivity.class, intent(TopicSocialActivity.class).putExtra("topic", "爬山"));
        // The follow label appearing is used as the sign that the topic has loaded, before posting
        // from the page.
        waitText(topic.getWindow().getDecorView(), R.id.tv_topic_care, "+关注"); // the topic has loaded
        topic.findViewById(R.id.ll_post_friends).performClick();
        UpLoadProductActivity compose = open(UpLoadProductActivity.class, shadowOf(topic).getNextStartedActivity());
        ((EditText) compose.findViewById(R.id.et_upload_product)).append("我也去");
        // The text is appended, not set, so the topic text already in the field is kept and the
        // post reads "#爬山#我也去".
        compose.findViewById(R.id.iv_community_upload).performClick();
        idleUntil(compose::isFinishing);

        topic = open(TopicSocialActivity.class, intent(TopicSocialActivity.class).putExtra("topic", "爬山"));
        assertEquals("#爬山#我也去", text(row(list(topic, R.id.recyclerView), 0), R.id.tv_comm_content));
    }

    @Test
    public void recreatedMainScreenShowsEachTabOnce() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent(MainActivity.class)).setup();
        latest(controller.get());
        controller.get().findViewById(R.id.tv_tab_hot).performClick();
        controller.get().findViewById(R.id.tv_tab_around).performClick();
        idleUntil(() -> controller.get().findViewById(R.id.vp_viewpager) != null
                && ((ViewPager) controller.get().findViewById(R.id.vp_viewpager)).getAdapter() != null);
        // The screen is recreated after all three tabs have been visited. Each tab fragment must
        // appear exactly once, and only NewCommFragment may be shown.
        controller.recreate(); // as on rotation
        List<String> tabs = new ArrayList<>();
        List<String> shown = new ArrayList<>();
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            tabs.add(f.getClass().getSimpleName());
            if (!f.isHidden()) {
                shown.add(f.getClass().getSimpleName());
            }
        }
        assertEquals(Arrays.asList("NewCommFragment", "HotFragment", "AroundThingFragment"), tabs);
        assertEquals(Arrays.asList("NewCommFragment"), shown);
    }

    @Test
    public void pinnedPostShowsOnceOnTopOfLatestAlsoAfterARefresh() throws Exception {
        MainActivity main = open(MainActivity.class, intent(MainActivity.class));
        final RecyclerView rv = latest(main);
        assertEquals("欢迎来到声活圈，发布动态请文明友善", text(row(rv, 0), R.id.tv_comm_content));

        server.addPost(other, "刷新出来的动态");
        // onRefresh is called directly on the latest feed's fragment.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewCommFragment) {
                ((NewCommFragment) f).onRefresh(); // what pulling the list down calls
            }
        }
        idleUntil(() -> posts(rv).size() > 1 && posts(rv).get(0).getSocial_top() == 1
                && "刷新出来的动态".equals(posts(rv).get(1).getSocial_content()));
        assertEquals("刷新出来的动态", posts(rv).get(1).getSocial_content());
        // Adds up social_top over every post in the list. A total of 1 means the refresh did not
        // add a second pinned copy.
        int pinned = 0;
        for (LiveFriendsFragmentBean post : posts(rv)) {
            pinned += post.getSocial_top();
        }
        assertEquals(1, pinned);

        // its avatar opens the operator's page, whose posts are the pinned one and no advert
        row(rv, 0).findViewById(R.id.sdv_head_icon).performClick();
        // The pinned post's avatar opens the author's page. There, exactly one item, the pinned
        // post, is expected, with no extra row.
        UserInfoDetailsActivity page = open(UserInfoDetailsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RecyclerView posts = list(page, R.id.recyclerView);
        assertEquals("欢迎来到声活圈，发布动态请文明友善", text(row(posts, 0), R.id.tv_comm_content));
        assertEquals(1, count(posts));
    }
}

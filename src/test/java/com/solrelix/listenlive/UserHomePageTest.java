/*
 * Robolectric tests of a user's home page, of following and unfollowing, and of my own cover and
 * photo wall, run against the server inherited from ServerTest. Data is set up on server directly,
 * through the app's own HTTP client, and through call, which posts form-encoded requests and
 * insists on msgCode 0. signIn makes the app act as a new user, openHomePage builds
 * UserInfoDetailsActivity for a uunum, and list and items read each page fragment's recyclerView.
 * Picking an image is simulated by picture, which writes a small PNG, and pick, which answers the
 * activity's pending startActivityForResult with that file's Uri.
 */
package com.solrelix.listenlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvero.live.R;
import com.lorvero.live.ServerTest;
import com.solrelix.listenlive.activity.FsCommunityGeneralActivity;
import com.solrelix.listenlive.activity.GzCommunityGeneralActivity;
import com.solrelix.listenlive.activity.ImagePagerActivity;
import com.solrelix.listenlive.activity.UserInfoDetailsActivity;
import com.solrelix.listenlive.bean.FSGeneralSignerBean;
import com.solrelix.listenlive.fragment.UserInfosContentFragment;
import com.solrelix.listenlive.fragment.UserInfosPhotoFragment;
import com.solrelix.listenlive.fragment.UserInfosTopicFragment;
import com.solrelix.listenlive.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/** E. Me and profiles: a user's home page, follows, my cover and my photo wall. */
@RunWith(RobolectricTestRunner.class)
public class UserHomePageTest extends ServerTest {

    /**
     * Gives another user one post, one followed topic and one wall photo, then signs in as someone
     * else and opens the other user's page; each of the three fragments must report exactly one
     * item.
     */
    @Test
    public void aUsersHomePageShowsTheirPostsPhotosAndTopics() throws Exception {
        String other = server.addUser("13800000013", "pw", "小刚");
        server.addPost(other, "今天学了#手语#");
        // getUserLabel's data map holds the topic id that addAttentionService needs, so the two
        // calls must come in this order.
        String topicId = (String) call("v2/getUserLabel", "label", "手语", "uuNum", other).get("id");
        call("v2/addAttentionService", "id", topicId, "uuNum", other);
        // A one-element array lets the anonymous callback record the result, since a captured
        // local must be effectively final; only a reply with msgCode 0 counts, and signing in
        // waits for it.
        final boolean[] added = {false};
        DemoApplication.getMyHttp().getAddSocialUserImage(Collections.singletonList(picture("wall.png")), other, "0",
                new AdapterCallBack<Object>() {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        added[0] = response.getMsgCode() == 0;
                    }
                }, new TypeToken<Response<Object>>() {
                }.getType());
        idleUntil(() -> added[0]);
        signIn("13800000003", "小明");

        final UserInfoDetailsActivity page = openHomePage(other);
        // items() gives -1 until a fragment's list and adapter exist, so this condition stays
        // false until all three lists are filled.
        idleUntil(() -> items(page, UserInfosContentFragment.class) == 1
                && items(page, UserInfosPhotoFragment.class) == 1 && items(page, UserInfosTopicFragment.class) == 1);
        assertEquals("小刚", ((TextView) page.findViewById(R.id.tv_user_nickname)).getText().toString());
        assertTrue(text(list(page, UserInfosContentFragment.class), R.id.tv_comm_content).contains("今天学了"));
        assertEquals(1, items(page, UserInfosPhotoFragment.class));
        assertEquals("手语", text(list(page, UserInfosTopicFragment.class), R.id.tv_topic_name));
    }

    @Test
    public void followAndUnfollowChangeBothUsersCountsAndLists() throws Exception {
        final String me = signIn("13800000004", "小明");
        final String other = server.addUser("13800000014", "pw", "小刚");

        final UserInfoDetailsActivity page = openHomePage(other);
        // the button stands in the layout before the profile has loaded and given it its listener
        idleUntil(() -> "小刚".equals(((TextView) page.findViewById(R.id.tv_user_nickname)).getText().toString()));
        page.findViewById(R.id.iv_add_gz).performClick();
        // After the follow, tv_fs_num on their page and tv_gz_num on mine must each read 1, and
        // server.follows must confirm the relation.
        idleUntil(() -> "1".equals(((TextView) page.findViewById(R.id.tv_fs_num)).getText().toString()));
        assertTrue(server.follows(me, other));
        final UserInfoDetailsActivity mine = openHomePage(me);
        idleUntil(() -> "1".equals(((TextView) mine.findViewById(R.id.tv_gz_num)).getText().toString()));

        Intent fans = new Intent(RuntimeEnvironment.getApplication(), FsCommunityGeneralActivity.class).putExtra("value", other);
        final FsCommunityGeneralActivity fansList = Robolectric.buildActivity(FsCommunityGeneralActivity.class, fans).setup().get();
        // Both list screens take a user's number in the "value" extra; adapter data is read as
        // FSGeneralSignerBean, and the other user's fans must be exactly me.
        idleUntil(() -> adapter(fansList).getData().size() == 1);
        assertEquals(me, ((FSGeneralSignerBean) adapter(fansList).getData().get(0)).getUu_num());

        Intent following = new Intent(RuntimeEnvironment.getApplication(), GzCommunityGeneralActivity.class).putExtra("value", me);
        final GzCommunityGeneralActivity followingList = Robolectric.buildActivity(GzCommunityGeneralActivity.class, following).setup().get();
        idleUntil(() -> adapter(followingList).getData().size() == 1);
        RecyclerView rv = followingList.findViewById(R.id.recyclerView);
        // The button on the first row of my following list undoes the follow; the wait is on that
        // row's bean turning isIsAttention false, after which the server must no longer hold the
        // relation.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_button_add).performClick();
        idleUntil(() -> !((FSGeneralSignerBean) adapter(followingList).getData().get(0)).isIsAttention());
        assertFalse(server.follows(me, other));

        // A new page is built instead of reusing page, and the wait needs both the 0 count and the
        // follow button shown again.
        final UserInfoDetailsActivity again = openHomePage(other);
        idleUntil(() -> "0".equals(((TextView) again.findViewById(R.id.tv_fs_num)).getText().toString())
                && again.findViewById(R.id.iv_add_gz).getVisibility() == View.VISIBLE);
        assertEquals("0", ((TextView) again.findViewById(R.id.tv_fs_num)).getText().toString());
    }

    @Test
    public void aNewCoverPickedIsStored() throws Exception {
        final String me = signIn("13800000005", "小明");
        final Object before = server.user(me).get("backImage");
        final UserInfoDetailsActivity page = openHomePage(me);
        // The wait ends once the user-number line shows this user's number, so the profile has
        // been shown before rl_head_title is clicked.
        idleUntil(() -> ("用户号:" + me).equals(((TextView) page.findViewById(R.id.tv_user_num)).getText().toString()));

        page.findViewById(R.id.rl_head_title).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_save).performClick();
        pick(page, picture("cover.png"));
        // The dialog showing right after the pick is taken as the upload's; the condition below
        // then needs a later dialog that is no longer showing.
        final Dialog uploading = ShadowDialog.getLatestDialog();
        // stored, and the page has reloaded the profile with it (the reload's own dialog is closed)
        idleUntil(() -> !String.valueOf(before).equals(String.valueOf(server.user(me).get("backImage")))
                && ShadowDialog.getLatestDialog() != uploading && !ShadowDialog.getLatestDialog().isShowing());
        Object cover = server.user(me).get("backImage");
        assertNotEquals(String.valueOf(before), String.valueOf(cover));
        assertTrue(String.valueOf(cover).length() > 0);
    }

    @Test
    public void aPhotoAddedToMyWallShowsAndCanBeDeleted() throws Exception {
        String me = signIn("13800000006", "小明");
        final UserInfoDetailsActivity page = openHomePage(me);
        idleUntil(() -> items(page, UserInfosPhotoFragment.class) == 1);

        RecyclerView wall = list(page, UserInfosPhotoFragment.class);
        final SimpleDraweeView addTile = wall.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sdv_imageview);
        idleUntil(() -> addTile.getHierarchy().hasImage()); // the add picture, by the number the adapter names
        assertTrue(addTile.getHierarchy().hasImage());
        addTile.performClick();
        pick(page, picture("photo.png"));
        idleUntil(() -> items(page, UserInfosPhotoFragment.class) == 2);
        assertEquals(2, items(page, UserInfosPhotoFragment.class));

        idleUntil(() -> wall.findViewHolderForAdapterPosition(1) != null);
        // The photo just added sits at position 1, after the add tile; its delete button opens an
        // AlertDialog whose OK button, found through the dialog's window, confirms the delete.
        wall.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bt_del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.umeng_update_id_ok).performClick();
        idleUntil(() -> items(page, UserInfosPhotoFragment.class) == 1);
        assertEquals(1, items(page, UserInfosPhotoFragment.class));
    }

    @Test
    public void aPhotoTappedOnMyWallOpensInTheViewer() throws Exception {
        String me = signIn("13800000007", "小明");
        final UserInfoDetailsActivity page = openHomePage(me);
        idleUntil(() -> items(page, UserInfosPhotoFragment.class) == 1);
        RecyclerView wall = list(page, UserInfosPhotoFragment.class);
        // Each pass taps the add tile and picks a file; count equals n, so the wall must reach n
        // items (2, then 3) and its last row, at n - 1, must be laid out before the next tap.
        for (int n = 2; n <= 3; n++) { // two photos after the add tile
            wall.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sdv_imageview).performClick();
            pick(page, picture("photo" + n + ".png"));
            final int count = n;
            idleUntil(() -> items(page, UserInfosPhotoFragment.class) == count && wall.findViewHolderForAdapterPosition(count - 1) != null);
        }
        wall.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sdv_imageview).performClick();
        Intent toViewer = shadowOf(page).getNextStartedActivity();
        ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, toViewer).setup().get();
        // Idling lets the viewer run what it posted before the indicator is read. Position 1 is
        // the first of two photos, so 1/2 shows that the add tile is not counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("1/2", ((TextView) viewer.findViewById(R.id.indicator)).getText().toString());
        // The viewer's first fragment holds the image URL in its "url" argument; the URL itself is
        // the failure message.
        String shown = viewer.getSupportFragmentManager().getFragments().get(0).getArguments().getString("url");
        assertTrue(shown, shown.startsWith("http://") && shown.contains("/listenlives/"));
    }

    // ---------------------------------------------------------------- helpers

    private String signIn(String phone, String nickname) {
        // Adds a server user whose password is "pw" plus the phone number, stores its JSON under
        // "userinfos" through SPUtils, sets the uid on DemoApplication and returns the new uunum.
        String uunum = server.addUser(phone, "pw" + phone, nickname);
        SPUtils.put(RuntimeEnvironment.getApplication(), "userinfos", new Gson().toJson(server.user(uunum)));
        DemoApplication.getInstance().setUid(uunum);
        return uunum;
    }

    /**
     * Only builds and sets up the screen for the given uunum; callers wait for its views before
     * reading them.
     */
    static UserInfoDetailsActivity openHomePage(String uunum) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoDetailsActivity.class).putExtra("uunum", uunum);
        return Robolectric.buildActivity(UserInfoDetailsActivity.class, intent).setup().get();
    }

    /**
     * Fails the test unless msgCode is 0 (Gson gives numbers as Double, hence 0.0) and returns
     * data only when it is a JSON object; an array, a string or no data gives null.
     */
    private static Map<String, Object> call(String name, String... params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/app/" + name + ".jhtml").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        Map<String, Object> reply = new Gson().fromJson(new InputStreamReader(c.getInputStream(), "UTF-8"),
                new TypeToken<Map<String, Object>>() {
                }.getType());
        assertEquals(0.0, reply.get("msgCode"));
        Object data = reply.get("data");
        return data instanceof Map ? (Map<String, Object>) data : null;
    }

    /**
     * Writes a 16 by 16 single-colour PNG under name in the app's cache directory, replacing any
     * file of that name; quality 100 has no effect on lossless PNG.
     */
    private static File picture(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Takes, and removes, the activity's pending startActivityForResult request and answers it
     * with RESULT_OK and a file Uri as data; it must follow the click that started the picker, or
     * the lookup gives null and this throws.
     */
    private static void pick(Activity activity, File file) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Returns the recyclerView of the first fragment of that type whose view exists, or null while
     * none has one.
     */
    private static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    private static int items(FragmentActivity activity, Class<? extends Fragment> type) {
        RecyclerView rv = list(activity, type);
        // -1 never equals a real count, so wait conditions on it stay false; otherwise this is the
        // BaseQuickAdapter's data size, which can exceed the RecyclerView's child count.
        return rv == null || rv.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity activity) {
        // For list screens that are not built from fragments; the cast assumes a BaseQuickAdapter
        // on the activity's own recyclerView.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
    }

    private static String text(View root, int id) {
        // Given a RecyclerView, reads from the row at adapter position 0, which must be laid out
        // or this throws; any other root is searched directly.
        View v = root instanceof RecyclerView ? ((RecyclerView) root).findViewHolderForAdapterPosition(0).itemView : root;
        return ((TextView) v.findViewById(id)).getText().toString();
    }

}

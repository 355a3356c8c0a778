/*
 * Drives the 身边事 screens under Robolectric as a signed-in user. Each test first registers a user
 * on the test server and stores its record in SPUtils and the application's uid. It then opens
 * MainActivity on that tab, or opens one of the web or search activities directly. Lists are read
 * through the tab fragments' RecyclerViews once idleUntil sees the awaited data. Likes and share
 * counts are checked by posting form requests straight to the server API through call. QR images
 * are drawn with ZXing, uploaded to the user's photo wall and long-pressed inside a WebView to
 * exercise the image sheet.
 */
package com.solrelix.listenlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.MainActivity;
import com.easemob.chatuidemo.response.AdapterCallBack;
import com.easemob.chatuidemo.response.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorvero.live.R;
import com.lorvero.live.ServerTest;
import com.solrelix.listenlive.activity.ArroundsBannerWebActivity;
import com.solrelix.listenlive.activity.ArroundsHotSearchActivity;
import com.solrelix.listenlive.activity.ArroundsWebActivity;
import com.solrelix.listenlive.bean.ArroundsGeneralBean;
import com.solrelix.listenlive.fragment.AroundThingFragment;
import com.solrelix.listenlive.fragment.ArroundsGeneralFragment;
import com.solrelix.listenlive.fragment.ArroundsVideoFragment;
import com.solrelix.listenlive.fragment.FragmentFactory;
import com.solrelix.listenlive.utils.SPUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** G. Arounds (身边事): tabs, activities and banners, videos, detail pages, QR codes, search. */
@RunWith(RobolectricTestRunner.class)
public class ArroundsTest extends ServerTest {

    /**
     * Runs before each test. The cached tab fragments are emptied so the activity built in the
     * test creates its own. setAccessible lets the test reach the field whatever its modifier.
     * get(null) works because the field is static. clear() empties the SparseArrayCompat in place.
     */
    @Before
    public void freshProcess() throws Exception {
        // FragmentFactory caches the tab fragments in a static; a new app process starts without them.
        Field caches = FragmentFactory.class.getDeclaredField("mCaches");
        caches.setAccessible(true);
        ((SparseArrayCompat<?>) caches.get(null)).clear();
    }

    @Test
    public void theArroundsTabShowsTheServersTabs() throws Exception {
        signIn("13800000031");
        MainActivity main = openArrounds();
        final View indicator = main.findViewById(R.id.mi_indicator);
        // The tab labels come from the server, so the test waits until the indicator holds exactly
        // three TextViews before checking their order.
        idleUntil(() -> texts(indicator).size() == 3);
        assertEquals(Arrays.asList("活动", "视频", "手语课堂"), texts(indicator));
    }

    @Test
    public void theActivityTabListsActivitiesWithTheBanner() throws Exception {
        signIn("13800000032");
        final RecyclerView list = list(openArrounds(), ArroundsGeneralFragment.class);
        // The list fills asynchronously, so the test waits for one known activity title before it
        // asserts anything.
        idleUntil(() -> texts(list).contains("周末手语角开放日"));
        // texts walks every child view of the RecyclerView, header views included, so the banner's
        // text is found here along with the rows.
        assertTrue(texts(list).contains("手语角开放日"));
        for (final String title : Arrays.asList("周末手语角开放日", "聋人公益徒步", "手语歌曲比赛")) {
            // row scrolls to the title and returns null until the RecyclerView has laid that
            // position out, so each title is awaited on its own.
            idleUntil(() -> row(list, title) != null);
            assertEquals(title, ((TextView) row(list, title).findViewById(R.id.tv_item_title)).getText().toString());
        }
    }

    @Test
    public void aVideoPlaysAndALikeCounts() throws Exception {
        signIn("13800000033");
        // Makes the shadow ConnectivityManager report a connected Wi-Fi network, so any code that
        // asks the system for the active network during playback finds a live one.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        final RecyclerView list = list(openArrounds(), ArroundsVideoFragment.class);
        // The video tab is expected to hold two videos. The wait also covers the first view holder
        // being bound, because its itemView is used straight after.
        idleUntil(() -> adapter(list).getData().size() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        final View row = list.findViewHolderForAdapterPosition(0).itemView;
        JCVideoPlayerStandard player = row.findViewById(R.id.videoplayer);
        player.startButton.performClick();
        assertEquals("http://media.example/listenlives/static/video/hello.mp4", player.url);
        // Clicking start is checked to set the player's url to the server's media path and to move
        // it to the preparing state.
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);

        row.findViewById(R.id.rl_arround_dz).performClick();
        // The like request is asynchronous, so the test waits for the count label on the same row
        // to read "1".
        idleUntil(() -> "1".equals(((TextView) row.findViewById(R.id.tv_item_dz)).getText().toString()));
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_item_dz)).getText().toString());
        // Reads the first video of page 0, with 10 per page, for navigation id "2" straight from
        // the server. Gson turns JSON numbers into Double, so one like comes back as 1.0.
        Map<?, ?> video = (Map<?, ?>) ((List<?>) ((Map<?, ?>) call("_getActivityVideoList", "naviId", "2", "index", "0",
                "pageSize", "10").get("data")).get("list")).get(0);
        assertEquals(1.0, ((Map<?, ?>) video.get("activityCount")).get("dianzan_num"));
    }

    @Test
    public void anActivityOpensItsPageWithTheUsersNumber() throws Exception {
        // The uunum returned here is expected as the uunum query parameter of the detail page URL.
        String me = signIn("13800000034");
        MainActivity main = openArrounds();
        final RecyclerView list = list(main, ArroundsGeneralFragment.class);
        idleUntil(() -> row(list, "聋人公益徒步") != null);
        row(list, "聋人公益徒步").performClick();

        // Robolectric records the started intent instead of launching it. The test therefore
        // builds ArroundsWebActivity itself from that same intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ArroundsWebActivity.class.getName(), next.getComponent().getClassName());
        ArroundsWebActivity page = Robolectric.buildActivity(ArroundsWebActivity.class, next).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        // The walk is the second activity, with id 2. With uunum 123 the expected URL would be
        // ...activity-detail.jhtml?a_id=2&uunum=123.
        assertEquals("http://app-host.example/listenlives/activity-detail.jhtml?a_id=2&uunum=" + me,
                shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Native graphics give real pixel storage, so the pixels qrCode sets survive PNG compression
     * and can be read back from the uploaded image.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aQrCodeImageInAPageIsDecoded() throws Exception {
        String me = signIn("13800000036");
        String link = "http://media.example/listenlives/activity-detail.jhtml?a_id=3";
        // upload returns a path relative to /listenlives/, so the media host prefix is added here.
        final String imageUrl = "http://media.example/listenlives/" + upload(me, qrCode(link));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArroundsWebActivity.class)
                .putExtra("id", "3").putExtra("title", "手语歌曲比赛")
                .putExtra("WEBURL", "http://app-host.example/listenlives/activity-detail.jhtml?a_id=3&uunum=" + me);
        ArroundsWebActivity page = Robolectric.buildActivity(ArroundsWebActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        // The WebView is made to report that the long-press hit an image at imageUrl. The page's
        // long-click listener is then invoked directly, because no touch events are dispatched.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, imageUrl));
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        // The sheet is awaited rather than read at once, because it may be shown only after
        // background work on the image.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // A visible QR entry row is what this test takes as the image having been recognised as a
        // code. Clicking it must start an ACTION_VIEW intent whose data is exactly the encoded
        // link.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_item_code).getVisibility());
        sheet.findViewById(R.id.item_code).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getDataString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anImageWithAStyleSuffixIsSavedFromItsSheet() throws Exception {
        String me = signIn("13800000038");
        // The suffix is an image-style query. Its last segment, h150_w150, becomes the name of the
        // saved file checked below.
        String imageUrl = "http://media.example/listenlives/" + upload(me, qrCode("手语角"))
                + "?x-oss-process=style/h150_w150";
        // For the URL above, the file is expected at picture/h150_w150.png under external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "picture/h150_w150.png");
        // The same long-press and save flow is checked once in each of the two web activities.
        for (Class<? extends Activity> type : Arrays.asList(ArroundsWebActivity.class, ArroundsBannerWebActivity.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("id", "3")
                    .putExtra("WEBURL", "http://app-host.example/listenlives/activity-detail.jhtml?a_id=3&uunum=" + me);
            WebView web = Robolectric.buildActivity(type, intent).setup().get().findViewById(R.id.web_view);
            // The popup shown before the long-press is remembered, so that on the second pass the
            // wait ends only when a new popup replaces the first one.
            final PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, imageUrl));
            shadowOf(web).getOnLongClickListener().onLongClick(web);
            idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.item_save).performClick();
            assertEquals(type.getSimpleName(), "保存图片成功", ShadowToast.getTextOfLatestToast());
            // delete() returns true only if the file existed. It therefore confirms the save and
            // also removes the file, so the next pass cannot pass on a stale file.
            assertTrue(type.getSimpleName(), saved.delete());
        }
    }

    @Test
    public void searchingFindsAnActivityByAWord() throws Exception {
        signIn("13800000037");
        ArroundsHotSearchActivity search = Robolectric.buildActivity(ArroundsHotSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search_for)).setText("徒步");
        // The search runs when rl_search_for is clicked, with the word typed into et_search_for.
        // Exactly one matching activity is expected.
        search.findViewById(R.id.rl_search_for).performClick();
        final RecyclerView list = search.findViewById(R.id.recycler_view);
        idleUntil(() -> adapter(list).getData().size() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(Collections.singletonList("聋人公益徒步"),
                Collections.singletonList(((TextView) list.findViewHolderForAdapterPosition(0).itemView
                        .findViewById(R.id.tv_item_title)).getText().toString()));
    }

    private String signIn(String phone) {
        // Each test passes its own phone number, so each one signs in as a new user whose password
        // is "pw" followed by the phone number.
        String uunum = server.addUser(phone, "pw" + phone, "小明");
        // The server's full user record, serialised by Gson, is stored under "userinfos", and the
        // uid is set on the application. The screens opened afterwards run as this user.
        SPUtils.put(RuntimeEnvironment.getApplication(), "userinfos", new Gson().toJson(server.user(uunum)));
        DemoApplication.getInstance().setUid(uunum);
        return uunum;
    }

    private static MainActivity openArrounds() {
        // Tab index 2 is the third main tab. That is AroundThingFragment, after NewCommFragment
        // and HotFragment, in the order recreatedMainScreenShowsEachTabOnce checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.TAB_INDEX, 2);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static RecyclerView list(final MainActivity main, final Class<? extends Fragment> type) throws Exception {
        // The fragment exists before its view is created, so both are awaited before recyclerView
        // is looked up inside it.
        idleUntil(() -> tab(main, type) != null && tab(main, type).getView() != null);
        return tab(main, type).getView().findViewById(R.id.recyclerView);
    }

    /** A page of the 身边事 tab's pager, which AroundThingFragment keeps in its own fragment manager. */
    static Fragment tab(MainActivity main, Class<? extends Fragment> type) {
        // The pages are searched only inside AroundThingFragment's child fragment manager. The
        // first page of the requested class is returned, or null while none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AroundThingFragment) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(page)) {
                        return page;
                    }
                }
            }
        }
        return null;
    }

    private static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    /** Scrolls the list to the activity's row; the row, or null while it isn't there. */
    private static View row(RecyclerView list, String title) {
        List<?> data = adapter(list).getData();
        for (int i = 0; i < data.size(); i++) {
            if (title.equals(((ArroundsGeneralBean) data.get(i)).getTitle())) {
                // BaseQuickAdapter positions count header views first. With one header, the item
                // at data index 2 sits at adapter position 3.
                int position = adapter(list).getHeaderLayoutCount() + i;
                // Scrolling lets the row be laid out. findViewHolderForAdapterPosition gives null
                // until that happens, which is why callers poll this method.
                list.scrollToPosition(position);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }

    /** The texts of every TextView under the view, in layout order. */
    private static List<String> texts(View view) {
        // The walk is depth-first in child order. Any TextView subclass, such as EditText or
        // Button, is included. A TextView is not a ViewGroup, so the walk stops there.
        List<String> out = new ArrayList<String>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static File qrCode(String text) throws Exception {
        // Draws a 200 by 200 QR code. Set modules become opaque black pixels and all other pixels
        // become opaque white.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        // The same cache file, qr.png, is overwritten on every call.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Puts the picture on the user's photo wall and returns its path under /listenlives/. */
    private static String upload(String me, File picture) throws Exception {
        // A one-element array lets the anonymous callback hand back its result. It turns true only
        // when the server answers with msgCode 0.
        final boolean[] added = {false};
        DemoApplication.getMyHttp().getAddSocialUserImage(Collections.singletonList(picture), me, "0",
                new AdapterCallBack<Object>() {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        added[0] = response.getMsgCode() == 0;
                    }
                }, new TypeToken<Response<Object>>() {
                }.getType());
        idleUntil(() -> added[0]);
        // The user is new, so the upload just made is expected to be the first entry of the photo
        // wall list.
        List<?> photos = (List<?>) ((Map<?, ?>) call("v2/getSocialUserImage", "uuNum", me).get("data")).get("list");
        return (String) ((Map<?, ?>) photos.get(0)).get("imageUrl");
    }

    private static Map<String, Object> call(String name, String... params) throws Exception {
        // params are name and value pairs: even indexes are names and odd indexes are values. Only
        // the values are URL-encoded, so ("uuNum", "42") becomes uuNum=42. An odd count of params
        // throws ArrayIndexOutOfBoundsException.
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/app/" + name + ".jhtml").openConnection();
        // setDoOutput(true) makes HttpURLConnection send a POST, with the form body as the request
        // content.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        // The reply is parsed as a map. Nested objects become maps, arrays become lists and
        // numbers become Double.
        return new Gson().fromJson(new InputStreamReader(c.getInputStream(), "UTF-8"), new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    @Test
    public void forwardingAnActivityWithACommentPostsItAndCountsAShare() throws Exception {
        String me = signIn("13800000035");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArroundsWebActivity.class).putExtra("id", "2")
                .putExtra("WEBURL", "http://app-host.example/listenlives/activity-detail.jhtml?a_id=2&uunum=" + me);
        ArroundsWebActivity page = Robolectric.buildActivity(ArroundsWebActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        // the page's share link
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "share://activity?a_id=2&title=聋人公益徒步&brief=一起走&imageUrl=/listenlives/static/activity/walk.png");
        // Clicks the "转发声活圈" entry in the share dialog. The dialog it opens, with the comment
        // field, then becomes the latest dialog.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "转发声活圈");
        Dialog forward = ShadowDialog.getLatestDialog();
        ((EditText) forward.findViewById(R.id.et_comment)).setText("一起去吧");
        forward.findViewById(R.id.rl_ok).performClick();
        final String user = me;
        // The wait ends only when both the forwarded post exists on the server and the success
        // toast has been shown.
        idleUntil(() -> !server.posts(user).isEmpty() && "转发成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("一起去吧", server.posts(me).get(0).get("social_content"));
        // Index 1 of page 0 for navigation id "1" is the walk, the second activity. Its share
        // count is read back as the Double 1.0.
        Map<?, ?> walk = (Map<?, ?>) ((List<?>) ((Map<?, ?>) call("_getActivityList", "naviId", "1", "index", "0",
                "pageSize", "10").get("data")).get("list")).get(1);
        assertEquals(1.0, ((Map<?, ?>) walk.get("activityCount")).get("fenxiang_num"));
    }

    /** Clicks the view under root that shows the text. */
    private static void click(View root, String text) {
        // The walk goes on through siblings after a match, so every TextView showing the text is
        // clicked, not only the first.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}

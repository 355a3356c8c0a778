/*
 * Drives the sign-language GIF store screens under Robolectric against the shared server: the
 * store list, a pack's detail, getting free and points-priced packs, the user's own packs, the
 * artist page, tipping and the service statement. One helper signs in a fresh user by saving the
 * server's record of that user as JSON in preferences and setting the app uid. Others open a pack
 * detail and wait for its GIF grid to get an adapter, or press the download button and wait for
 * its label to read 已下载. A download is checked in three places: the files on external storage, the
 * rows in the local SingleFace database, and the pack grid of the translate board.
 */
package com.solrelix.listenlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easemob.chatuidemo.DemoApplication;
import com.google.gson.Gson;
import com.lorvero.live.R;
import com.lorvero.live.ServerTest;
import com.solrelix.listenlive.DB.dbmanager.SingleFaceDaoUtils;
import com.solrelix.listenlive.activity.ArtistDetailsActivity;
import com.solrelix.listenlive.activity.FingerLanguageActivity;
import com.solrelix.listenlive.activity.MyGifDownLoadActivity;
import com.solrelix.listenlive.activity.ServiceDeclActivity;
import com.solrelix.listenlive.activity.SignLanguageDetailsActivity;
import com.solrelix.listenlive.activity.SingleFaceAppreciationActivity;
import com.solrelix.listenlive.activity.TranslateActivity;
import com.solrelix.listenlive.adapter.GridViewGallery;
import com.solrelix.listenlive.bean.entity.SingleFaceEntity;
import com.solrelix.listenlive.bean.facestore.GifModelFaceBean;
import com.solrelix.listenlive.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** H. The sign-language GIF store: packs, details, getting a pack, my packs, artists, tips, the statement. */
@RunWith(RobolectricTestRunner.class)
public class GifStoreTest extends ServerTest {

    /**
     * Registers a new user whose password and nickname are built from the phone number, then makes
     * them the signed-in user. Each test passes a different phone number, so no two tests share a
     * user.
     */
    private String signIn(String phone) {
        String uunum = server.addUser(phone, "pw" + phone, "用户" + phone);
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "userinfos", new Gson().toJson(server.user(uunum)));
        DemoApplication.getInstance().setUid(uunum);
        return uunum;
    }

    private SignLanguageDetailsActivity openPack(String id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignLanguageDetailsActivity.class);
        intent.putExtra("face_id", id);
        // The pack is chosen by the "face_id" extra. The grid's adapter is set only once the pack
        // has loaded, so a non-null adapter is what the wait looks for.
        final SignLanguageDetailsActivity detail = Robolectric.buildActivity(SignLanguageDetailsActivity.class, intent).setup().get();
        idleUntil(new Condition() {
            public boolean done() {
                return ((GridView) detail.findViewById(R.id.my_gv_gridView)).getAdapter() != null;
            }
        });
        return detail;
    }

    private static String text(android.app.Activity parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void downloadPressed(final SignLanguageDetailsActivity detail) throws InterruptedException {
        // Shared by the free and the points tests. The wait ends only when the label becomes 已下载,
        // so a refused exchange would leave it waiting instead.
        detail.findViewById(R.id.bt_face_down).performClick();
        idleUntil(new Condition() {
            public boolean done() {
                return "已下载".equals(text(detail, R.id.bt_face_down));
            }
        });
    }

    @Test
    public void storeListsTheServersPacks() throws Exception {
        final FingerLanguageActivity store = Robolectric.buildActivity(FingerLanguageActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) store.findViewById(R.id.rv_list);
        // Waits for exactly two packs, and then checks that they arrive in the server's order.
        idleUntil(new Condition() {
            public boolean done() {
                return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2;
            }
        });
        // The unchecked cast is only as safe as the adapter being built over GifModelFaceBean
        // items.
        @SuppressWarnings("unchecked")
        List<GifModelFaceBean> packs = ((BaseQuickAdapter<GifModelFaceBean, ?>) list.getAdapter()).getData();
        assertEquals("日常问候", packs.get(0).getExpression_name());
        assertEquals("心情", packs.get(1).getExpression_name());
    }

    @Test
    public void packDetailShowsItsGifsPriceAndArtist() throws Exception {
        SignLanguageDetailsActivity detail = openPack("2");
        // Pack 2 is priced in points, so its button offers an exchange (立即兑换) rather than a
        // download. It has 2 GIFs.
        assertEquals("心情", text(detail, R.id.tv_face_name));
        assertEquals("50积分", text(detail, R.id.tv_face_integral));
        assertEquals("立即兑换", text(detail, R.id.bt_face_down));
        assertEquals(2, ((GridView) detail.findViewById(R.id.my_gv_gridView)).getAdapter().getCount());
        assertEquals("小林老师", text(detail, R.id.tv_artist_name));
    }

    @Test
    public void tappedGifShowsInItsDialog() throws Exception {
        SignLanguageDetailsActivity detail = openPack("1"); // 动图
        GridView grid = (GridView) detail.findViewById(R.id.my_gv_gridView);
        // The row view is built fresh from the adapter, and tapping its image opens a dialog,
        // which is then found as the latest dialog shown.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.sdv_item_view).performClick();
        final View gif = ShadowDialog.getLatestDialog().findViewById(R.id.gif_view);
        idleUntil(() -> gif.getBackground() != null); // fetched with loopj
        assertNotNull(gif.getBackground());
    }

    @Test
    public void freePackDownloadsAndTheBoardShowsIt() throws Exception {
        signIn("13900000001");
        SignLanguageDetailsActivity detail = openPack("1");
        downloadPressed(detail);

        // Pack files live under external storage in "<pack id>main" for GIFs and "<pack id>thumb"
        // for thumbnails, so pack 1 uses "1main" and "1thumb". length() > 0 fails both for a
        // missing file and for an empty one.
        File dir = new File(Environment.getExternalStorageDirectory(), "com.lorvero.life/.nomedia");
        assertTrue(new File(dir, "1main/你好.gif").length() > 0);
        assertTrue(new File(dir, "1thumb/再见.png").length() > 0);
        List<SingleFaceEntity> rows = new SingleFaceDaoUtils(detail).queryAllMeizi();
        // Exactly one database row, holding the downloaded pack's id.
        assertEquals(1, rows.size());
        assertEquals("1", rows.get(0).getExpression_id());

        TranslateActivity board = Robolectric.buildActivity(TranslateActivity.class).setup().get();
        GridView packs = (GridView) board.findViewById(R.id.gv_chatactivity_face_gridview_translate);
        // The board lists only downloaded packs, one here. Tapping it adds a GridViewGallery as
        // the last child of ll_gallery_mx, and the test reads the first page of that gallery.
        assertEquals(1, packs.getAdapter().getCount());
        packs.getAdapter().getView(0, null, packs).performClick();
        LinearLayout gallery = (LinearLayout) board.findViewById(R.id.ll_gallery_mx);
        GridViewGallery gifs = (GridViewGallery) gallery.getChildAt(gallery.getChildCount() - 1);
        GridView page = (GridView) gifs.getChildAt(0);
        assertEquals(3, page.getAdapter().getCount());
        assertNotNull(((ImageView) page.getAdapter().getView(0, null, page)).getDrawable()); // drawn from its file
    }

    @Test
    public void pointsPackIsRefusedWithTooFewPointsAndExchangedWithEnough() throws Exception {
        String me = signIn("13900000002");
        // The balance is read first so that the top-up can bring it to exactly the 50-point price:
        // for example, 10 before means adding 40, giving 50 and then 0 after the exchange.
        int before = server.points(me);
        SignLanguageDetailsActivity detail = openPack("2");
        detail.findViewById(R.id.bt_face_down).performClick();
        idleUntil(new Condition() {
            public boolean done() {
                // Waits for any toast, then checks that it is the "not enough points" one and that
                // the server recorded no ownership.
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("积分不够", ShadowToast.getTextOfLatestToast());
        assertFalse(server.ownsPack(me, "2"));

        server.addPoints(me, 50 - before, "测试");
        downloadPressed(detail);
        assertTrue(server.ownsPack(me, "2"));
        assertEquals(0, server.points(me));
    }

    @Test
    public void deletingAPackInMyPacksRemovesIt() throws Exception {
        signIn("13900000003");
        downloadPressed(openPack("1"));

        // The pack downloaded just before should be the only row, and the delete button is taken
        // from that laid-out child.
        final MyGifDownLoadActivity mine = Robolectric.buildActivity(MyGifDownLoadActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) mine.findViewById(R.id.rv_list);
        idleUntil(new Condition() {
            public boolean done() {
                return list.getChildCount() == 1;
            }
        });
        list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        idleUntil(new Condition() {
            public boolean done() {
                return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty();
            }
        });
        assertTrue(new SingleFaceDaoUtils(mine).queryAllMeizi().isEmpty());
        // The flag key is "isDownLoad" plus the pack id. After a delete it must read "0"; an
        // absent key would return the default "" and fail the check.
        assertEquals("0", SPUtils.get(mine, "isDownLoad1", ""));
    }

    @Test
    public void artistPageListsTheirPacks() throws Exception {
        SignLanguageDetailsActivity detail = openPack("1");
        // Tapping the artist area starts ArtistDetailsActivity, and the test builds it from that
        // recorded intent.
        detail.findViewById(R.id.rl_arsist_all).performClick();
        Intent toArtist = shadowOf(detail).getNextStartedActivity();
        final ArtistDetailsActivity artist = Robolectric.buildActivity(ArtistDetailsActivity.class, toArtist).setup().get();
        idleUntil(new Condition() {
            public boolean done() {
                return ((ListView) artist.findViewById(R.id.lv_listview)).getAdapter() != null;
            }
        });
        assertEquals("小林老师", text(artist, R.id.tv_artist_name));
        assertEquals(2, ((ListView) artist.findViewById(R.id.lv_listview)).getAdapter().getCount());
    }

    @Test
    public void tipScreenStartsAWechatRequestAndStaysUnpaid() throws Exception {
        signIn("13900000004");
        SignLanguageDetailsActivity detail = openPack("1");
        detail.findViewById(R.id.bt_artist_appreciation).performClick();
        Intent toTip = shadowOf(detail).getNextStartedActivity();
        SingleFaceAppreciationActivity tip = Robolectric.buildActivity(SingleFaceAppreciationActivity.class, toTip).setup().get();
        // Logs are cleared first so that only entries written by WeChat's SDK after the tip button
        // is tapped can end the wait.
        ShadowLog.clear();
        tip.findViewById(R.id.btn_appreciation_fives).performClick();
        idleUntil(new Condition() {
            public boolean done() {
                return !ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").isEmpty();
            }
        });
        // the app handed WeChat's SDK a pay request, and with no WeChat here nothing pays it
        assertFalse(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").isEmpty());
        // The tip screen starts no activity and stays open, so nothing counts the tip as paid.
        assertNull(shadowOf(tip).getNextStartedActivity());
        assertFalse(tip.isFinishing());
    }

    @Test
    public void serviceStatementOpens() throws Exception {
        SignLanguageDetailsActivity detail = openPack("1");
        detail.findViewById(R.id.tv_statement).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        // Checks that the right screen was started before building it, then that its text begins
        // with the statement's heading.
        assertEquals(ServiceDeclActivity.class.getName(), next.getComponent().getClassName());
        ServiceDeclActivity statement = Robolectric.buildActivity(ServiceDeclActivity.class, next).setup().get();
        assertTrue(text(statement, R.id.tv_service_decl).startsWith("手语表情服务声明"));
    }
}

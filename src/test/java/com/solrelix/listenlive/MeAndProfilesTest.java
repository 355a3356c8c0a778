/*
 * Robolectric tests of the Me tab, profile editing, the introduction length limit and the QR card,
 * run against the inherited test server. signIn stores the server's user record as "userinfos" and
 * sets the app's uid, and openMeTab then builds MainActivity on tab 4. Screens are chained through
 * the intents each click starts, and results are handed back with receiveResult because
 * Robolectric does not deliver them between hand-built activities. The call helper posts straight
 * to the server to set up data such as a follow, and fails unless msgCode is 0.
 */
package com.solrelix.listenlive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.MainActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorvero.live.R;
import com.lorvero.live.ServerTest;
import com.solrelix.listenlive.activity.IntroductionActivity;
import com.solrelix.listenlive.activity.MyToCodeActivity;
import com.solrelix.listenlive.activity.PersionActivity;
import com.solrelix.listenlive.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** E. Me and profiles: the Me tab, editing my profile, my QR card (a user's home page: UserHomePageTest). */
@RunWith(RobolectricTestRunner.class)
public class MeAndProfilesTest extends ServerTest {

    @Test
    public void meTabShowsMyNameNumberAndCounts() throws Exception {
        String me = signIn("13800000001", "小明");
        String fan = server.addUser("13800000011", "pw", "粉丝甲");
        // With uunum set to me and self_uunum to the fan, the test expects me to gain one fan and
        // follow nobody.
        call("_addGuanZhu", "uunum", me, "self_uunum", fan);

        // getRootView gives the whole window, so every Me-tab id can be looked up from one view.
        final View meTab = openMeTab().findViewById(R.id.tv_fs_num).getRootView();
        // Counts arrive asynchronously, so the test waits for the fan count before reading the
        // other fields.
        idleUntil(() -> "粉丝 1".equals(text(meTab, R.id.tv_fs_num)));
        assertEquals("小明", text(meTab, R.id.tv_name));
        assertEquals("用户号:" + me, text(meTab, R.id.tv_uunum));
        assertEquals("粉丝 1", text(meTab, R.id.tv_fs_num));
        assertEquals("关注 0", text(meTab, R.id.tv_gz_num));
    }

    @Test
    public void editingNicknameAndIntroductionSavesThemAndMeShowsThem() throws Exception {
        String me = signIn("13800000002", "小明");
        MainActivity main = openMeTab();
        main.findViewById(R.id.rl_me_userinfo).performClick();
        // The profile row starts its activity for a result, so the ForResult variant holds the
        // intent, which is kept to pair with the result later.
        Intent toEdit = shadowOf(main).getNextStartedActivityForResult().intent;
        final PersionActivity edit = Robolectric.buildActivity(PersionActivity.class, toEdit).setup().get();

        edit.findViewById(R.id.rl_nickname).performClick();
        // tv1 is the dialog's confirm button; the new nickname is typed into its et field first.
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) nameDialog.findViewById(R.id.et)).setText("小红");
        nameDialog.findViewById(R.id.tv1).performClick();

        edit.findViewById(R.id.rl_intro).performClick();
        Intent toIntro = shadowOf(edit).getNextStartedActivityForResult().intent;
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class, toIntro).setup().get();
        ((EditText) intro.findViewById(R.id.activity_introdcution_et_tt)).setText("我会手语");
        intro.findViewById(R.id.ok).performClick();
        // Without this hand-off, the edit screen would never receive the typed introduction and
        // would save the old one.
        shadowOf(edit).receiveResult(toIntro, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());

        edit.findViewById(R.id.ok).performClick();
        // Saving waits on the server, and the edit screen finishes only after that, so finishing
        // marks the point where both fields are stored.
        idleUntil(edit::isFinishing);
        assertEquals("小红", server.user(me).get("nickname"));
        assertEquals("我会手语", server.user(me).get("brief_introduction"));
        // Handing back the result is what makes the Me tab redraw the name and introduction; no
        // data intent is needed.
        shadowOf(main).receiveResult(toEdit, shadowOf(edit).getResultCode(), null);
        assertEquals("小红", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("我会手语", ((TextView) main.findViewById(R.id.tv_introduction)).getText().toString());
    }

    @Test
    public void aPastedIntroductionKeepsItsFirstHundredCharacters() {
        // A char array of 100 zero chars becomes 100 copies of '手'; the insert below adds 100 + 50
        // = 150 chars, and the field is expected to keep only the first 100.
        String hundred = new String(new char[100]).replace('\0', '手');
        Intent toIntro = new Intent(RuntimeEnvironment.getApplication(), IntroductionActivity.class).putExtra("intro", "");
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class, toIntro).setup().get();
        EditText text = (EditText) intro.findViewById(R.id.activity_introdcution_et_tt);
        text.getText().insert(0, hundred + hundred.substring(50));
        assertEquals(hundred, text.getText().toString());
        assertEquals("100/100", ((TextView) intro.findViewById(R.id.tv_upload_product_tt)).getText().toString());
    }

    @Test
    public void myQrCardEncodesMyNumber() throws Exception {
        String me = signIn("13800000007", "小明");
        MainActivity main = openMeTab();
        main.findViewById(R.id.rl_me_to_code).performClick();
        MyToCodeActivity card = Robolectric.buildActivity(MyToCodeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        Bitmap code = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // The pixels are read row by row with a stride equal to the width, giving the ARGB array
        // that RGBLuminanceSource expects.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // If no QR code is found, decode throws and the test errors rather than failing an
        // assertion.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertEquals(me, text);
    }

    // ---------------------------------------------------------------- helpers

    private String signIn(String phone, String nickname) {
        String uunum = server.addUser(phone, "pw" + phone, nickname);
        // The record is stored as the server returned it, so the nickname the Me tab shows is the
        // one given here.
        SPUtils.put(RuntimeEnvironment.getApplication(), "userinfos", new Gson().toJson(server.user(uunum)));
        DemoApplication.getInstance().setUid(uunum);
        return uunum;
    }

    private static MainActivity openMeTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.TAB_INDEX, 4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Draining the main looper runs the tasks posted during setup, so the Me tab's views are
        // in place before the caller clicks them.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return main;
    }

    private static Map<String, Object> call(String name, String... params) throws Exception {
        StringBuilder body = new StringBuilder();
        // params alternate name and value, so an odd count throws at params[i + 1]; only values
        // are URL-encoded. For example, ("uunum", "1", "self_uunum", "2") gives
        // "uunum=1&self_uunum=2".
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
        // Gson yields Double for numbers, so success is compared as 0.0; any other code fails the
        // setup step.
        assertEquals(0.0, reply.get("msgCode"));
        Object data = reply.get("data");
        // Only an object-valued "data" is returned; lists or absent data give null.
        return data instanceof Map ? (Map<String, Object>) data : null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

package com.solrelix.listenlive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.easemob.chatuidemo.DemoApplication;
import com.google.gson.Gson;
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

import java.util.Map;

/** E. Me and profiles: the Me tab, profile editing, a user's home page, follows, cover, photo wall, QR card. */
@RunWith(RobolectricTestRunner.class)
public class MeAndProfilesTest extends ServerTest {

    /** A registered user, signed in the way LoginActivity leaves the app. */
    private String signIn(String phone, String nickname) {
        String uunum = server.addUser(phone, "pw" + phone, nickname);
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "userinfos", new Gson().toJson(server.user(uunum)));
        DemoApplication.getInstance().setUid(uunum);
        return uunum;
    }

    @Test
    public void editingNicknameAndIntroductionSavesThem() throws Exception {
        final String me = signIn("13800000002", "小明");
        final PersionActivity edit = Robolectric.buildActivity(PersionActivity.class).setup().get();

        edit.findViewById(R.id.rl_nickname).performClick();
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) nameDialog.findViewById(R.id.et)).setText("小红");
        nameDialog.findViewById(R.id.tv1).performClick();

        edit.findViewById(R.id.rl_intro).performClick();
        Intent toIntro = shadowOf(edit).getNextStartedActivityForResult().intent;
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class, toIntro).setup().get();
        ((EditText) intro.findViewById(R.id.activity_introdcution_et_tt)).setText("我会手语");
        intro.findViewById(R.id.ok).performClick();
        shadowOf(edit).receiveResult(toIntro, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());

        edit.findViewById(R.id.ok).performClick();
        idleUntil(new Condition() {
            public boolean done() {
                return edit.isFinishing();
            }
        });
        Map<String, Object> saved = server.user(me);
        assertEquals("小红", saved.get("nickname"));
        assertEquals("我会手语", saved.get("brief_introduction"));
        String cached = (String) SPUtils.get(edit, "userinfos", "");
        assertEquals(true, cached.contains("小红") && cached.contains("我会手语"));
    }

    @Test
    public void myQrCardEncodesMyNumber() throws Exception {
        String me = signIn("13800000007", "小明");
        MyToCodeActivity card = Robolectric.buildActivity(MyToCodeActivity.class).setup().get();

        Bitmap code = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertEquals(me, text);
    }
}

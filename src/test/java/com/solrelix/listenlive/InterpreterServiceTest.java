/*
 * Robolectric tests of the interpreter-service screens, run against the inherited test server.
 * Each test signs in first, because the pages are expected to load with the signed-in user's
 * number. Later screens are built from the intents that earlier clicks start, and each is checked
 * by the URL its WebView last loaded. For payment, the test calls the page's script bridge
 * directly, reads the resulting pay info by reflection and posts its trade number to the server's
 * pay-success endpoint. A cancelled WeChat pay response is checked to lead to the pay-error page
 * with the order id the bridge received.
 */
package com.solrelix.listenlive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.MainActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvero.live.R;
import com.lorvero.live.ServerTest;
import com.lorvero.live.wxapi.WXPayEntryActivity;
import com.solrelix.listenlive.activity.FlsmActivity;
import com.solrelix.listenlive.activity.OrderActivityFy;
import com.solrelix.listenlive.activity.OrderActivityLr;
import com.solrelix.listenlive.activity.OrderDetailsActivity;
import com.solrelix.listenlive.bean.weixin.WeiXinPay;
import com.solrelix.listenlive.utils.SPUtils;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/** K. The interpreter service: the agency pages, the order hub, paying (WeChat never completes here). */
@RunWith(RobolectricTestRunner.class)
public class InterpreterServiceTest extends ServerTest {

    /**
     * Prefix that the order hub pages and the pay-error page are expected to load under; the
     * Me-tab agency page is asserted against its own host literal instead.
     */
    private static final String PAGES = "http://app-server.example/listenlives/";

    @Test
    public void meOpensTheAgencyPageForADeafUserAndTheQualificationPageForAnInterpreter() {
        // The stored type picks the page: type "0" is expected to open the translatee list, and
        // type "2" the signing-qualification page.
        String deaf = signIn("13900000005", "0");
        WebView page = (WebView) openAgencyFromMe().findViewById(R.id.wv_flsm);
        assertEquals("http://app-host.example/listenlives/translatee-translator-list.jhtml?uunum=" + deaf, shadowOf(page).getLastLoadedUrl());

        // Signing in again overwrites the stored "userinfos", so the second pass through the Me
        // tab sees the interpreter rather than the deaf user.
        String interpreter = signIn("13900000006", "2");
        page = (WebView) openAgencyFromMe().findViewById(R.id.wv_flsm);
        assertEquals("http://app-host.example/listenlives/translator-signing-qualification.jhtml?uunum=" + interpreter, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void hubOpensEachOrderPageWithTheUsersNumber() {
        // The same hub click is expected to open OrderActivityLr for type "0" and OrderActivityFy
        // for type "2"; openFromHub fails if another class starts.
        String deaf = signIn("13900000001", "0");
        Activity lr = openFromHub(OrderActivityLr.class);
        assertEquals(PAGES + "translatee-my-apply.jhtml?uunum=" + deaf, shadowOf((WebView) lr.findViewById(R.id.wv_order_lr)).getLastLoadedUrl());

        String interpreter = signIn("13900000002", "2");
        Activity fy = openFromHub(OrderActivityFy.class);
        assertEquals(PAGES + "translator-my-order.jhtml?uunum=" + interpreter, shadowOf((WebView) fy.findViewById(R.id.wv_order_fy)).getLastLoadedUrl());
    }

    @Test
    public void theAgencyPagesPayCallMakesAnOrderThatStaysUnpaid() throws Exception {
        String me = signIn("13900000003", "0");
        // The extras match those the Me tab sends to FlsmActivity; orderID is empty because no
        // order exists yet.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlsmActivity.class)
                .putExtra("my_web_url", PAGES + "translatee-translator-list.jhtml").putExtra("show_title_what", "nothing")
                .putExtra("orderID", "").putExtra("showRight", "showRight");
        final FlsmActivity page = Robolectric.buildActivity(FlsmActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.wv_flsm);
        // The shadow WebView only records the loaded URL and runs none of the client's callbacks,
        // so page start is fired by hand before the bridge is used.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);

        // Order "31" through the bridge makes the activity fetch pay info asynchronously, so the
        // test polls until mWeiXinPay is set.
        callBridge(web, "31");
        idleUntil(() -> payInfo(page) != null);
        // Gson reads JSON numbers into a Map as Double, hence 1.0; no payment was made, so the
        // server answers "订单未支付" and awards no points.
        Map<String, Object> reply = post("v2/wxPaySuccess", "orderId=" + payInfo(page).getOutTradeNo() + "&commodityType=2");
        assertEquals(1.0, reply.get("msgCode"));
        assertEquals("订单未支付", reply.get("msg"));
        assertEquals(0, server.points(me));
    }

    @Test
    public void aCancelledPayResultOpensTheErrorPage() throws Exception {
        // Type "1" (hearing) is expected to reach the same OrderActivityLr page as a deaf user.
        signIn("13900000004", "1");
        Activity lr = openFromHub(OrderActivityLr.class);
        // The bridge call records order "32", which the pay-error intent must carry later.
        callBridge((WebView) lr.findViewById(R.id.wv_order_lr), "32");

        PayResp cancelled = new PayResp();
        cancelled.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        // The next started activity is read from the global list of started intents, so it is
        // found through lr's shadow even though the entry activity handled the response.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(cancelled);

        Intent result = shadowOf(lr).getNextStartedActivity();
        assertEquals(FlsmActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(PAGES + "translationPayError.jhtml", result.getStringExtra("my_web_url"));
        assertEquals("32", result.getStringExtra("orderID"));
    }

    // ---------------------------------------------------------------- helpers

    /** A signed-in user of the given type (0 deaf, 1 hearing, 2 interpreter), as the app keeps it. */
    private String signIn(String phone, String type) {
        // The server returns the new user's number; the password is "pw" plus the phone, and the
        // type is overwritten in the copied record before it is stored as JSON. setUid keeps the
        // app's current user in step with that record.
        String uunum = server.addUser(phone, "pw" + phone, "用户" + type);
        Map<String, Object> info = server.user(uunum);
        info.put("type", type);
        SPUtils.put(RuntimeEnvironment.getApplication(), "userinfos", new Gson().toJson(info));
        DemoApplication.getInstance().setUid(uunum);
        return uunum;
    }

    private static FlsmActivity openAgencyFromMe() {
        // Tab index 4 is the Me tab, where the translation row is found.
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.TAB_INDEX, 4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tab).setup().get();
        main.findViewById(R.id.rl_sign_language_translation).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FlsmActivity.class.getName(), next.getComponent().getClassName());
        FlsmActivity page = Robolectric.buildActivity(FlsmActivity.class, next).setup().get();
        // The title confirms the page was opened as the booking page and not with another title.
        assertEquals("翻译预约", ((TextView) page.findViewById(R.id.message_title)).getText().toString());
        return page;
    }

    private static Activity openFromHub(Class<? extends Activity> page) {
        // The same hub row leads to different pages by user type, so the caller passes the
        // expected class and it is asserted before the page is built.
        OrderDetailsActivity hub = Robolectric.buildActivity(OrderDetailsActivity.class).setup().get();
        hub.findViewById(R.id.mOrderRelativeLayout).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(page, next).setup().get();
    }

    /** What the page's script does: jsObj.HtmlcallJava(orderId). */
    private static void callBridge(WebView web, String orderId) throws Exception {
        Object jsObj = shadowOf(web).getJavascriptInterface("jsObj");
        // getMethod sees public methods only; setAccessible is still needed when the bridge
        // object's class is not itself public, since otherwise invoke would be refused.
        Method m = jsObj.getClass().getMethod("HtmlcallJava", String.class);
        m.setAccessible(true);
        m.invoke(jsObj, orderId);
    }

    private static WeiXinPay payInfo(FlsmActivity page) {
        try {
            // The field stays null until the activity has received pay info, which is what the
            // idleUntil lambda tests for.
            Field f = FlsmActivity.class.getDeclaredField("mWeiXinPay");
            f.setAccessible(true);
            return (WeiXinPay) f.get(page);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an unchecked AssertionError so the helper can be called
            // inside a lambda and still fail the test.
            throw new AssertionError(e);
        }
    }

    private static Map<String, Object> post(String name, String body) throws Exception {
        // The body must already be form-encoded; an HTTP error status makes getInputStream throw,
        // failing the test.
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/app/" + name + ".jhtml").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        return new Gson().fromJson(new InputStreamReader(c.getInputStream(), "UTF-8"), new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}

/*
 * Runs MyHttpClient's phone-code, register and login requests against the stub server under
 * Robolectric. Each request gets a Result callback. await pumps the main looper through idleUntil
 * until that callback records a reply or a failure. It then asserts that no failure came, that a
 * reply did, and that onSuccess ran on the main thread. register and login chain these calls, and
 * ServerTest empties the server before each test, so every test registers its user afresh.
 */
package com.easemob.chatuidemo.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.lorvero.live.ServerTest;
import com.solrelix.listenlive.bean.LoginDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Type;

@RunWith(RobolectricTestRunner.class)
public class MyHttpClientTest extends ServerTest {

    private static final String PHONE = "13800000001";

    private final MyHttpClient http = new MyHttpClient(RuntimeEnvironment.getApplication());

    /** What one request's callback received, and on which thread. */
    private static class Result<T> extends AdapterCallBack<T> {
        /**
         * Volatile so values set on the callback's thread are seen by the polling loop in await.
         */
        volatile Response<T> response;
        volatile Object failure;
        volatile boolean onMainThread;

        @Override
        public void onSuccess(Response<T> response) {
            super.onSuccess(response);
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            this.response = response;
        }

        @Override
        public void onFailure(Object obj) {
            super.onFailure(obj);
            failure = obj;
        }
    }

    private <T> Response<T> await(final Result<T> result) throws InterruptedException {
        idleUntil(new Condition() {
            @Override
            public boolean done() {
                return result.response != null || result.failure != null;
            }
        });
        // Checked first so a failure shows its value instead of only a missing reply.
        assertEquals(null, result.failure);
        assertNotNull("no reply", result.response);
        assertTrue(result.onMainThread);
        return result.response;
    }

    private void register(String credential) throws InterruptedException {
        Type objectType = new TypeToken<Response<Object>>() {}.getType();
        Result<Object> sent = new Result<>();
        http.getPhoneCode(PHONE, "", sent, objectType);
        // A message code of 0 is what these tests expect from a successful request.
        assertEquals(0, await(sent).getMsgCode());

        // the code the server "sent" by SMS, as the user would read it; register takes it as total
        Result<Object> registered = new Result<>();
        http.register(PHONE, credential, "1", "", server.smsCode(PHONE), registered, objectType);
        assertEquals(0, await(registered).getMsgCode());
    }

    private Response<LoginDto> login(String credential) throws InterruptedException {
        Result<LoginDto> result = new Result<>();
        http.login(PHONE, credential, result, new TypeToken<Response<LoginDto>>() {}.getType());
        return await(result);
    }

    @Test
    public void registeredUserLogsIn() throws Exception {
        register("cipher-of-secret");

        Response<LoginDto> response = login("cipher-of-secret");

        assertEquals(0, response.getMsgCode());
        // A successful login carries the user's number in its data.
        assertNotNull(response.getData().getUser().getUu_num());
    }

    @Test
    public void wrongPasswordComesBackAsServerError() throws Exception {
        register("cipher-of-secret");

        Response<LoginDto> response = login("cipher-of-other");

        // A wrong password still arrives through onSuccess, as a reply with message code 2 and the
        // server's message, not as a failure.
        assertEquals(2, response.getMsgCode());
        assertEquals("用户名或密码错误", response.getMsg());
    }
}

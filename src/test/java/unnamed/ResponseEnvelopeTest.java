package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.volley.VolleyError;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.BooleanSupplier;

import cn.com.solvidex.frame.DefaultLoginPage;
import stubserver.StubServer;

/**
 * 所有业务请求共用的应答规则 {status, total, data, error}：status 1 交出数据与总数，其它 status 交出服务端的
 * error 文本，403（令牌失效）回到登录页。对着替身服务器（127.0.0.1:8801）运行。
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseEnvelopeTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // StubServer.start returns at once if a server is already running, so these tests share
        // one server and any records it changes; stop lets a later start reload the routes and the
        // data.
        StubServer.start(8801);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /**
     * Polls for up to 10 s. Each pass runs the tasks posted to the main looper, where the
     * callbacks run, then sleeps 20 ms so the request thread can progress. On timeout it returns
     * quietly and the caller's asserts fail.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static Object[] load(Activity activity, String method, String action, String id, PageRequestConfig config) throws InterruptedException {
        // got[0] takes the data, and got[1] takes the status or the error, so a set got[1] marks
        // either outcome.
        final Object[] got = new Object[2];
        PageLoader loader = new PageLoader(activity);
        loader.addFormParam("METHOD", method);
        loader.addFormParam("ACTION", action);
        loader.addFormParam("ID", id);
        loader.loadWithConfig(config, (data, status) -> {
            got[0] = data;
            got[1] = status;
        }, error -> got[1] = error);
        // A 403 may end with the login page started and no callback at all, so an activity start
        // also ends the wait.
        waitFor(() -> got[1] != null || shadowOf(activity).peekNextStartedActivity() != null);
        assertFalse(loader.isLoading());
        return got;
    }

    @Test
    public void status1DeliversDataAndTotal() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageRequestConfig config = new PageRequestConfig();
        Object[] got = load(activity, "26", "852", "100001", config);

        assertEquals(1, got[1]);
        assertEquals("杭州市", ((List<?>) got[0]).get(0));
        assertEquals(1, config.getSelectedIndex());
    }

    @Test
    public void otherStatusHandsOnTheServerError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageRequestConfig config = new PageRequestConfig();
        Object[] got = load(activity, "26", "852", "999", config);

        assertEquals(0, got[1]);
        assertEquals("未查询到该用户的本地网", config.getKeyword());
    }

    @Test
    public void status403GoesBackToLogin() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No login has run against this server, so no token the request sends names a session. The
        // stub answers 403 for any route without the open option in that case. An unknown key
        // would get status 0 instead.
        Object[] got = load(activity, "14", "221", "1", new PageRequestConfig());

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(DefaultLoginPage.class.getName(), intent.getComponent().getClassName());
        // Only these two flag bits are compared, so other flags may also be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                intent.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertNull(got[0]);
    }

    @Test
    public void jsonApiParsesDataOrFailsWithTheServerError() throws Exception {
        final Object[] got = new Object[2];
        JSONObject known = new JSONObject();
        known.put("data", AesCipherUtil.encryptHex("zhangsan"));
        // The stub decodes the AES hex in data for routes marked aes. The two requests differ only
        // in the account name, and the unknown one must fail with the server's error text as its
        // message.
        new GsonRequest<Integer>(CommonUtils.getApiUrl("10001/3"), known, new VolleyResponseListener<Integer>() {
            @Override
            public void onResponse(Integer response) {
                got[0] = response;
            }
        }).execute();
        JSONObject unknown = new JSONObject();
        unknown.put("data", AesCipherUtil.encryptHex("nobody"));
        new GsonRequest<Integer>(CommonUtils.getApiUrl("10001/3"), unknown, new VolleyResponseListener<Integer>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                got[1] = error;
            }
        }).execute();
        // Each listener overrides only one callback, so the wait needs both answers.
        waitFor(() -> got[0] != null && got[1] != null);

        assertEquals(Integer.valueOf(2), got[0]);
        assertEquals("账号不存在", ((VolleyError) got[1]).getMessage());
    }
}

package cn.com.solvidex.frame;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.widget.Scroller;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import cn.com.solvidex.frame.impl.module.home.HomeActivity;
import cn.com.solvidex.frame.module.base.MyApplication;
import stubserver.StubServer;
import cn.com.solvidex.frame.module.base.config.MenuModel;

/**
 * Base of the job tests: the stand-in server runs in-process, the app starts from its launcher
 * (DefaultLoginPage) and moves on from screen to screen as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.InstantScroller.class)
public abstract class AppTest {
    /**
     * Scroll animations end at once: the main looper's clock stands still while it runs, so a scroll that posts
     * itself until its time is up (the photo grid's pull-to-refresh header) would never end.
     */
    @Implements(Scroller.class)
    public static class InstantScroller {
        @RealObject
        Scroller real;

        @Implementation
        protected boolean computeScrollOffset() {
            if (real.isFinished()) {
                return false;
            }
            real.abortAnimation();
            return true;
        }
    }

    public static final int PORT = 8801;

    /** Each job starts from the seeded records: what an earlier job saved is not there. */
    @Before
    public void startServer() throws Exception {
        StubServer.start(PORT);
    }

    /** A request still out when a test ends is cancelled, so that its failure is not delivered into the next test. */
    @After
    public void stopServer() {
        com.android.volley.RequestQueue queue = unnamed.VolleyManager.getInstance().requestQueue;
        if (queue != null) {
            queue.cancelAll(request -> true);
            queue.stop();
        }
        StubServer.stop();
    }

    @Before
    public void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
    }

    /** FileProvider keeps each authority's roots in a static map: a later test's data directory is a new one. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs what the main thread has queued, and waits for background requests, until the condition holds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // the main looper's clock moves on with the wait, so delayed posts (list loads, timers) run too
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The scanner the screen opened sees the label through the camera; its result goes back to the screen. */
    static void scan(Activity caller, String label) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(caller).getNextStartedActivity()) != null);
        com.dradatro.common.scan.impl.ScanCodeActivity scanner =
                Robolectric.buildActivity(com.dradatro.common.scan.impl.ScanCodeActivity.class, started[0]).setup().get();
        android.view.SurfaceHolder holder = scanner.previewView.getHolder();
        for (android.view.SurfaceHolder.Callback callback : shadowOf(scanner.previewView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        android.hardware.Camera.Size size = scanner.getCameraManager().getPreviewSize();
        shadowOf(scanner.getCameraManager().camera).invokePreviewCallback(frame(label, size.width, size.height));
        await(scanner::isFinishing);
        shadowOf(caller).receiveResult(started[0], shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An NV21 preview frame of a white page with the label's QR code in the middle. */
    static byte[] frame(String label, int width, int height) {
        try {
            int side = Math.min(width, height) / 2;
            java.util.Map<com.google.zxing.EncodeHintType, Object> hints = new java.util.HashMap<>();
            hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8");
            com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(label, com.google.zxing.BarcodeFormat.QR_CODE, side, side, hints);
            byte[] frame = new byte[width * height * 3 / 2];
            java.util.Arrays.fill(frame, (byte) 255);
            java.util.Arrays.fill(frame, width * height, frame.length, (byte) 128);
            int left = (width - side) / 2;
            int top = (height - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    if (code.get(x, y)) {
                        frame[(top + y) * width + left + x] = 0;
                    }
                }
            }
            return frame;
        } catch (com.google.zxing.WriterException e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts the screen that the given one asked for, once it has asked. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        final Intent[] started = new Intent[1];
        try {
            await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        } catch (AssertionError e) {
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            fail(from.getClass().getSimpleName() + " started nothing; last dialog: "
                    + (dialog == null ? "none" : texts(dialog.getWindow().getDecorView(), new StringBuilder())));
        }
        if (!type.getName().equals(started[0].getComponent().getClassName())) {
            fail("expected " + type.getName() + " but " + started[0].getComponent().getClassName() + " was started");
        }
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** The texts that a view and its children show, each followed by "|". */
    static StringBuilder texts(View view, StringBuilder into) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            into.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher. */
    public static DefaultLoginPage start() {
        ActivityController<DefaultLoginPage> controller = Robolectric.buildActivity(DefaultLoginPage.class).setup();
        return controller.get();
    }

    /** The home screen's tile of that name. */
    public static View tile(HomeActivity home, String name) {
        for (int i = 0; i < home.menuGridAdapter.getCount(); i++) {
            if (name.equals(((MenuModel) home.menuGridAdapter.getItem(i)).name)) {
                return home.menuGridView.getChildAt(i);
            }
        }
        fail("no tile " + name);
        return null;
    }

    /** Scrolls the home screen to the tile of that name, taps it and returns the screen it opens. */
    public static <T extends Activity> T openTile(HomeActivity home, String name, Class<T> type) {
        View tile = tile(home, name);
        tile.requestRectangleOnScreen(new Rect(0, 0, tile.getWidth(), tile.getHeight()), true);
        await(() -> tile.getGlobalVisibleRect(new Rect()));
        int[] at = new int[2];
        tile.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            home.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    at[0] + tile.getWidth() / 2f, at[1] + tile.getHeight() / 2f, 0));
        }
        return next(home, type);
    }

    /** The code on the login page's captcha picture, once the page's own picture has come in place of the placeholder. */
    public static String captcha(DefaultLoginPage page) {
        await(() -> page.captchaImage.getDrawable() != null
                && shadowOf(page.captchaImage.getDrawable()).getCreatedFromResId() != R.drawable.loadimagefailed);
        return StubServer.captcha(MyApplication.getInstance().getContexts().getUuid());
    }

    /** Logs in from the launcher with account and password, as far as the home screen. */
    public static HomeActivity login(String user, String password) {
        return login(start(), user, password);
    }

    /** Logs in on that login page with account and password, as far as the home screen. */
    public static HomeActivity login(DefaultLoginPage page, String user, String password) {
        type(page, R.id.first_input, user);
        type(page, R.id.second_input, password);
        type(page, R.id.auth_code_input, captcha(page));
        page.agreementCheck.setChecked(true);
        click(page, R.id.login_button);
        return next(page, HomeActivity.class);
    }
}

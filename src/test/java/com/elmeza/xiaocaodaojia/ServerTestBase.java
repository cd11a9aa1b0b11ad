package com.elmeza.xiaocaodaojia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

import grass.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test with a fresh server replacement that all of the app's HTTP reaches through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        server.useAsProxy();
    }

    @After
    public void stopServer() {
        settle();
        server.stop();
    }

    /**
     * Lets the requests still under way (and those their replies start) finish and be answered here, so that
     * no late reply of this test runs (and toasts) on the main looper during the next one (ten seconds at most).
     */
    protected static void settle() {
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = !working() && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Whether a worker thread of the app (a request, a picture, a payment) is still running. */
    private static boolean working() {
        Thread self = Thread.currentThread();
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey() == self) continue;
            for (StackTraceElement f : t.getValue())
                if (f.getClassName().startsWith("com.lidroid.xutils.") || f.getClassName().startsWith("com.elmeza.xiaocaodaojia."))
                    return true;
        }
        return false;
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, letting replies arrive, until done holds (ten seconds at most). */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static SharedPreferences config() {
        return app().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /** Stores a logged-in user in config the way LoginActivity does. */
    protected static void logIn(int uid, String nickname, String phone) {
        config().edit().putBoolean("isLogin", true)
                .putInt("UID", uid).putString("NICKNAME", nickname).putString("PHONE", phone).commit();
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The next activity that from starts, waiting for it to be started. */
    protected static Intent awaitNext(Activity from) {
        Intent[] i = new Intent[1];
        await(() -> (i[0] = next(from)) != null);
        return i[0];
    }

    /** As awaitNext(from), checking that it starts type. */
    protected static Intent awaitNext(Activity from, Class<?> type) {
        Intent i = awaitNext(from);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** A finger drawn down the view (up if toY < fromY) in steps of 10 px, then lifted. */
    protected static void drag(View v, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        int n = Math.abs(toY - fromY) / 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        for (int i = 1; i <= n; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, fromY + (toY - fromY) * i / n, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, toY, 0));
    }
}

package com.velritia.rrdcustomize;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.velritia.rrdcommon.net.HttpClient;
import com.velritia.rrdcommon.utils.AppTools;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import shopserver.ShopServer;

/** Base of the screen tests: a fresh shop server on this machine, and the app's setting pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {

    protected ShopServer server;

    /** The app's requests pool, counting the requests whose answers are not yet on the main looper. */
    private static class CountingPool extends ThreadPoolExecutor {
        static final AtomicInteger unanswered = new AtomicInteger();

        CountingPool() {
            super(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<>());
        }

        @Override
        public void execute(Runnable request) {
            unanswered.incrementAndGet();
            super.execute(() -> {
                try {
                    request.run();
                } finally {
                    unanswered.decrementAndGet();
                }
            });
        }
    }

    @Before
    public void startServer() throws Exception {
        // The double-tap guard's last tap is static: a tap from another test must not count.
        Field lastClick = AppTools.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, Long.MIN_VALUE / 2);
        Field pool = HttpClient.class.getDeclaredField("mExecutor");
        pool.setAccessible(true);
        if (!(pool.get(HttpClient.getInstance()) instanceof CountingPool)) pool.set(HttpClient.getInstance(), new CountingPool());
        server = new ShopServer(0);
        server.start();
        setting("server_url", "http://localhost:" + server.getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
        EventBus.clearCaches();
        Fresco.shutDown();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void setting(String key, String value) {
        context().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /** Runs the main looper until the condition holds (requests answer from other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until every request sent so far has been answered there. */
    protected static void waitForAnswers() {
        waitFor(() -> CountingPool.unanswered.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** A tap, after the double-tap guard's half second. */
    protected static void tap(View view) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drag of dy pixels over the view (down, moves, up). */
    protected static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Scrolls the list to its end and pulls up there (load-more). */
    protected static void loadMore(RecyclerView list, View refreshLayout) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(Duration.ofMillis(100));
        drag(refreshLayout, -400);
    }

    /** The screen that the activity started last, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}

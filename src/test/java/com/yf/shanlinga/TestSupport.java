package com.yf.shanlinga;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;


/** Shared test helpers for looperMode=INSTRUMENTATION_TEST (the main looper runs on its own thread). */
public final class TestSupport {
    public static final Instrumentation INST = InstrumentationRegistry.getInstrumentation();

    private TestSupport() {
    }

    /**
     * Runs r on the main thread, then waits until the main looper is idle. A failure there comes back to the test
     * (the app's crash guard would swallow it, and the task would never finish).
     */
    public static void onMain(Runnable r) {
        // The array carries the failure out of the lambda, which cannot assign a local.
        Throwable[] failure = new Throwable[1];
        INST.runOnMainSync(() -> {
            try {
                r.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        // Waiting for idle also runs whatever r posted before this returns.
        INST.waitForIdleSync();
        // Any Throwable, checked ones included, becomes an AssertionError on the test thread.
        if (failure[0] != null) throw new AssertionError(failure[0]);
    }

    /** Creates, starts and resumes the activity (as its launch would) on the main thread. */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        Object[] a = new Object[1];
        // setup runs create, start, postCreate, resume and visible in order.
        onMain(() -> a[0] = Robolectric.buildActivity(cls, intent).setup().get());
        return cls.cast(a[0]);
    }

    /** Waits (up to 20 s) until the condition holds, letting the main looper's clock run meanwhile. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is in wall-clock time, not looper time, so it holds however far the looper
        // clock moves.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100)); // the looper's clock runs only when told
            INST.waitForIdleSync();
            if (condition.getAsBoolean()) return;
            // The condition is checked before the deadline, so a condition met in the last round
            // still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        // With a null intent, Robolectric builds a default intent for cls.
        return launch(cls, null);
    }
}

package com.yf.shanlinga;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Shared test helpers for looperMode=INSTRUMENTATION_TEST (the main looper runs on its own thread). */
public final class TestSupport {
    public static final Instrumentation INST = InstrumentationRegistry.getInstrumentation();

    private TestSupport() {
    }

    /** Runs r on the main thread, then waits until the main looper is idle. */
    public static void onMain(Runnable r) {
        INST.runOnMainSync(r);
        INST.waitForIdleSync();
    }

    /** Creates, starts and resumes the activity (as its launch would) on the main thread. */
    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        Object[] a = new Object[1];
        onMain(() -> a[0] = Robolectric.buildActivity(cls, intent).setup().get());
        return cls.cast(a[0]);
    }

    /** Points ARouter at this test's application and main looper (RouterReset already has the app's init do so). */
    public static void bindRouter() {
        try {
            Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            set(router, "mContext", RuntimeEnvironment.getApplication());
            set(router, "mHandler", new Handler(Looper.getMainLooper()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void set(Class<?> cls, String name, Object value) throws ReflectiveOperationException {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, null);
    }
}

package com.yf.shanlinga;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric makes a new application (and main looper) for each test in one class loader, while ARouter keeps
 * its init in statics. Before each test's application is made, this forgets that init (as a new process would),
 * so SlaiStartApp's own init registers the routes and inits ARouter with this test's application.
 * Registered in META-INF/services.
 */
public final class RouterReset implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            // Each class keeps its own hasInit flag; if either one stays set, the init for this
            // test is skipped.
            for (String cls : new String[]{"ARouter", "_ARouter"}) {
                // The class is loaded and initialized through the test's context loader, so this
                // is the copy the app code uses.
                Field hasInit = Class.forName("com.alibaba.android.arouter.launcher." + cls, true, loader).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.setBoolean(null, false);
            }
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse", true, loader).getDeclaredMethod("clear");
            clear.setAccessible(true);
            // This drops the routes the previous test registered, so this test's init registers
            // them again.
            clear.invoke(null);
        } catch (ReflectiveOperationException e) {
            // A missing field or method fails the test rather than letting it run with the
            // previous test's router state.
            throw new AssertionError(e);
        }
    }
}

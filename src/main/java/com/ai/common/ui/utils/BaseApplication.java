/*
 * Application subclass that keeps a weak static reference to itself, reachable through
 * Companion.getApp2, from attachBaseContext onward. onCreate first starts a background thread. On
 * API 28 and later, that thread reads the current process name from /proc and gives WebView a data
 * directory suffix in any process other than the main package one. Then, on the main thread, it
 * installs two crash guards: a nested main looper that logs and resumes after throwables, and a
 * default handler that logs uncaught throwables from other threads. Finally it registers the
 * ARouter route groups of two modules before calling ARouter.init.
 */
package com.ai.common.ui.utils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public class BaseApplication extends Application {

    /**
     * Prefix for the generated root class names built in initRouter, giving for example
     * com.alibaba.android.arouter.routes.ARouter$$Root$$app.
     */
    private static final String arouterPackage = "com.alibaba.android.arouter";

    public static final Companion companion = new Companion(null);

    /**
     * Filled in attachBaseContext; reads through getApp2 return null before that or once the
     * Application has been collected.
     */
    private final static WeakRefDelegate<Application> appHolder = new WeakRefDelegate<>();

    public static final class Companion {

        /**
         * Holds one reference describing the "app" property; the delegate only checks it for null,
         * so it serves as the key argument for every get and set.
         */
        static final KProperty<Object>[] properties;

        static {
            KProperty[] references = new KProperty[1];
            MutablePropertyReference1Impl property = new MutablePropertyReference1Impl(Companion.class, "app",
                    "getApp()Landroid/app/Application;", 0);
            Reflection.mutableProperty1(property);
            references[0] = property;
            properties = references;
        }

        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getArouterPackage() {
            return BaseApplication.getArouterPackage();
        }

        /**
         * Throws on a null application before touching the holder.
         */
        public final void setApp2(Application application) {
            Intrinsics.checkNotNullParameter(application, "<set-?>");
            BaseApplication.getAppHolder().setValue(this, properties[0], application);
        }

        public final Application getApp2() {
            return (Application) BaseApplication.getAppHolder().getValue(this, properties[0]);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Stored here rather than in onCreate, so the instance is reachable before onCreate runs;
        // initRouter later passes it to ARouter.init.
        companion.setApp2(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("JiGuangWake", "BaseApplication onCreate");
        // The process check runs on its own thread, so onCreate continues into runInit without
        // waiting for the /proc read.
        startProcessCheck();
        // Init (crash guard, routes) on the main thread, so both are in place before any page shows.
        runInit(this);
    }

    private void startProcessCheck() {

        new Thread() {
            @Override
            public void run() {
                // WebView.setDataDirectorySuffix exists from API 28; on older devices nothing is
                // done.
                if (android.os.Build.VERSION.SDK_INT >= 28) {
                    int pid = android.os.Process.myPid();
                    String processName = getProcessName(pid);
                    // Only a process whose name differs from the package name, e.g. "pkg:remote",
                    // gets a suffix, which keeps its WebView data directory apart from the main
                    // process's; a null name also differs but is skipped below.
                    if (!Intrinsics.areEqual(getPackageName(), processName)) {
                        if (processName != null) {
                            WebView.setDataDirectorySuffix(processName);
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Runs as a message on the main looper, where calling Looper.loop starts a nested loop that
     * handles every later message. A throwable from any handler unwinds only to this catch, is
     * logged with its message or "", and the loop restarts. It never returns.
     */
    private final static void runMainLoop() {
        while (true) {
            try {
                Looper.loop();
            } catch (Throwable ex) {
                String message = ex.getMessage();
                if (message == null) {
                    message = "";
                }
                Log.e("Crash[主线程]：", message);
            }
        }
    }

    /**
     * Serves as the default handler for threads that set none; the failing thread still ends, and
     * only its message is logged, posted to the main thread.
     */
    private static final void handleUncaughtException(Thread thread, 
            Throwable throwable) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String message;
            try {
                message = throwable.getMessage();
                Log.e("Crash[子线程]：", message != null ? message : "");
            } catch (Throwable ignored) {
            }
        });
    }

    private static void runInit(BaseApplication baseApplication) {
        baseApplication.initApp();
    }

    /**
     * The main-thread guard is posted, so it only takes over after the current message, onCreate,
     * returns; an exception inside initApp is not covered by it, and initRouter catches its own
     * failures.
     */
    private final void initApp() {
        setupExceptionHandlers();
        initRouter();
    }

    // The generated route groups are loaded before ARouter.init, as its register plugin does: off a device
    // (Robolectric) the dex scan finds none, and init then looks up ARouter's interceptor service by route.
    private void initRouter() {
        try {
            Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
            // Each root class fills groups with group name to group class; a group name present in
            // both modules keeps the class from "app", the later put.
            for (String module : new String[]{"arouterapi", "app"}) {
                ((IRouteRoot) Class.forName(arouterPackage + ".routes.ARouter$$Root$$" + module).newInstance()).loadInto(groups);
            }
            for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
                // Instantiates each group class and registers it with ARouter's routing table
                // under its name.
                LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().newInstance());
            }
        } catch (Throwable e) {
            // Any failure, such as a missing root class, skips the remaining registrations but
            // still lets ARouter.init run.
            ErrorLogger.instance.logError(e, "route groups");
        }
        ARouter.init(companion.getApp2());
    }

    private void setupExceptionHandlers() {
        // 主线程异常后继续 loop，避免崩溃
        new Handler(Looper.getMainLooper()).post(BaseApplication::runMainLoop);
        Thread.setDefaultUncaughtExceptionHandler(BaseApplication::handleUncaughtException);
    }

    public static final String getArouterPackage() {
        return arouterPackage;
    }

    public static final WeakRefDelegate getAppHolder() {
        return appHolder;
    }

    /**
     * Returns the process name for pid from the first line of /proc/<pid>/cmdline, with leading
     * and trailing chars at or below space removed; returns null if reading fails or the file has
     * no line.
     */
    protected final String getProcessName(int pid) {
        String processName;
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            processName = bufferedReader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                String str = processName;
                Intrinsics.checkNotNullExpressionValue(str, "processName");
                int end = processName.length() - 1;
                int start = 0;
                boolean startFound = false;
                // 去掉首尾的空白和控制字符
                while (start <= end) {
                    // Chars with code 32 or less (space, NUL and other control chars) count as
                    // blank; cmdline ends in NUL, so "com.app:push\0" trims to "com.app:push".
                    boolean isBlank = Intrinsics.compare(processName.charAt(!startFound ? start : end), 32) <= 0;
                    if (!startFound) {
                        // Phase one moves start right past blanks; once a non-blank is found,
                        // phase two moves end left until it also sits on a non-blank.
                        if (isBlank) {
                            start++;
                        } else {
                            startFound = true;
                        }
                    } else if (!isBlank) {
                        break;
                    } else {
                        end--;
                    }
                }
                // If every char is blank, start ends at end + 1 and the result is "", e.g. "\0\0"
                // gives start 2 and end 1.
                processName = str.subSequence(start, end + 1).toString();
            }
        } catch (Throwable e) {
            // Any read failure closes the reader if it was opened and yields null.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException closeError) {
                }
            }
            return null;
        }
        try {
            bufferedReader.close();
        } catch (IOException e) {
        }
        return processName;
    }
}

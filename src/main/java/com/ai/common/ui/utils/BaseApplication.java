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

import slaibWT.slai50O.slainEqh;
import slaibWT.slairSo.slaiIQI.slaiNP7e;
import slaibWT.slairSo.slaiIQI.slaiUkWh;

public class BaseApplication extends Application {

    private static final String arouterPackage = "com.alibaba.android.arouter";

    public static final Companion companion = new Companion(null);

    private final static ValueDelegate<Application> appHolder = new ValueDelegate<>();

    public static final class Companion {

        static final slainEqh<Object>[] properties;

        static {
            slainEqh[] eqhs = new slainEqh[1];
            slaibWT.slairSo.slaiIQI.slainX9H property = new slaibWT.slairSo.slaiIQI.slainX9H(Companion.class, "app",
                    "getApp()Landroid/app/Application;", 0);
            slaibWT.slairSo.slaiIQI.slaiqZt8.slai3phkT(property);
            eqhs[0] = property;
            properties = eqhs;
        }

        private Companion() {
        }

        public /* synthetic */ Companion(slaiNP7e marker) {
            this();
        }

        public final String getArouterPackage() {
            return BaseApplication.getArouterPackage();
        }

        public final void setApp2(Application application) {
            slaiUkWh.slai1ldQk(application, "<set-?>");
            BaseApplication.getAppHolder().setValue(this, properties[0], application);
        }

        public final Application getApp2() {
            return (Application) BaseApplication.getAppHolder().getValue(this, properties[0]);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        companion.setApp2(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("JiGuangWake", "BaseApplication onCreate");
        startProcessCheck();
    }

    private void startProcessCheck() {

        new Thread() {
            @Override
            public void run() {
                if (android.os.Build.VERSION.SDK_INT >= 28) {
                    int pid = android.os.Process.myPid();
                    String processName = getProcessName(pid);
                    if (!slaiUkWh.slaiyQSaK(arouterPackage, processName)) {
                        if (processName != null) {
                            WebView.setDataDirectorySuffix(processName);
                        }
                    }
                }
                runInit(BaseApplication.this);
            }
        }.start();
    }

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

    private final void initApp() {
        setupExceptionHandlers();
        elleRio.slaiT73.slaiT73.slaiT73.slaiFMa.slaindrL.slai3phkT(companion.getApp2());
    }

    private void setupExceptionHandlers() {
        // 主线程异常后继续 loop，避免崩溃
        new Handler(Looper.getMainLooper()).post(BaseApplication::runMainLoop);
        Thread.setDefaultUncaughtExceptionHandler(BaseApplication::handleUncaughtException);
    }

    public static final String getArouterPackage() {
        return arouterPackage;
    }

    public static final ValueDelegate getAppHolder() {
        return appHolder;
    }

    protected final String getProcessName(int pid) {
        String processName;
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            processName = bufferedReader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                String str = processName;
                slaiUkWh.slaixHt65(str, "processName");
                int end = processName.length() - 1;
                int start = 0;
                boolean startFound = false;
                // 去掉首尾的空白和控制字符
                while (start <= end) {
                    boolean isBlank = slaiUkWh.slaiw30X0(processName.charAt(!startFound ? start : end), 32) <= 0;
                    if (!startFound) {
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
                processName = str.subSequence(start, end + 1).toString();
            }
        } catch (Throwable e) {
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

package com.ai.common.ui.utils;

import android.util.Log;

public final class ErrorLogger {

    public static final ErrorLogger instance = new ErrorLogger();

    private ErrorLogger() {
    }

    public final void logError(Throwable t) {
        logError(t, "");
    }

    public final void logError(Throwable t, String msg) {
        Log.e("ErrorLogger", msg, t);
    }

    public final void logMessage(String msg) {
        Log.d("ErrorLogger", msg);
    }
}

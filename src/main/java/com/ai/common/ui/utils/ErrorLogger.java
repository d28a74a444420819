/*
 * Provides one shared logger with error and message entry points. The single-argument logError
 * forwards an empty message, and no call has any effect.
 */
package com.ai.common.ui.utils;

public final class ErrorLogger {

    public static final ErrorLogger instance = new ErrorLogger();

    private ErrorLogger() {
    }

    public final void logError(Throwable t) {
        logError(t, "");
    }

    public final void logError(Throwable t, String msg) {
        // No-op.
    }

    public final void logMessage(String msg) {
        // No-op.
    }
}

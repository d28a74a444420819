/*
 * Runs a thread with its own Looper and hands back a Handler bound to it. startHandler starts the
 * thread and waits on a shared monitor until onLooperPrepared, running on the new thread, has
 * created the handler. Callers can therefore post messages as soon as it returns. The loop then
 * processes those messages in order on that thread.
 */
package com.ai.common.ui.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

public class WorkerThread extends Thread {
    private Looper looper;
    /**
     * Passed to Process.setThreadPriority; 0 is the default thread priority.
     */
    private int    priority = 0;

    // Starts a looper thread and blocks until its handler is created.
    public static Handler startHandler(String name, final Runnable startTask, final Handler.Callback callback) {
        final Handler[] handlerHolder = new Handler[1];
        WorkerThread workerThread = new WorkerThread() {
            @Override
            public void run() {
                // The optional start task runs before the looper is prepared. Its failure is
                // logged and does not stop the thread.
                if (startTask != null) {
                    try {
                        startTask.run();
                    } catch (Throwable throwable) {
                        ErrorLogger.instance.logError(throwable);
                    }
                }
                super.run();
            }

            @Override
            protected void onLooperPrepared(Looper looper) {
                synchronized (handlerHolder) {
                    // Built on the new thread's looper, so every message sent to it is handled on
                    // that thread.
                    handlerHolder[0] = new Handler(looper, callback);
                    handlerHolder.notifyAll();
                }
            }
        };
        synchronized (handlerHolder) {
            // The wait repeats until the handler exists, which guards against spurious wakeups. If
            // the wait is interrupted, the error is logged and null is returned.
            try {
                if (name != null) workerThread.setName(name);
                workerThread.start();
                while (handlerHolder[0] == null) handlerHolder.wait();
            } catch (Throwable throwable) {
                ErrorLogger.instance.logError(throwable);
            }
        }
        return handlerHolder[0];
    }

    public static Handler startHandler(String name, Handler.Callback callback) {
        return startHandler(name, null, callback);
    }

    protected void onLooperPrepared(Looper looper) {
        // Subclasses must override this. The base throws a NullPointerException, which run catches
        // and prints, so the loop never starts.
        throw null;
    }

    protected void onLoopStarted() {
    }

    @Deprecated
    public void onPreStart() {
    }

    @Override
    public void run() {
        try {
            onPreStart();
            Process.myTid();
            Looper.prepare();
            synchronized (this) {
                this.looper = Looper.myLooper();
                notifyAll();
            }
            // The priority is applied on the thread itself, after the looper exists and before
            // onLooperPrepared runs.
            Process.setThreadPriority(this.priority);
            onLooperPrepared(this.looper);
            onLoopStarted();
            // Blocks here processing messages until the looper quits.
            Looper.loop();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}

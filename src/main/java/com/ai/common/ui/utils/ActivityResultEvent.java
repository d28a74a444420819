package com.ai.common.ui.utils;

import android.content.Intent;

/** The result an activity received, posted on EventBus for its fragments. */
public final class ActivityResultEvent {
    private final int requestCode;
    private final int resultCode;
    /**
     * This may be null, because an activity result can come without an Intent, and nothing here
     * checks it.
     */
    private final Intent data;

    public ActivityResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}

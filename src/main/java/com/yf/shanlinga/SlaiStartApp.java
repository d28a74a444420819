/*
 * Application subclass that, after BaseApplication's own onCreate, stores itself in the static
 * application field, so any code can read the app instance. Companion follows the shape of a
 * Kotlin companion object; its marker constructor only delegates to the private one.
 */
package com.yf.shanlinga;

import android.app.Application;

import com.ai.common.ui.utils.BaseApplication;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SlaiStartApp extends BaseApplication {
    public static Application application;
    public static final SlaiStartApp.Companion companion = new SlaiStartApp.Companion(null);
    @Override
    public void onCreate() {
        super.onCreate();
        companion.setApplication(this);
    }


    public static final class Companion {
        private Companion() {
        }

        public final void setApplication(Application application) {
            Intrinsics.checkNotNullParameter(application, "<set-?>");
            SlaiStartApp.application = application;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

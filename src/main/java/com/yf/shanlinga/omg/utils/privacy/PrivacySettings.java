/*
 * Companion.register null-checks a PrivacyPolicyCallback and hands it to PrivacyManager's
 * companion, which stores it in shared static state. AppConfig declares typed getters for numbered
 * settings but holds no fields.
 */
package com.yf.shanlinga.omg.utils.privacy;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PrivacySettings {
    /**
     * A single static entry point; callers reach register through this instance rather than by
     * creating a Companion.
     */
    public static final Companion Companion = new Companion(null);


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void register(PrivacyPolicyCallback callback) {
            Intrinsics.checkNotNullParameter(callback, "privacyPolicyCallback");
            // Because of this forwarding, both register methods fill the same static callback
            // slot, so the last registration wins.
            PrivacyManager.companion.register(callback);
        }

    }

    /**
     * Each getter's body is throw null, and Java throws a NullPointerException when the thrown
     * value is null, so none of these getters returns.
     */
    public static final class AppConfig {

        public final Float getFloatSetting1() {
            throw null;
        }

        public final Integer getIntSetting1() {
            throw null;
        }

        public final Integer getIntSetting2() {
            throw null;
        }

        public final Float getFloatSetting2() {
            throw null;
        }

        /**
         * Declared to return a primitive boolean, unlike the boxed Integer and Float getters,
         * whose types would allow null.
         */
        public final boolean isFlagSetting() {
            throw null;
        }

        public final String getStringSetting1() {
            throw null;
        }

        public final Integer getIntSetting3() {
            throw null;
        }

        public final Integer getIntSetting4() {
            throw null;
        }

        public final String getStringSetting2() {
            throw null;
        }

        public final Integer getIntSetting5() {
            throw null;
        }

        public final String getStringSetting3() {
            throw null;
        }

        public final String getStringSetting4() {
            throw null;
        }

        public final Integer getIntSetting6() {
            throw null;
        }

        public final boolean isFlagSetting2() {
            throw null;
        }

        public final Integer getIntSetting7() {
            throw null;
        }

        public final String getStringSetting5() {
            throw null;
        }

        public final Integer getIntSetting8() {
            throw null;
        }

        /**
         * Returns a primitive float, whereas the other float getters use the boxed Float type.
         */
        public final float getFloatSetting3() {
            throw null;
        }

        public final Float getFloatSetting4() {
            throw null;
        }

        public final String getStringSetting6() {
            throw null;
        }

        public final String getStringSetting7() {
            throw null;
        }

        public final String getStringSetting8() {
            throw null;
        }

        public final Integer getIntSetting9() {
            throw null;
        }
    }
}

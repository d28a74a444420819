/*
 * Records the user's privacy-agreement choices as flags in one lazily opened Preferences store.
 * Every setter writes through asynchronously, and the only reader is isAgreementDialogShown.
 */
package com.ai.common.ui.utils;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class PrivacyConfig {
    private static final String KEY_AGREEMENT_DIALOG = "IS_AGREEMNT_USER_DIALOG";
    private static final String KEY_PRIVACY_AGREEMENT_STATE = "privacy_agreement_state";
    private static final String KEY_PRIVATE_TEXT_READ = "isUserPrivateTextRead";
    private static final String KEY_TABLE_NAME = "TABLE_NAME_DYNC";
    private static final String KEY_USER_TEXT_READ = "isUserTextRead";
    public static final PrivacyConfig INSTANCE = new PrivacyConfig();
    /**
     * Created by PrivacyConfig$StoreFactory on the first getStore call and reused after that.
     */
    private static final Lazy store = LazyKt.lazy(PrivacyConfig$StoreFactory.INSTANCE);

    private PrivacyConfig() {
    }

    public final Preferences getStore() {
        return (Preferences) store.getValue();
    }

    public final boolean isAgreementDialogShown() {
        return getStore().getBoolean(KEY_AGREEMENT_DIALOG, false);
    }

    /**
     * Sets the dialog flag and records agreement state 1 as two separate writes. Once the store
     * has opened, isAgreementDialogShown returns true afterwards.
     */
    public final void markAgreementAccepted() {
        getStore().putBoolean(KEY_AGREEMENT_DIALOG, Boolean.TRUE);
        setPrivacyAgreementState(1);
    }

    public final void setPrivacyAgreementState(int i) {
        getStore().putInt(KEY_PRIVACY_AGREEMENT_STATE, i);
    }

    public final void setUserTextRead(boolean z) {
        getStore().putBoolean(KEY_USER_TEXT_READ, z);
    }

    public final void setPrivateTextRead(boolean z) {
        getStore().putBoolean(KEY_PRIVATE_TEXT_READ, z);
    }

    public final String getTableName() {
        return KEY_TABLE_NAME;
    }
}

/*
 * Creates the Preferences behind PrivacyConfig on first use by opening version 1 of its table
 * name, so data lands in file TABLE_NAME_DYNC_1 in the zsp folder.
 */
package com.ai.common.ui.utils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PrivacyConfig$StoreFactory extends Lambda<Preferences> implements Function0<Preferences> {
    public static final PrivacyConfig$StoreFactory INSTANCE = new PrivacyConfig$StoreFactory();

    PrivacyConfig$StoreFactory() {
        super(0);
    }

    @Override
    public final Preferences invoke() {
        Preferences preferences = new Preferences(BaseApplication.companion.getApp2());
        preferences.open(PrivacyConfig.INSTANCE.getTableName(), 1);
        return preferences;
    }
}

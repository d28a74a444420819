/*
 * Supplies the channel id that Walle reads from the installed APK, caching it in a static field
 * and using a fixed fallback when the APK carries none.
 */
package com.ai.common.ui.utils;

import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;

public class Qid {
    private static String cachedQid = "";

    public static boolean isDefaultQid() {
        ErrorLogger.instance.logMessage("defQid：" + getQid());
        // True only for ids ending in "00004"; the fallback "slai56789" gives false.
        return getQid().endsWith("00004");
    }

    public static String getQid() {
        // An empty value means not yet loaded, so while it stays empty every call retries the
        // read.
        if (TextUtils.isEmpty(cachedQid)) {
            try {
                cachedQid = WalleChannelReader.getChannel(BaseApplication.companion.getApp2());
                if (TextUtils.isEmpty(cachedQid)) {
                    cachedQid = "slai56789";
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return cachedQid != null ? cachedQid : "";
    }
}

package com.ai.common.ui.utils;

import android.net.Uri;

/** WeChat H5 pay inside the page: the pay entry page (wx.tenpay.com) opens in the page, its weixin:// link opens
 *  WeChat, and the entry's redirect_url (where WeChat comes back to) also opens in the page. */
public final class WechatJumpHandler {

    public static final Companion companion = new Companion();
    private String returnUrl;

    public static final class Companion {
        private Companion() {
        }

        public final boolean isEntryUrl(String url) {
            return url != null && url.toLowerCase().startsWith("https://wx.tenpay.com");
        }
    }

    /** Keeps the entry's redirect_url; false lets the page load the entry itself. */
    public final boolean handleEntry(String url) {
        try {
            this.returnUrl = Uri.parse(url).getQueryParameter("redirect_url");
        } catch (Exception e) {
            this.returnUrl = null;
        }
        return false;
    }

    public final boolean isWechatUrl(String url) {
        return url != null && url.toLowerCase().startsWith("weixin://");
    }

    public final boolean isReturnUrl(String url) {
        return url != null && url.equalsIgnoreCase(this.returnUrl);
    }

    /** The way back from WeChat opens in the page. */
    public final boolean finish() {
        return false;
    }
}

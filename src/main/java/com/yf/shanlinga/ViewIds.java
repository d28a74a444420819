/*
 * Gathers view ids as constants assigned in a static initializer. toolbar and webView come from
 * R.id; the other fields hold literal values matching their own names.
 */
package com.yf.shanlinga;

/**
 * Des：通过 id 存取控件
 */
public final class ViewIds {
    public static final int toolbar;
    public static final int viewId2131362324;
    public static final int viewId2131362164;
    public static final int viewId2131362353;
    public static final int viewId2131362322;
    public static final int viewId2131362325;
    public static final int webView;

    static {
        toolbar = R.id.toolbar;
        viewId2131362324 = 2131362324;
        viewId2131362164 = 2131362164;
        viewId2131362353 = 2131362353;
        viewId2131362322 = 2131362322;
        viewId2131362325 = 2131362325;
        webView = R.id.webView;
    }
}

/*
 * Callback base with two abstract text-click hooks; every other method does nothing, and isAgreed
 * returns false unless a subclass overrides it.
 */
package com.yf.shanlinga.omg.utils.privacy;

public abstract class PrivacyPolicyCallback {
    public void onAgree() {
    }

    public abstract void onPrivateTextClicked();

    public abstract void onUserTextClicked();

    public void onDismissed() {
    }

    public void onShown() {
    }
    
    public void onResult(boolean isAgreed) {
    }
    public boolean isAgreed() {
        return false;
    }
}

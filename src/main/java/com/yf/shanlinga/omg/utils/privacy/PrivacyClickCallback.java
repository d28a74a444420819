/*
 * A stateless singleton Function0 run when the privacy link in DiyTextView is clicked; it forwards
 * the click to PrivacyManager's registered listener.
 */
package com.yf.shanlinga.omg.utils.privacy;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PrivacyClickCallback extends Lambda implements Function0 {
    public static final PrivacyClickCallback INSTANCE = new PrivacyClickCallback();

    PrivacyClickCallback() {
        super(0);
    }

    @Override
    public Object invoke() {
        this.onPrivacyClick();
        return Unit.INSTANCE;
    }

    public final void onPrivacyClick() {
        // The listener is looked up on every click, so one registered later still receives it.
        // Nothing happens when none is set.
        PrivacyPolicyCallback listener = PrivacyManager.companion.getCallback();
        if (listener != null) {
            listener.onPrivateTextClicked();
        }

    }
}

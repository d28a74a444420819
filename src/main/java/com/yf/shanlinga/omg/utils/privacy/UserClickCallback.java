/*
 * A stateless singleton Function0 run when the user link in DiyTextView is clicked; it forwards
 * the click to PrivacyManager's registered listener.
 */
package com.yf.shanlinga.omg.utils.privacy;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UserClickCallback extends Lambda implements Function0 {
    public static final UserClickCallback INSTANCE = new UserClickCallback();

    UserClickCallback() {
        super(0);
    }

    @Override
    public Object invoke() {
        this.onUserClick();
        return Unit.INSTANCE;
    }

    public final void onUserClick() {
        // The listener is looked up on every click, so one registered later is still called.
        // Nothing happens when none is set.
        PrivacyPolicyCallback listener = PrivacyManager.companion.getCallback();
        if (listener != null) {
            listener.onUserTextClicked();
        }

    }
}

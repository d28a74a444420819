/*
 * Builds, without starting it, an animator that spins the view's rotation from 0° to 360° once per
 * second, repeating forever.
 */
package com.yf.shanlinga.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/** The loading animator: the view turns round and round. */
public final class AnimUtils {
    private AnimUtils() {
    }

    public static Animator getAnimation(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f);
        animator.setDuration(1000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // A linear speed hides the seam where each turn restarts at 0°, and the caller must cancel
        // the animator to stop it.
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }
}

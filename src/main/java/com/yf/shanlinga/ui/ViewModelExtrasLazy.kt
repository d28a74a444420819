/*
 * Supplies ViewModel extras: the producer's Bundle if it gives one, otherwise the activity
 * intent's extras, which may be null.
 */
package com.yf.shanlinga.ui

import androidx.activity.ComponentActivity
import android.os.Bundle

class ViewModelExtrasLazy(
    private val extrasProducer: (() -> Bundle?)?,
    private val activity: ComponentActivity
) : Function0<Bundle?> {
    override fun invoke(): Bundle? {
        return this.extrasProducer?.invoke() ?: activity.intent?.extras
    }
}

/*
 * Supplies the activity's default ViewModelProvider.Factory, read on each invoke rather than
 * captured at construction.
 */
package com.yf.shanlinga.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}

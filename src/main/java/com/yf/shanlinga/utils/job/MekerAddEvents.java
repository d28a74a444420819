/*
 * Wraps its own static MekerEvents: postValue sets the entity on the main looper, and observe
 * ignores the value held when observing starts, passing on only later posts.
 */
package com.yf.shanlinga.utils.job;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.yf.shanlinga.ui.data.DataTemplate;

/** A result newly submitted for making. */
public final class MekerAddEvents {
    private static final MekerEvents events = new MekerEvents();

    public static void postValue(DataTemplate.TemplateEntity entity) {
        events.postValue(entity);
    }

    public static void observe(LifecycleOwner owner, Observer<DataTemplate.TemplateEntity> observer) {
        events.observeNew(owner, observer);
    }
}

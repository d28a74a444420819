/*
 * The same wrapper as MekerAddEvents over a separate MekerEvents, so its versions and values never
 * mix with the add stream; JobManager.finish posts here.
 */
package com.yf.shanlinga.utils.job;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.yf.shanlinga.ui.data.DataTemplate;

/** A making result whose state changed (done or failed). */
public final class MekerStateEvents {
    private static final MekerEvents events = new MekerEvents();

    public static void postValue(DataTemplate.TemplateEntity entity) {
        events.postValue(entity);
    }

    public static void observe(LifecycleOwner owner, Observer<DataTemplate.TemplateEntity> observer) {
        events.observeNew(owner, observer);
    }
}

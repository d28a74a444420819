/*
 * One shared instance keeps subscribers in a CopyOnWriteArrayList, and post walks a snapshot of
 * it, so registering or unregistering during delivery leaves the running loop unchanged. Any event
 * other than ActivityResultEvent is dropped, and subscribers that are not Fragments are skipped.
 */
package com.ai.common.ui.utils;

import androidx.fragment.app.Fragment;

import java.util.concurrent.CopyOnWriteArrayList;

/** Hands events to registered subscribers; an ActivityResultEvent reaches each registered fragment's onActivityResult. */
public final class EventBus {
    public static final EventBus instance = new EventBus();

    private final CopyOnWriteArrayList<Object> subscribers = new CopyOnWriteArrayList<>();

    private EventBus() {
    }

    public void register(Object subscriber) {
        // Duplicates by equals are ignored, so a subscriber registered twice still gets one call
        // per event.
        if (!subscribers.contains(subscriber)) subscribers.add(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        if (!(event instanceof ActivityResultEvent)) return;
        ActivityResultEvent result = (ActivityResultEvent) event;
        for (Object subscriber : subscribers) {
            if (subscriber instanceof Fragment) {
                ((Fragment) subscriber).onActivityResult(result.getRequestCode(), result.getResultCode(), result.getData());
            }
        }
    }
}

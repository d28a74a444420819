package com.yf.shanlinga.utils.job;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.yf.shanlinga.ui.data.DataTemplate;

/** The LiveData behind MekerAddEvents/MekerStateEvents: each post is delivered in order, and an observer
 *  only gets what is posted after it started observing. */
final class MekerEvents extends MutableLiveData<DataTemplate.TemplateEntity> {
    private int version;

    @Override
    public void postValue(DataTemplate.TemplateEntity value) {
        new Handler(Looper.getMainLooper()).post(() -> setValue(value));
    }

    @Override
    public void setValue(DataTemplate.TemplateEntity value) {
        version++;
        super.setValue(value);
    }

    void observeNew(LifecycleOwner owner, Observer<DataTemplate.TemplateEntity> observer) {
        int seen = version;
        observe(owner, value -> {
            if (version != seen) {
                observer.onChanged(value);
            }
        });
    }
}

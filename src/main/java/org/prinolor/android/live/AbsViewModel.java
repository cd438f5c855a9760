/*
 * A screen's view model: it hands out one MutableLiveData per string key from a concurrent map,
 * creating each on first request. Beside these it keeps a public loadState channel for status
 * strings.
 */
package org.prinolor.android.live;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the load-state channel and the data channels of one screen, one LiveData per key.
 */
public class AbsViewModel extends AndroidViewModel {

    public MutableLiveData<String> loadState = new MutableLiveData<>();

    protected String fragmentName = "";

    private final Map<String, MutableLiveData<?>> liveBus = new ConcurrentHashMap<>();

    public AbsViewModel(@NonNull Application application) {
        super(application);
    }

    public void setFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    @SuppressWarnings("unchecked")
    public <T> MutableLiveData<T> putLiveBus(String key) {
        MutableLiveData<?> liveData = liveBus.get(key);
        if (liveData == null) {
            MutableLiveData<?> created = new MutableLiveData<T>();
            // putIfAbsent makes two racing first calls for one key get the same instance: the
            // loser drops its own and takes the stored one.
            liveData = liveBus.putIfAbsent(key, created);
            if (liveData == null) {
                liveData = created;
            }
        }
        // The cast is unchecked, so every caller of a key must use the same element type.
        return (MutableLiveData<T>) liveData;
    }

    public void unSubscribe() {
        // Channels handed out earlier keep working, but the next putLiveBus for a key creates a
        // new one.
        liveBus.clear();
    }
}

/*
 * Holds one process-wide listener that ActivityTracker reads on every report; the nested holder
 * class creates the single instance on the first getInstance call.
 */
package com.mivaro.sdk.countly;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

public class CountlyManager {

    private static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        static final CountlyManager instance = new CountlyManager();
    }

    private CountlyManager() {
    }

    public static CountlyManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Null until setListener runs; setting null stops forwarding.
     */
    private CountlyListener listener;

    @Nullable
    public CountlyListener getListener() {
        return listener;
    }

    public void setListener(CountlyListener listener) {
        this.listener = listener;
    }
}

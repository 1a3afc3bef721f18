package com.mivaro.sdk.countly;

import androidx.annotation.NonNull;

/**
 * Receives analytics calls; both methods take non-null strings.
 */
public interface CountlyListener {

    /**
     * 打点
     *
     * @param key   key
     * @param value value
     */
    void logEvent(@NonNull String key, @NonNull String value);

    /**
     * 生命周期
     *
     * @param className className
     * @param event     event
     */
    void logScreen(@NonNull String className, @NonNull String event);
}

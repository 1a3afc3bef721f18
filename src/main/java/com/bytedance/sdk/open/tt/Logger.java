/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.bytedance.sdk.open.tt;

/**
 * Open SDK 日志
 */
public class Logger {
    private static final String TAG = "DouYinOpenApi";

    public static class Log {
        public static void d(String msg) {
            android.util.Log.d(TAG, msg);
        }
    }
}

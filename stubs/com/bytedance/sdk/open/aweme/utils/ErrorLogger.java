// Stand-in for the Douyin open SDK's logger (the SDK is not served): errors go to the Android log.
package com.bytedance.sdk.open.aweme.utils;

import android.util.Log;

public final class ErrorLogger {
    private ErrorLogger() {
    }

    /** Logs an error with its throwable under the given tag. */
    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}

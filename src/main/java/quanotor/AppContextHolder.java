/*
 * Keeps the app context behind a volatile weak reference. getContext therefore returns null before
 * it is set or after the context is collected. onContextUpdated uses it to point the log-config
 * store, reached through HttpRequests, at its preferences.
 */
package quanotor;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * 应用上下文持有者：由ReportClient.init设置
 */
public class AppContextHolder {
    @Nullable
    public static volatile WeakReference<Context> contextRef;

    @Nullable
    public static Context getContext() {
        // The field is read once so that a concurrent reassignment cannot slip between the null
        // check and get.
        WeakReference<Context> ref = contextRef;
        return ref == null ? null : ref.get();
    }

    /**
     * 上下文更新后打开保存日志配置的SharedPreferences
     */
    public static void onContextUpdated() {
        Context context = getContext();
        HttpRequests.InstanceHolder.instance.logConfigStore.preferences =
                context == null ? null : context.getSharedPreferences(LogConfigStore.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void handleThrowable(Throwable throwable) {
        Log.e("quanotor", "sdk error", throwable);
    }
}

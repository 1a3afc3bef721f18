package quanotor;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

/**
 * 日志配置的存取
 */
public class LogConfigStore {
    public static final String PREFS_NAME = "quanotor_log_config";

    /**
     * Opened by AppContextHolder.onContextUpdated; null until a context is known.
     */
    @Nullable
    public volatile SharedPreferences preferences;

    /**
     * 当前日志配置，首次请求事件配置时从preferences读取
     */
    @Nullable
    public volatile ConfigState logConfig;

    @Nullable
    public SharedPreferences getPreferences() {
        return preferences;
    }
}

/*
 * Receives the event configuration that ConfigFetcher loads and stores its log switch and log
 * level in the owner's LogConfigStore preferences. It uses the "needLog" and "logLevel" keys,
 * which EventConfigRequester reads back.
 */
package quanotor;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

/**
 * 配置保存类：保存事件配置结果
 */
public class ConfigSaver implements ConfigFetcher.ConfigListener {
    public final HttpRequests owner;

    public ConfigSaver(HttpRequests owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    /**
     * 将收到的日志配置写入SharedPreferences
     */
    @Override
    public void onConfigLoaded(@Nullable ConfigState configState) {
        // Nothing is written when the config is null or the store has no preferences. apply()
        // saves in the background without blocking the caller.
        if (configState != null) {
            SharedPreferences preferences = owner.logConfigStore.getPreferences();
            if (preferences != null) {
                preferences.edit().putBoolean("needLog", configState.isNeedLog()).putInt("logLevel", configState.getLogLevel()).apply();
            }
        }
    }
}

/*
 * Static helpers that return the device's ANDROID_ID through the shared app context and the
 * default locale's language. submit turns a log entry and its request context into one JSON line
 * written to logcat under TAG.
 */
package quanotor;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Locale;

/**
 * 设备工具类：设备标识与日志条目的输出
 */
public class DeviceUtil {
    public static final String TAG = "quanotor";

    public static String getAndroidId() {
        Context context = AppContextHolder.getContext();
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // No context or no stored id both give an empty string, so callers never receive null.
        return id == null ? "" : id;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 按日志配置输出条目：需要记录日志且条目等级不低于配置等级时以JSON写入日志
     */
    public static void submit(@NonNull LogEntry entry) {
        ConfigState config = HttpRequests.InstanceHolder.instance.logConfigStore.logConfig;
        // With a configured level of 3, an entry of level 2 is dropped while 3 or higher passes;
        // with no config loaded, nothing is written.
        if (config == null || !config.isNeedLog() || entry.getLogLevel() < config.getLogLevel()) {
            return;
        }
        RequestContext context = entry.getContext();
        JsonObject json = new JsonObject();
        json.addProperty("name", entry.getName());
        json.addProperty("type", entry.getType());
        json.addProperty("page", entry.tag);
        json.addProperty("success", entry.success);
        json.addProperty("level", entry.getLogLevel());
        json.addProperty("time", entry.getTimestamp());
        json.addProperty("traceId", context.traceId);
        json.addProperty("sessionId", entry.resolveSessionId());
        json.add("properties", entry.getExtras());
        json.add("params", context.extras);
        // deviceInfo is encoded by Gson and parsed back, so it nests as a JSON object rather than
        // a quoted string.
        json.add("device", JsonParser.parseString(ParamEncoder.encode(context.deviceInfo)));
        // Throwable.toString gives the class name followed by its message, if any.
        if (entry.getThrowable() != null) {
            json.addProperty("error", entry.getThrowable().toString());
        }
        Log.i(TAG, json.toString());
    }
}

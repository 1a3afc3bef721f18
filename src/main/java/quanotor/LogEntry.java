/*
 * One log or event record built on a shared RequestContext. It fixes its creation time and a
 * formatted timestamp when constructed, and carries name, type, tag, extras and outcome fields.
 * The session id, display name and log level are each resolved on demand through fallback chains
 * over its own fields, the context, and EventReporter's current level.
 */
package quanotor;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志条目
 */
public class LogEntry {
    /**
     * Shared by all entries. The pattern keeps milliseconds and uses the default time zone, while
     * Locale.CHINA affects only locale-dependent symbols.
     */
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

    @Nullable
    public String sessionId;

    @Nullable
    public String tag;

    @Nullable
    public Throwable throwable;

    /**
     * Defaults to "event"; getName uses it when rawName is empty.
     */
    public String type = "event";
    /**
     * 事件名称
     */
    public String rawName;
    /**
     * rawName中第一个'|'之前的部分
     */
    public String parsedName;
    public String eventName;
    /**
     * 扩展字段
     */
    public final JsonObject extras = new JsonObject();

    /**
     * 创建时的时间戳(毫秒)
     */
    public final long timeMillis;
    /**
     * 格式化后的创建时间，格式化失败时为null
     */
    public final String timestamp;

    /**
     * -1 marks this field and defaultLogLevel as unset, so any other value, including 0, takes
     * precedence in getLogLevel.
     */
    public int logLevelOverride = -1;
    public int defaultLogLevel = -1;
    public boolean enabled = false;
    /**
     * 事件是否成功
     */
    public boolean success;

    @NonNull
    public final RequestContext context;

    public LogEntry(@NonNull RequestContext context) {
        this.context = context;
        this.timeMillis = System.currentTimeMillis();
        String timeStr = null;
        try {
            // SimpleDateFormat is not thread-safe, so the shared instance is used under its lock.
            synchronized (timestampFormat) {
                timeStr = timestampFormat.format(new Date(timeMillis));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        timestamp = timeStr;
    }

    @Nullable
    public Throwable getThrowable() {
        return throwable;
    }

    public JsonObject getExtras() {
        return extras;
    }

    public String getTimestamp() {
        return timestamp;
    }

    @NonNull
    public RequestContext getContext() {
        return context;
    }

    /**
     * Returns the first non-empty value among eventName, parsedName and the context's sessionId.
     * The entry's own sessionId field is not consulted here, and empty strings are skipped just
     * like nulls.
     */
    @Nullable
    public String resolveSessionId() {
        if (!TextUtils.isEmpty(eventName)) {
            return eventName;
        }

        if (!TextUtils.isEmpty(parsedName)) {
            return parsedName;
        }

        String sessionId = context.sessionId;
        if (!TextUtils.isEmpty(sessionId)) {
            return sessionId;
        }

        return null;
    }

    @Nullable
    public String getName() {
        // With no rawName, the name is built from tag and type. For example, tag "net" and type
        // "event" give "net_event", and a null tag gives "null_event".
        if (TextUtils.isEmpty(rawName)) {
            return tag + "_" + type;
        } else {
            return rawName;
        }
    }

    public String getType() {
        return type;
    }

    /**
     * 按优先级返回日志等级：覆盖值、默认值、EventReporter中的值
     */
    public int getLogLevel() {
        if (logLevelOverride != -1) {
            return logLevelOverride;
        }

        if (defaultLogLevel != -1) {
            return defaultLogLevel;
        }
        return EventReporter.currentEventType;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Nullable
    public String getSessionId() {
        return sessionId;
    }

    public void setRawName(String rawName) {
        if (TextUtils.isEmpty(rawName)) {
            return;
        }
        // Splits only at the first '|', so "pay|step|2" sets parsedName to "pay". A name without
        // '|' leaves any earlier parsedName in place, and an empty rawName changes nothing.
        final String[] values = rawName.split("\\|", 2);
        if (values.length == 2) {
            parsedName = values[0];
        }
        this.rawName = rawName;
    }
}

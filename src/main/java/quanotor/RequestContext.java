/*
 * Carries the fields shared by the events of one request: the device info, a trace id fixed at
 * construction, mutable naming fields, and a JSON extras object.
 */
package quanotor;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * 公共请求字段类：保存事件的公共字段信息。
 */
public class RequestContext {
    @NonNull
    public final DeviceInfo deviceInfo;
    /**
     * 事件的唯一标志，未传入时随机生成UUID
     */
    public final String traceId;

    public String rawName;
    public String type;
    public String parsedName;
    public String eventName;
    public String sessionId;
    public String tag;
    public String name;
    /**
     * 扩展字段
     */
    @NonNull
    public final JsonObject extras = new JsonObject();

    public RequestContext(@NonNull DeviceInfo deviceInfo, @Nullable String traceId) {
        this.deviceInfo = deviceInfo;
        // Null and empty trace ids are both replaced with a random UUID string, so traceId is
        // never null or empty.
        if (TextUtils.isEmpty(traceId)) {
            this.traceId = UUID.randomUUID().toString();
        } else {
            this.traceId = traceId;
        }
    }
}

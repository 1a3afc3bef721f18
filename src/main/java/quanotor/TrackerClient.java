/*
 * Base for a tracker bound to one context and trace id. The first getRequester call builds an
 * EventConfigRequester with device info, the trace id and sdkName/sdkVersion params, then lets the
 * subclass adjust it in onPrepare. Later calls return that same instance. withSession stores an id
 * that createReporter copies into the requester's shared context before each request.
 */
package quanotor;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件跟踪客户端：持有一个事件配置请求入口，按会话创建事件上报器
 */
public abstract class TrackerClient {
    @NonNull
    public final Context context;
    @Nullable
    public final String traceId;
    public final String sdkName;
    public final String sdkVersion;

    private EventConfigRequester requester;
    private int sessionId;

    public TrackerClient(@NonNull Context context, @Nullable String traceId, String sdkName, String sdkVersion) {
        this.context = context;
        this.traceId = traceId;
        this.sdkName = sdkName;
        this.sdkVersion = sdkVersion;
    }

    /**
     * 请求入口创建后调用一次
     */
    public abstract void onPrepare(@NonNull EventConfigRequester requester);

    /**
     * synchronized so that two threads cannot each build a requester and run onPrepare twice.
     */
    public synchronized EventConfigRequester getRequester() {
        if (requester == null) {
            Map<String, String> sdk = new HashMap<>();
            sdk.put("sdkName", sdkName);
            sdk.put("sdkVersion", sdkVersion);
            requester = new EventConfigRequester(new DeviceInfo(), traceId).addParams(sdk);
            onPrepare(requester);
        }
        return requester;
    }

    public TrackerClient withSession(int sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    /**
     * The session goes to the shared request context, so it is the entries' fallback session id.
     */
    public EventReporter createReporter() {
        EventConfigRequester requester = getRequester();
        // sessionId starts at 0, so without withSession the string "0" is written.
        requester.requestContext.sessionId = String.valueOf(sessionId);
        return requester.request();
    }
}

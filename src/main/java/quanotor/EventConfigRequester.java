/*
 * Collects the context shared by a set of events. On the first request() for each instance, it
 * restores the saved log settings into the shared LogConfigStore and sends the event configuration
 * request, whose result ConfigSaver writes back to the same preferences. Every call returns a new
 * EventReporter bound to the same RequestContext.
 */
package quanotor;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 事件配置请求入口
 */
@ProguardKeep.Keep
public class EventConfigRequester {
    public int statusCode;
    /**
     * 公共数据
     */
    public final RequestContext requestContext;

    /**
     * Makes sure the preference load and the network request run at most once per instance, even
     * when request() is called from several threads.
     */
    public final AtomicBoolean requesting = new AtomicBoolean(false);

    /**
     * traceId may be null or empty; RequestContext then generates one.
     */
    public EventConfigRequester(@NonNull DeviceInfo deviceInfo, @Nullable String traceId) {
        this.requestContext = new RequestContext(deviceInfo, traceId);
    }

    /**
     * Merges params into the context's extras through ParamEncoder and returns this, so calls can
     * be chained.
     */
    public EventConfigRequester addParams(@Nullable Map<String, String> params) {
        ParamEncoder.putAll(this.requestContext.extras, params);
        return this;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * 首次调用时读取日志配置并请求事件配置
     * 返回事件上报器
     */
    public EventReporter request() {
        // 若没有请求过，则读取本地日志配置并发送事件配置请求
        if (requesting.compareAndSet(false, true)) {
            HttpRequests httpRequests = HttpRequests.InstanceHolder.instance;
            LogConfigStore logConfigStore = httpRequests.logConfigStore;
            SharedPreferences preferences = logConfigStore.getPreferences();
            if (preferences != null) {
                // The defaults apply when nothing has been saved yet: logging is on and the level
                // is whatever EventReporter currently holds.
                boolean needLog = preferences.getBoolean("needLog", true);
                int logLevel = preferences.getInt("logLevel", EventReporter.currentEventType);
                logConfigStore.logConfig = new ConfigState(needLog, logLevel);
            }

            okhttp3.Request request = httpRequests.buildRequest(com.quanotor.author.SdkConfig.eventConfigUrl,
                    ParamEncoder.encode(new EventHeader(System.currentTimeMillis())));
            // buildRequest can return null. In that case no fetch is made, but an EventReporter is
            // still returned.
            if (request != null) {
                // 提交配置请求，结果由ConfigSaver保存
                ConfigFetcher.Holder.INSTANCE.fetch(request, new ConfigSaver(httpRequests));
            }

        }
        return new EventReporter(requestContext);
    }


}

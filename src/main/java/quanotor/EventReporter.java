/*
 * Builds one event around a LogEntry of type "event" and submits it through DeviceUtil. The
 * setters return this so calls can be chained. Every send method writes the name and a level
 * override onto the same LogEntry before submitting it, so sending twice from one reporter
 * resubmits that same, changed entry.
 */
package quanotor;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@ProguardKeep.KeepClass
public class EventReporter {
    public final LogEntry event;

    /**
     * Level override used by sendError and therefore by sendEvent; it is static, so a change
     * affects every reporter.
     */
    public static int defaultEventType = 3;

    public static int currentEventType = 0;

    public EventReporter(@NonNull RequestContext requestContext) {
        this.event = new LogEntry(requestContext);
        this.event.setType("event");
    }

    public EventReporter addProperty(@Nullable String key, @Nullable String value) {
        // Null or empty keys are dropped silently; a null value is still passed on with a valid
        // key.
        if (!TextUtils.isEmpty(key)) {
            this.event.extras.addProperty(key, value);
        }
        return this;
    }

    public void sendError(@NonNull String event, @Nullable Throwable error) {
        this.event.setRawName(event);
        this.event.throwable = error;
        this.event.logLevelOverride = defaultEventType;
        DeviceUtil.submit(this.event);
    }

    public EventReporter setPageName(@Nullable String pageName) {
        this.event.tag = pageName;
        return this;
    }

    public void sendEvent(@NonNull String event) {
        this.sendError(event, null);
    }

    /**
     * Unlike sendEvent, takes its level from currentEventType and leaves throwable as it was.
     */
    public void sendEventWithType(@NonNull String event) {
        this.event.setRawName(event);
        this.event.logLevelOverride = currentEventType;
        DeviceUtil.submit(this.event);
    }

    public EventReporter setSuccess(boolean success) {
        this.event.success = success;
        return this;
    }
}

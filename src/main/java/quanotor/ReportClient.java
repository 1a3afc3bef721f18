/*
 * Deprecated reporting client that turns simple calls into TrackerClient events once an
 * application Context is known. A client built before init has no tracker and is kept as a weak
 * reference in pendingClients. init stores the context, creates trackers for pending clients that
 * are still alive, and clears the list, while a client built after init gets its tracker at once.
 * Every event method returns quietly while tracker is null. sendPayload sets sessionId, which
 * later events pass to withSession.
 */
package quanotor;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

@Deprecated
@ProguardKeep.KeepClass
public final class ReportClient {

    /**
     * Set once, under lock, by the first init call with a non-null context; later calls do
     * nothing.
     */
    public static volatile boolean initialized;

    @Nullable
    public TrackerClient tracker;

    @NonNull
    public final HashMap<String, String> params;

    public int sessionId;

    /**
     * Guarded by its own monitor; code that also holds lock always takes lock first, which keeps
     * the two locks in a single order.
     */
    public static final ArrayList<WeakReference<ReportClient>> pendingClients = new ArrayList<>();
    public static final Object lock = new Object();

    public ReportClient(@NonNull HashMap<String, String> params) {
        this.params = params;

        // Under init's lock, so init cannot drain the pending list between the check and register.
        synchronized (lock) {
            Context context = AppContextHolder.getContext();
            if (context == null) {
                register(this);
            } else {
                setupTracker(context);
            }
        }
    }

    @Deprecated
    public static void init(@NonNull Context appContext) {
        synchronized (lock) {
            if (!initialized && appContext != null) {
                // Stores the application context behind a weak reference, while the pending
                // clients below receive appContext as it was passed.
                AppContextHolder.contextRef = new WeakReference<>(appContext.getApplicationContext());
                AppContextHolder.onContextUpdated();
                initialized = true;
                synchronized (pendingClients) {
                    for (WeakReference<ReportClient> weakRef : pendingClients) {
                        if (weakRef == null) {
                            continue;
                        }
                        ReportClient client = weakRef.get();
                        if (client == null) {
                            continue;
                        }
                        client.setupTracker(appContext);
                    }
                    // Cleared after the loop, so entries for collected clients go too; clients set
                    // up here are no longer tracked in the list.
                    pendingClients.clear();
                }
            }
        }
    }

    @Deprecated
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Drops entries whose client was collected before adding, so the list does not fill with dead
     * references; registering one client twice adds two entries.
     */
    public static void register(ReportClient client) {
        synchronized (pendingClients) {
            final Iterator<WeakReference<ReportClient>> iterator = pendingClients.iterator();
            while (iterator.hasNext()) {
                final WeakReference<ReportClient> ref = iterator.next();
                if (ref == null || ref.get() == null) {
                    iterator.remove();
                }
            }
            pendingClients.add(new WeakReference<>(client));
        }
    }

    @Deprecated
    public ParamMap newEvent() {
        return new ParamMap();
    }

    @Deprecated
    public void trackEvent(String page, String eventName, boolean success) {
        if (tracker == null) {
            return;
        }
        tracker.withSession(sessionId)
                .createReporter()
                .setPageName(eventName)
                .setSuccess(success)
                .sendEventWithType(page);
    }

    @Deprecated
    public void sendException(String page, String eventName, Throwable t) {
        reportException(page, eventName, t, false);
    }

    @Deprecated
    public void trackSimpleEvent(String page, String eventName) {
        trackEvent(page, eventName, false);
    }

    @Deprecated
    public void sendPayload(ParamMap paramMap) {
        // normalizeMode runs even when there is no tracker, and the payload is then dropped.
        paramMap.normalizeMode();

        if (tracker == null) {
            return;
        }
        EventConfigRequester requester = tracker.getRequester();
        requester.addParams(paramMap.getParams());
        // The status code becomes the session for later trackEvent, sendTypedEvent and
        // reportException calls.
        sessionId = requester.getStatusCode();
    }

    @Deprecated
    public void sendTypedEvent(String page, String eventName, boolean success) {
        if (tracker == null) {
            return;
        }
        tracker.withSession(sessionId)
                .createReporter()
                .setPageName(eventName)
                .setSuccess(success)
                .sendEvent(page);
    }

    @Deprecated
    public void trackTypedEvent(String page, String eventName) {
        sendTypedEvent(page, eventName, false);
    }

    /**
     * Tags the event with eventType "exception" and attaches the throwable; sendException calls
     * this with success false.
     */
    public final void reportException(String page, @Nullable String fieldName, Throwable tr, boolean success) {
        if (tracker == null) {
            return;
        }
        tracker.withSession(sessionId)
                .createReporter()
                .setPageName(fieldName)
                .setSuccess(success)
                .addProperty("eventType", "exception")
                .sendError(page, tr);
    }

    public final void setupTracker(Context context) {
        String sdkName = params.get("sdkName");
        String sdkVersion = params.get("sdkVersion");
        // A missing sdkName or sdkVersion becomes an empty string; each call replaces any earlier
        // tracker.
        tracker = new TrackerClient(context, null, sdkName != null ? sdkName : "",
                sdkVersion != null ? sdkVersion : "") {
            @Override
            public void onPrepare(@NonNull EventConfigRequester requester) {
                // Adds the live params map, so sdkBuild and any entries put into the map after
                // setup are sent as well.
                requester.addParams(ReportClient.this.params);
            }
        };
    }

    @Deprecated
    @ProguardKeep.KeepClass
    public static final class Builder {

        public final HashMap<String, String> params = new HashMap<>();

        @Deprecated
        public Builder setSdkBuild(String val) {
            // setupTracker reads only sdkName and sdkVersion; sdkBuild reaches the tracker only
            // through onPrepare.
            params.put("sdkBuild", val);
            return this;
        }

        @Deprecated
        public Builder setSdkVersion(String val) {
            params.put("sdkVersion", val);
            return this;
        }

        @Deprecated
        public Builder setSdkName(String val) {
            params.put("sdkName", val);
            return this;
        }

        @Deprecated
        public ReportClient build() {
            // The builder's own map is handed over as is, so setter calls after build still change
            // this client's params.
            return new ReportClient(params);
        }
    }
}

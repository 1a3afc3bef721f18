// Stand-in for the Flutter engine's messaging (not served): two messengers joined in-process, one
// for the platform side (the plugins) and one for the Dart side, which whoever plays the engine
// holds. A call sent on one end reaches the handler set on the other end for the same channel.
package io.flutter.plugin.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class LocalMessenger implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private LocalMessenger peer;

    private LocalMessenger() {
    }

    /** The platform end is [0], the Dart end [1]. */
    @NonNull
    public static LocalMessenger[] pair() {
        LocalMessenger platform = new LocalMessenger();
        LocalMessenger dart = new LocalMessenger();
        platform.peer = dart;
        dart.peer = platform;
        return new LocalMessenger[]{platform, dart};
    }

    public boolean hasHandler(@NonNull String channel) {
        return handlers.containsKey(channel);
    }

    @Override
    public void send(@NonNull String channel, @NonNull MethodCall call, @Nullable MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = peer.handlers.get(channel);
        MethodChannel.Result result = reply != null ? reply : new MethodChannel.Result() {
            public void success(Object value) { }
            public void error(String code, String message, Object details) { }
            public void notImplemented() { }
        };
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }

    @Override
    public void setMessageHandler(@NonNull String channel, @Nullable MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }
}

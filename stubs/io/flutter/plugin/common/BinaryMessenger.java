// Stand-in for the Flutter embedding (not served): carries a channel's calls to the handler that
// the other side set for that channel name.
package io.flutter.plugin.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface BinaryMessenger {

    void send(@NonNull String channel, @NonNull MethodCall call, @Nullable MethodChannel.Result reply);

    void setMessageHandler(@NonNull String channel, @Nullable MethodChannel.MethodCallHandler handler);
}

// Stand-in for the Flutter embedding (not served): the host activity as a plugin sees it. The host
// hands its activity results to onActivityResult, which offers them to the listeners in turn.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import io.flutter.plugin.common.PluginRegistry;

public class ActivityPluginBinding {
    private final Activity activity;
    private final List<PluginRegistry.ActivityResultListener> listeners = new ArrayList<>();

    public ActivityPluginBinding(@NonNull Activity activity) {
        this.activity = activity;
    }

    @NonNull
    public Activity getActivity() {
        return activity;
    }

    public void addActivityResultListener(@NonNull PluginRegistry.ActivityResultListener listener) {
        listeners.add(listener);
    }

    public void removeActivityResultListener(@NonNull PluginRegistry.ActivityResultListener listener) {
        listeners.remove(listener);
    }

    /** Returns true once a listener has handled the result. */
    public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        for (PluginRegistry.ActivityResultListener listener : new ArrayList<>(listeners)) {
            if (listener.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }
}

// Stand-in for the Flutter embedding (not served).
package io.flutter.plugin.common;

import android.content.Intent;

import androidx.annotation.Nullable;

public interface PluginRegistry {

    interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data);
    }
}

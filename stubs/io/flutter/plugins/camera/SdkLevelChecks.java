// Stand-in for the Flutter camera plugin (not served): its SDK-level checks.
package io.flutter.plugins.camera;

import android.os.Build;

public final class SdkLevelChecks {
    private SdkLevelChecks() {
    }

    /** The minimal and zero-shutter-lag noise reduction modes came with Android M. */
    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}

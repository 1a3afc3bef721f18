// Stand-in for the Flutter camera plugin (not served): its SDK-level checks.
package io.flutter.plugins.camera;

import android.os.Build;

public final class sSS8S8sSs_2 {
    private sSS8S8sSs_2() {
    }

    /** The minimal and zero-shutter-lag noise reduction modes came with Android M. */
    public static boolean s8sS8SSSS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}

// Stand-in for the Flutter camera plugin (not served): the camera's characteristics that the
// features read. The plugin hands an implementation in; the camera is a device.
package io.flutter.plugins.camera;

import android.util.Range;

import androidx.annotation.NonNull;

public interface CameraProperties {

    @NonNull
    Range<Integer> getControlAutoExposureCompensationRange();

    double getControlAutoExposureCompensationStep();

    int[] getAvailableNoiseReductionModes();
}

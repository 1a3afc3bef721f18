// Stand-in for the Flutter camera plugin (not served): one setting of a capture request.
package io.flutter.plugins.camera.features;

import android.hardware.camera2.CaptureRequest;

import androidx.annotation.NonNull;

import io.flutter.plugins.camera.CameraProperties;

public abstract class CameraFeature<T> {
    protected final CameraProperties cameraProperties;

    protected CameraFeature(@NonNull CameraProperties cameraProperties) {
        this.cameraProperties = cameraProperties;
    }

    @NonNull
    public abstract String getDebugName();

    @NonNull
    public abstract T getValue();

    public abstract void setValue(@NonNull T value);

    public abstract boolean checkIsSupported();

    public abstract void updateBuilder(@NonNull CaptureRequest.Builder requestBuilder);
}

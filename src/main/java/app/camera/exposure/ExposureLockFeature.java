/*
 * Holds the chosen exposure mode, starting at auto, and writes it into each capture request as the
 * auto-exposure lock flag: true only for locked, false for auto. Support is always reported, so
 * updateBuilder always sets the key. setValue only stores the mode; the camera sees it only once
 * updateBuilder next runs on a request builder.
 */
package app.camera.exposure;

import android.annotation.SuppressLint;
import android.hardware.camera2.CaptureRequest;

import androidx.annotation.NonNull;

import io.flutter.plugins.camera.CameraProperties;
import io.flutter.plugins.camera.features.CameraFeature;

public class ExposureLockFeature extends CameraFeature<ExposureMode> {

    @NonNull
    private ExposureMode exposureMode = ExposureMode.auto;

    public ExposureLockFeature(@NonNull CameraProperties cameraProperties) {
        super(cameraProperties);
    }

    @Override
    public void updateBuilder(@NonNull CaptureRequest.Builder requestBuilder) {
        if (!checkIsSupported()) {
            return;
        }

        // Writing false for auto, rather than skipping the key, overwrites any earlier true on the
        // same builder.
        requestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, exposureMode == ExposureMode.locked);
    }

    @Override
    public boolean checkIsSupported() {
        return true;
    }

    @Override
    public void setValue(@NonNull ExposureMode value) {
        this.exposureMode = value;
    }

    @SuppressLint("KotlinPropertyAccess")
    @NonNull
    @Override
    public ExposureMode getValue() {
        return exposureMode;
    }

    @NonNull
    @Override
    public String getDebugName() {
        return "ExposureLockFeature";
    }
}

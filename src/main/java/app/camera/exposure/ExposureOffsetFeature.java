/*
 * Keeps a camera's auto-exposure compensation setting: setValue turns a requested offset into a
 * count of compensation steps, getValue returns that count, and updateBuilder writes it into each
 * capture request. The min and max offsets come from the device's compensation range scaled by its
 * step size.
 */
package app.camera.exposure;

import android.annotation.SuppressLint;
import android.hardware.camera2.CaptureRequest;
import android.util.Range;

import androidx.annotation.NonNull;

import io.flutter.plugins.camera.CameraProperties;
import io.flutter.plugins.camera.features.CameraFeature;

public class ExposureOffsetFeature extends CameraFeature<Double> {
    private double exposureOffset;

    public ExposureOffsetFeature(@NonNull CameraProperties cameraProperties) {
        super(cameraProperties);
        this.exposureOffset = 0;
    }

    /** Sets the exposure offset based on a given double value. */
    @Override
    public void setValue(@NonNull Double value) {
        double exposureStep = getExposureStep();
        // The stored value is in steps, not in the units of value. For example, 1.0 with a step of
        // 0.5 stores 2.0.
        exposureOffset = value/exposureStep;
    }

    public double getMaxExposureOffset() {
        Range<Integer> range = cameraProperties.getControlAutoExposureCompensationRange();
        // With no reported range the bound is 0. Otherwise it is the upper index times the step,
        // so 6 × 0.5 gives 3.0.
        return (range == null ? 0 : range.getUpper()) * getExposureStep();
    }

    public double getMinExposureOffset() {
        Range<Integer> range = cameraProperties.getControlAutoExposureCompensationRange();
        return (range == null ? 0 : range.getLower()) * getExposureStep();
    }

    /** Gets the exposure step. */
    public double getExposureStep() {
        return cameraProperties.getControlAutoExposureCompensationStep();
    }

    @Override
    @SuppressLint("KotlinPropertyAccess")
    @NonNull
    public Double getValue() {
        return exposureOffset;
    }

    @Override
    public boolean checkIsSupported() {
        return true;
    }

    @NonNull
    @Override
    public String getDebugName() {
        return "ExposureOffsetFeature";
    }

    @Override
    public void updateBuilder(@NonNull CaptureRequest.Builder requestBuilder) {
        if (!checkIsSupported()) {
            return;
        }
        // The int cast truncates toward zero, so 2.9 stored steps are sent as 2.
        requestBuilder.set(
                CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION,
                (int) exposureOffset );
    }
}

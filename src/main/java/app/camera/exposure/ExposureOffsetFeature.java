package app.camera.exposure;

import android.annotation.SuppressLint;
import android.hardware.camera2.CaptureRequest;
import android.util.Range;

import androidx.annotation.NonNull;

import io.flutter.plugins.camera.S888s_2;

public class ExposureOffsetFeature extends io.flutter.plugins.camera.features.s888_2<Double> {
    private double exposureOffset;

    public ExposureOffsetFeature(@NonNull S888s_2 cameraProperties) {
        super(cameraProperties);
        this.exposureOffset = 0;
    }

    /** Sets the exposure offset based on a given double value. */
    @Override
    public void s8sS8SSSS(@NonNull Double value) {
        double exposureStep = getExposureStep();
        // Stores the offset as a count of steps rather than the given value: 1.0 with a step of
        // 0.5 stores 2.0.
        exposureOffset = value/exposureStep;
    }

    public double getMaxExposureOffset() {
        Range<Integer> range = s888_5.ssS88S8888();
        // A null range yields 0, so both limits are 0 when no range is reported.
        return (range == null ? 0 : range.getUpper()) * getExposureStep();
    }

    public double getMinExposureOffset() {
        Range<Integer> range = s888_5.ssS88S8888();
        return (range == null ? 0 : range.getLower()) * getExposureStep();
    }

    /** Gets the exposure step. */
    public double getExposureStep() {
        return s888_5.sSS8SS8Ss();
    }

    @Override
    @SuppressLint("KotlinPropertyAccess")
    @NonNull
    public Double sSSs88s8Sss() {
        return exposureOffset;
    }

    @Override
    public boolean s888() {
        return true;
    }

    @NonNull
    @Override
    public String sSss8() {
        return "ExposureOffsetFeature";
    }

    @Override
    public void sSs8(@NonNull CaptureRequest.Builder requestBuilder) {
        if (!s888()) {
            return;
        }
        // The cast truncates toward zero, so 1.5 steps are sent as 1.
        requestBuilder.set(
                CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION,
                (int) exposureOffset );
    }
}

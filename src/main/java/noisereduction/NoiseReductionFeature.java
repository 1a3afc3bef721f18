/*
 * Maps a noise reduction choice onto the Camera2 NOISE_REDUCTION_MODE request key. The constructor
 * fills a lookup table from enum value to metadata constant, and adds two modes only on
 * Marshmallow or later. setValue stores the chosen mode, and updateBuilder later writes its mapped
 * integer into a capture request builder. That write happens only when the camera reports at least
 * one available noise reduction mode.
 */
package noisereduction;

import android.annotation.SuppressLint;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;

import androidx.annotation.NonNull;

import io.flutter.plugins.camera.CameraProperties;
import io.flutter.plugins.camera.SdkLevelChecks;
import io.flutter.plugins.camera.features.CameraFeature;

import java.util.HashMap;

/**
 * Controls noise reduction. Applies different noise reduction to the capture request.
 *
 * <p>wraps {@link CaptureRequest#NOISE_REDUCTION_MODE}.
 */
public class NoiseReductionFeature extends CameraFeature<NoiseReductionMode>{

    /**
     * Fast is the default until setValue sets another mode.
     */
    @NonNull
    private NoiseReductionMode mode = NoiseReductionMode.fast;
    /**
     * Filled once in the constructor and never changed afterwards, so its contents depend on the
     * SDK level at construction time.
     */
    private final HashMap<NoiseReductionMode,Integer> modeValues = new HashMap<>();

    public NoiseReductionFeature(@NonNull CameraProperties cameraProperties) {
        super(cameraProperties);

        modeValues.put(NoiseReductionMode.off,CameraMetadata.NOISE_REDUCTION_MODE_OFF);
        modeValues.put(NoiseReductionMode.fast,CameraMetadata.NOISE_REDUCTION_MODE_FAST);
        modeValues.put(NoiseReductionMode.highQuality,CameraMetadata.NOISE_REDUCTION_MODE_HIGH_QUALITY);

        // Gated so that the MINIMAL and ZERO_SHUTTER_LAG constants are only registered on
        // Marshmallow or later.
        if(SdkLevelChecks.isAtLeastMarshmallow()) {
            modeValues.put(NoiseReductionMode.minimal,CameraMetadata.NOISE_REDUCTION_MODE_MINIMAL);
            modeValues.put(NoiseReductionMode.zeroShutterLag,CameraMetadata.NOISE_REDUCTION_MODE_ZERO_SHUTTER_LAG);
        }

    }

    @Override
    public boolean checkIsSupported() {
        // Support means the camera lists any mode at all: a null or empty array counts as
        // unsupported. The currently chosen mode is not checked against this list.
        int[] modes = cameraProperties.getAvailableNoiseReductionModes();
        return modes != null && modes.length > 0;
    }

    @Override
    public void updateBuilder(@NonNull CaptureRequest.Builder requestBuilder) {
        // don't apply this setting if not supported.
        if (!checkIsSupported()) {
            return;
        }

        // Example: with the default mode fast, this sets the key to NOISE_REDUCTION_MODE_FAST.
        requestBuilder.set(CaptureRequest.NOISE_REDUCTION_MODE,modeValues.get(mode));
    }

    @Override
    public void setValue(@NonNull NoiseReductionMode mode) {
        // Only stores the mode; it takes effect the next time updateBuilder is called on a request
        // builder.
        this.mode = mode;
    }

    @Override
    public @SuppressLint("KotlinPropertyAccess") @NonNull NoiseReductionMode getValue() {
        return mode;
    }

    @NonNull
    @Override
    public String getDebugName() {
        return "NoiseReductionFeature";
    }
}

package noisereduction;

import android.annotation.SuppressLint;
import android.hardware.camera2.CaptureRequest;

import androidx.annotation.NonNull;

import io.flutter.plugins.camera.S888s_2;
import io.flutter.plugins.camera.sSS8S8sSs_2;
import io.flutter.plugins.camera.features.s888_2;

import java.util.HashMap;

/**
 * Controls noise reduction. Applies different noise reduction to the capture request.
 *
 * <p>wraps {@link CaptureRequest#NOISE_REDUCTION_MODE}.
 */
public class NoiseReductionFeature extends s888_2<NoiseReductionMode>{

    /**
     * Fast is the default until s8sS8SSSS sets another mode.
     */
    @NonNull
    private NoiseReductionMode mode = NoiseReductionMode.fast;
    private final HashMap<NoiseReductionMode,Integer> modeValues = new HashMap<>();

    public NoiseReductionFeature(@NonNull S888s_2 cameraProperties) {
        super(cameraProperties);

        // The integers match the Camera2 NOISE_REDUCTION_MODE constants: OFF 0, FAST 1,
        // HIGH_QUALITY 2, MINIMAL 3, ZERO_SHUTTER_LAG 4.
        modeValues.put(NoiseReductionMode.off,0);
        modeValues.put(NoiseReductionMode.fast,1);
        modeValues.put(NoiseReductionMode.highQuality,2);

        // minimal and zeroShutterLag get an entry only when this check passes, so otherwise the
        // map holds just three modes.
        if(sSS8S8sSs_2.s8sS8SSSS()) {
            modeValues.put(NoiseReductionMode.minimal,3);
            modeValues.put(NoiseReductionMode.zeroShutterLag,4);
        }

    }

    @Override
    public boolean s888() {
        int[] modes = s888_5.s8S();
        // A null or empty mode list both count as unsupported.
        return modes != null && modes.length > 0;
    }

    @Override
    public void sSs8(@NonNull CaptureRequest.Builder requestBuilder) {
        // don't apply this setting if not supported.
        if (!s888()) {
            return;
        }

        requestBuilder.set(CaptureRequest.NOISE_REDUCTION_MODE,modeValues.get(mode));
    }

    @Override
    public void s8sS8SSSS(@NonNull NoiseReductionMode mode) {
        this.mode = mode;
    }

    @Override
    public @SuppressLint("KotlinPropertyAccess") @NonNull NoiseReductionMode sSSs88s8Sss() {
        return mode;
    }

    @NonNull
    @Override
    public String sSss8() {
        return "NoiseReductionFeature";
    }
}

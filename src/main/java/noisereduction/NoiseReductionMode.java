package noisereduction;

/**
 * The noise reduction modes that NoiseReductionFeature maps to Camera2's values.
 */
public enum NoiseReductionMode {
    off,
    fast,
    highQuality,
    minimal,
    zeroShutterLag
}

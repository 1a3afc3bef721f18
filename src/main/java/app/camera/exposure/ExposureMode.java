/*
 * Pairs each exposure mode with a lowercase string that toString returns and getValueForString
 * parses back.
 */
package app.camera.exposure;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public enum ExposureMode {
    auto("auto"),
    locked("locked");

    private final String strValue;

    ExposureMode(String strValue) {
        this.strValue = strValue;
    }

    @Nullable
    public static ExposureMode getValueForString(@NonNull String modeStr) {
        for (ExposureMode value : values()) {
            // Matching is exact and case-sensitive, so "Auto" returns null and callers must handle
            // it.
            if (value.strValue.equals(modeStr)) return value;
        }
        return null;
    }

    @Override
    public String toString() {
        return strValue;
    }
}

/*
 * Plain static fields, so every reader in the process sees one shared set of values.
 */
package com.quanotor.author;

/**
 * 屏幕尺寸：由SizeCaptureActivity记录，未记录时为0
 */
public class ScreenMetrics {
    public static int screenWidth;
    public static int screenHeight;
    public static int densityDpi;
}

/*
 * When created, this activity fills ScreenMetrics' static height, width and density from the
 * default display if any of them is still zero.
 */
package quanotor;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.quanotor.author.ScreenMetrics;

/**
 * 尺寸捕获页面
 * 记录屏幕尺寸
 */
public class SizeCaptureActivity extends Activity {
    /**
     * 捕获屏幕尺寸
     */
    private void captureScreenSize() {
        // If all three values are already non-zero, nothing is read again, so later size changes
        // such as rotation are not picked up here.
        if (ScreenMetrics.screenHeight == 0 || ScreenMetrics.screenWidth == 0 ||
                ScreenMetrics.densityDpi == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            ScreenMetrics.screenHeight = dm.heightPixels;
            ScreenMetrics.screenWidth = dm.widthPixels;
            ScreenMetrics.densityDpi = dm.densityDpi;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        captureScreenSize();
    }
}

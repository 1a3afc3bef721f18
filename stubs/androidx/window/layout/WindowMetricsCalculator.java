// Stand-in for androidx.window (androidx.window.layout.WindowMetricsCalculator), which is not served.
package androidx.window.layout;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/** Measures the window a context shows in, here the size of its display. */
public final class WindowMetricsCalculator {
  private static final WindowMetricsCalculator INSTANCE = new WindowMetricsCalculator();

  public static WindowMetricsCalculator getOrCreate() {
    return INSTANCE;
  }

  public WindowMetrics computeCurrentWindowMetrics(Context context) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return new WindowMetrics(new Rect(0, 0, metrics.widthPixels, metrics.heightPixels));
  }
}

// Stand-in for androidx.window (androidx.window.layout.WindowMetrics), which is not served.
package androidx.window.layout;

import android.graphics.Rect;

/** A window's bounds in pixels. */
public final class WindowMetrics {
  private final Rect bounds;

  WindowMetrics(Rect bounds) {
    this.bounds = bounds;
  }

  public Rect getBounds() {
    return new Rect(bounds);
  }
}

// Stand-in for CameraX (androidx.camera.core.FocusMeteringResult), which is not served: the camera is a device.
package androidx.camera.core;

/** Whether a focus request locked focus. */
public final class FocusMeteringResult {
  private final boolean focusSuccessful;

  FocusMeteringResult(boolean focusSuccessful) {
    this.focusSuccessful = focusSuccessful;
  }

  public boolean isFocusSuccessful() {
    return focusSuccessful;
  }
}

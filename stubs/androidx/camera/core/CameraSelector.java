// Stand-in for CameraX (androidx.camera.core.CameraSelector), which is not served: the camera is a device.
package androidx.camera.core;

/** Which lens to open; the stand-in device has one camera, at the back. */
public final class CameraSelector {
  public static final int LENS_FACING_BACK = 1;

  private CameraSelector() {}

  public static final class Builder {
    public Builder requireLensFacing(int lensFacing) {
      return this;
    }

    public CameraSelector build() {
      return new CameraSelector();
    }
  }
}

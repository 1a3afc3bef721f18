// Stand-in for CameraX (androidx.camera.core.Preview), which is not served: the camera is a device.
package androidx.camera.core;

import android.util.Size;

/** Shows the camera's frames on the surface its provider gives; without one it shows nothing. */
public final class Preview extends UseCase {
  private SurfaceProvider surfaceProvider;

  /** Where the preview is shown (a PreviewView); the stand-in draws no surface. */
  public interface SurfaceProvider {}

  public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    this.surfaceProvider = surfaceProvider;
  }

  @Override
  public boolean onFrame(ImageProxy image) {
    return surfaceProvider != null;
  }

  public static final class Builder {
    public Builder setTargetRotation(int rotation) {
      return this;
    }

    public Builder setTargetResolution(Size resolution) {
      return this;
    }

    public Preview build() {
      return new Preview();
    }
  }
}

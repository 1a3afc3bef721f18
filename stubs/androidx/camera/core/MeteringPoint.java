// Stand-in for CameraX (androidx.camera.core.MeteringPoint), which is not served: the camera is a device.
package androidx.camera.core;

/** A point of the picture, normalized to 0..1 on both axes. */
public final class MeteringPoint {
  private final float x;
  private final float y;

  MeteringPoint(float x, float y) {
    this.x = x;
    this.y = y;
  }

  float getX() {
    return x;
  }

  float getY() {
    return y;
  }
}

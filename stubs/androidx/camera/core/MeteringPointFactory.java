// Stand-in for CameraX (androidx.camera.core.MeteringPointFactory), which is not served: the camera is a device.
package androidx.camera.core;

/** Turns a point of a view of the given size into a normalized metering point. */
public class MeteringPointFactory {
  private final float width;
  private final float height;

  public MeteringPointFactory(float width, float height) {
    this.width = width;
    this.height = height;
  }

  public MeteringPoint createPoint(float x, float y) {
    return new MeteringPoint(x / width, y / height);
  }
}

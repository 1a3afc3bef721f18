// Stand-in for CameraX (androidx.camera.core.FocusMeteringAction), which is not served: the camera is a device.
package androidx.camera.core;

/** A request to focus (and meter) at one point of the picture. */
public final class FocusMeteringAction {
  public static final int FLAG_AF = 1;

  private final MeteringPoint point;

  private FocusMeteringAction(MeteringPoint point) {
    this.point = point;
  }

  MeteringPoint getPoint() {
    return point;
  }

  public static final class Builder {
    private final MeteringPoint point;

    public Builder(MeteringPoint point, int flags) {
      this.point = point;
    }

    public FocusMeteringAction build() {
      return new FocusMeteringAction(point);
    }
  }
}

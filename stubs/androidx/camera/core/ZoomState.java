// Stand-in for CameraX (androidx.camera.core.ZoomState), which is not served: the camera is a device.
package androidx.camera.core;

/** The applied zoom: its ratio, the ratio's range, and its place in that range (0..1). */
public final class ZoomState {
  private final float zoomRatio;
  private final float minZoomRatio;
  private final float maxZoomRatio;
  private final float linearZoom;

  ZoomState(float zoomRatio, float minZoomRatio, float maxZoomRatio, float linearZoom) {
    this.zoomRatio = zoomRatio;
    this.minZoomRatio = minZoomRatio;
    this.maxZoomRatio = maxZoomRatio;
    this.linearZoom = linearZoom;
  }

  public float getZoomRatio() {
    return zoomRatio;
  }

  public float getMinZoomRatio() {
    return minZoomRatio;
  }

  public float getMaxZoomRatio() {
    return maxZoomRatio;
  }

  public float getLinearZoom() {
    return linearZoom;
  }
}

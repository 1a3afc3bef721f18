// Stand-in for CameraX (androidx.camera.core.CameraControl), which is not served: the camera is a device.
package androidx.camera.core;

import androidx.concurrent.futures.ResolvableFuture;
import com.google.common.util.concurrent.ListenableFuture;

/** Torch, zoom and focus of the stand-in camera; each request completes at once. */
public final class CameraControl {
  private final CameraInfo info;

  CameraControl(CameraInfo info) {
    this.info = info;
  }

  public ListenableFuture<Void> enableTorch(boolean torch) {
    info.setTorch(torch);
    return done(null);
  }

  /** Linear zoom 0..1 spans the zoom ratios from the minimum to the maximum. */
  public ListenableFuture<Void> setLinearZoom(float linearZoom) {
    if (linearZoom < 0f || linearZoom > 1f) {
      return failed(new IllegalArgumentException("linearZoom out of range: " + linearZoom));
    }
    float ratio = CameraInfo.MIN_ZOOM + linearZoom * (CameraInfo.MAX_ZOOM - CameraInfo.MIN_ZOOM);
    info.setZoom(new ZoomState(ratio, CameraInfo.MIN_ZOOM, CameraInfo.MAX_ZOOM, linearZoom));
    return done(null);
  }

  public ListenableFuture<Void> setZoomRatio(float ratio) {
    if (ratio < CameraInfo.MIN_ZOOM || ratio > CameraInfo.MAX_ZOOM) {
      return failed(new IllegalArgumentException("zoom ratio out of range: " + ratio));
    }
    float linear = (ratio - CameraInfo.MIN_ZOOM) / (CameraInfo.MAX_ZOOM - CameraInfo.MIN_ZOOM);
    info.setZoom(new ZoomState(ratio, CameraInfo.MIN_ZOOM, CameraInfo.MAX_ZOOM, linear));
    return done(null);
  }

  /** Focus succeeds on a point inside the picture (normalized 0..1 on both axes). */
  public ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action) {
    MeteringPoint point = action.getPoint();
    boolean inside = point.getX() >= 0f && point.getX() <= 1f && point.getY() >= 0f && point.getY() <= 1f;
    return done(new FocusMeteringResult(inside));
  }

  private static <T> ListenableFuture<T> done(T value) {
    ResolvableFuture<T> future = ResolvableFuture.create();
    future.set(value);
    return future;
  }

  private static <T> ListenableFuture<T> failed(Throwable error) {
    ResolvableFuture<T> future = ResolvableFuture.create();
    future.setException(error);
    return future;
  }
}

// Stand-in for CameraX (androidx.camera.core.CameraInfo), which is not served: the camera is a device.
package androidx.camera.core;

import android.os.Looper;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/** The camera's published state: open or closed, zoom and torch (1 on, 0 off). */
public final class CameraInfo {
  static final float MIN_ZOOM = 1f;
  static final float MAX_ZOOM = 8f;

  private final MutableLiveData<CameraState> cameraState =
      new MutableLiveData<>(new CameraState(CameraState.Type.CLOSED));
  private final MutableLiveData<ZoomState> zoomState =
      new MutableLiveData<>(new ZoomState(MIN_ZOOM, MIN_ZOOM, MAX_ZOOM, 0f));
  private final MutableLiveData<Integer> torchState = new MutableLiveData<>(0);

  public boolean hasFlashUnit() {
    return true;
  }

  public LiveData<CameraState> getCameraState() {
    return cameraState;
  }

  public LiveData<ZoomState> getZoomState() {
    return zoomState;
  }

  public LiveData<Integer> getTorchState() {
    return torchState;
  }

  /** Called by the camera provider when use cases are bound (open) or all are unbound. */
  public void setOpen(boolean open) {
    publish(cameraState, new CameraState(open ? CameraState.Type.OPEN : CameraState.Type.CLOSED));
  }

  void setZoom(ZoomState zoom) {
    publish(zoomState, zoom);
  }

  void setTorch(boolean on) {
    publish(torchState, on ? 1 : 0);
  }

  /** LiveData is set on the main thread; from any other thread the value is posted there. */
  private static <T> void publish(MutableLiveData<T> data, T value) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      data.setValue(value);
    } else {
      data.postValue(value);
    }
  }
}

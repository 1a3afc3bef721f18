// Stand-in for CameraX (androidx.camera.core.Camera), which is not served: the camera is a device.
package androidx.camera.core;

/** The device's one camera: its state and the controls for torch, zoom and focus. */
public final class Camera {
  private final CameraInfo cameraInfo = new CameraInfo();
  private final CameraControl cameraControl = new CameraControl(cameraInfo);

  public CameraInfo getCameraInfo() {
    return cameraInfo;
  }

  public CameraControl getCameraControl() {
    return cameraControl;
  }
}

// Stand-in for CameraX (androidx.camera.core.UseCase), which is not served: the camera is a device.
package androidx.camera.core;

/** What is bound to the camera; the stand-in camera hands each bound use case its frames. */
public abstract class UseCase {

  /** Takes a frame of the stand-in camera; returns whether this use case consumed it. */
  public abstract boolean onFrame(ImageProxy image);
}

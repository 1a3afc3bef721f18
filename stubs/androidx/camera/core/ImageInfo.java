// Stand-in for CameraX (androidx.camera.core.ImageInfo), which is not served: the camera is a device.
package androidx.camera.core;

/** How far a frame must turn clockwise to stand upright. */
public interface ImageInfo {
  int getRotationDegrees();
}

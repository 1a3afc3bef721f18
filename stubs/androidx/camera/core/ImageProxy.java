// Stand-in for CameraX (androidx.camera.core.ImageProxy), which is not served: the camera is a device.
package androidx.camera.core;

import java.nio.ByteBuffer;

/** A camera frame in YUV_420_888: a Y, a U and a V plane; the analyzer closes it when done. */
public interface ImageProxy extends AutoCloseable {
  @Override
  void close();

  int getWidth();

  int getHeight();

  PlaneProxy[] getPlanes();

  ImageInfo getImageInfo();

  interface PlaneProxy {
    ByteBuffer getBuffer();

    int getRowStride();

    int getPixelStride();
  }
}

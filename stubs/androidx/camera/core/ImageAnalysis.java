// Stand-in for CameraX (androidx.camera.core.ImageAnalysis), which is not served: the camera is a device.
package androidx.camera.core;

import android.util.Size;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hands each camera frame to its analyzer on the analyzer's executor. As in CameraX, the analyzer
 * gets no new frame until it has closed the last one: frames that come meanwhile are dropped.
 */
public final class ImageAnalysis extends UseCase {
  public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
  public static final int OUTPUT_IMAGE_FORMAT_YUV_420_888 = 1;

  private int targetRotation;
  private Executor executor;
  private Analyzer analyzer;
  private final AtomicBoolean frameOpen = new AtomicBoolean();

  public interface Analyzer {
    void analyze(ImageProxy image);
  }

  private ImageAnalysis(int targetRotation) {
    this.targetRotation = targetRotation;
  }

  public void setAnalyzer(Executor executor, Analyzer analyzer) {
    this.executor = executor;
    this.analyzer = analyzer;
  }

  public int getTargetRotation() {
    return targetRotation;
  }

  public void setTargetRotation(int rotation) {
    targetRotation = rotation;
  }

  @Override
  public boolean onFrame(ImageProxy image) {
    Analyzer target = analyzer;
    if (target == null || !frameOpen.compareAndSet(false, true)) return false;
    executor.execute(() -> target.analyze(new HeldFrame(image)));
    return true;
  }

  /** The frame as the analyzer holds it: closing it lets the next frame through. */
  private final class HeldFrame implements ImageProxy {
    private final ImageProxy image;

    HeldFrame(ImageProxy image) {
      this.image = image;
    }

    @Override
    public void close() {
      image.close();
      frameOpen.set(false);
    }

    @Override
    public int getWidth() {
      return image.getWidth();
    }

    @Override
    public int getHeight() {
      return image.getHeight();
    }

    @Override
    public PlaneProxy[] getPlanes() {
      return image.getPlanes();
    }

    @Override
    public ImageInfo getImageInfo() {
      return image.getImageInfo();
    }
  }

  public static final class Builder {
    private int targetRotation;

    public Builder setTargetResolution(Size resolution) {
      return this;
    }

    public Builder setTargetRotation(int rotation) {
      targetRotation = rotation;
      return this;
    }

    public Builder setBackpressureStrategy(int strategy) {
      return this;
    }

    public Builder setOutputImageFormat(int format) {
      return this;
    }

    public ImageAnalysis build() {
      return new ImageAnalysis(targetRotation);
    }
  }
}

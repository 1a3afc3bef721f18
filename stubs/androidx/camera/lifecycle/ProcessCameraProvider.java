// Stand-in for CameraX (androidx.camera.lifecycle.ProcessCameraProvider), which is not served: the
// camera is a device. deliverFrame is the stand-in device's own entry: the frames it is given go to
// the bound use cases, so a frame can be fed in from outside.
package androidx.camera.lifecycle;

import android.content.Context;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Binds use cases to the device's camera for as long as their lifecycle owner lives. */
public final class ProcessCameraProvider {
  private static ProcessCameraProvider instance;

  private final Context app;
  private final Camera camera = new Camera();
  private final List<UseCase> bound = new ArrayList<>();

  private ProcessCameraProvider(Context app) {
    this.app = app;
  }

  /** One provider for the application. */
  public static synchronized ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
    Context app = context.getApplicationContext();
    if (instance == null || instance.app != app) {
      instance = new ProcessCameraProvider(app);
    }
    ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
    future.set(instance);
    return future;
  }

  public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
    List<UseCase> added = new ArrayList<>();
    for (UseCase useCase : useCases) {
      if (useCase != null && !bound.contains(useCase)) added.add(useCase);
    }
    bound.addAll(added);
    owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
      if (event == Lifecycle.Event.ON_DESTROY) unbind(added.toArray(new UseCase[0]));
    });
    camera.getCameraInfo().setOpen(!bound.isEmpty());
    return camera;
  }

  public void unbind(UseCase... useCases) {
    bound.removeAll(Arrays.asList(useCases));
    camera.getCameraInfo().setOpen(!bound.isEmpty());
  }

  public void unbindAll() {
    bound.clear();
    camera.getCameraInfo().setOpen(false);
  }

  public List<CameraInfo> getAvailableCameraInfos() {
    return Collections.singletonList(camera.getCameraInfo());
  }

  /** Hands a camera frame to every bound use case; returns how many took it. */
  public int deliverFrame(ImageProxy image) {
    int taken = 0;
    for (UseCase useCase : new ArrayList<>(bound)) {
      if (useCase.onFrame(image)) taken++;
    }
    return taken;
  }
}

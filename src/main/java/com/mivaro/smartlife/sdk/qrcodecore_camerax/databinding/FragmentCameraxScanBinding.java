/*
 * Holds typed references into the inflated fragment_camerax_scan layout, whose root must be a
 * FrameLayout. Both inflate overloads inflate without attaching, add the root to the parent
 * themselves only when asked, and then hand it to bind. bind looks up the overlay and then the
 * preview by id. It builds the binding only when both are found, and otherwise throws with the
 * missing view's resource name.
 */
package com.mivaro.smartlife.sdk.qrcodecore_camerax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivaro.smartlife.sdk.qrcodecore_camerax.R;
import com.mivaro.tools.step.qrcodecore.ui.cameraX.overlay.GraphicOverlay;

/**
 * Typed references to the views of fragment_camerax_scan: the camera preview and the overlay
 * drawn over it.
 */
public final class FragmentCameraxScanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GraphicOverlay graphicOverlay;

  @NonNull
  public final PreviewView previewView;

  private FragmentCameraxScanBinding(@NonNull FrameLayout rootView,
      @NonNull GraphicOverlay graphicOverlay, @NonNull PreviewView previewView) {
    this.rootView = rootView;
    this.graphicOverlay = graphicOverlay;
    this.previewView = previewView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraxScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent layout params to apply to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraxScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added below only when attachToParent is true, so parent must then be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_camerax_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraxScanBinding bind(@NonNull View rootView) {
    // Lookups run in field order, and the first view that is not found ends the block with its id.
    int id;
    missingId: {
      id = R.id.graphicOverlay;
      GraphicOverlay graphicOverlay = ViewBindings.findChildViewById(rootView, id);
      if (graphicOverlay == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      // The cast holds only while the layout's root is a FrameLayout; another root type throws
      // ClassCastException here.
      return new FragmentCameraxScanBinding((FrameLayout) rootView, graphicOverlay, previewView);
    }
    // id still holds the id of the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the activity_camera layout, whose root is a FrameLayout, and keeps its CameraView and two
 * ImageViews in final fields. Both inflate overloads inflate the layout and pass the root to bind,
 * which can also be called on a view that already exists. bind looks up each child in turn and
 * throws at the first one that is absent, so a returned binding never holds a null view.
 */
package com.ralsalio.sprout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.otaliastudios.cameraview.CameraView;
import com.ralsalio.sprout.R;

public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CameraView camera;

  @NonNull
  public final ImageView ivCam;

  @NonNull
  public final ImageView ivRev;

  private ActivityCameraBinding(@NonNull FrameLayout rootView, @NonNull CameraView camera, @NonNull ImageView ivCam, @NonNull ImageView ivRev) {
    this.rootView = rootView;
    this.camera = camera;
    this.ivCam = ivCam;
    this.ivRev = ivRev;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so a break out of this block lets the code after it
    // name the missing view; for example, iv_rev is reported when camera and iv_cam were found but
    // iv_rev was not.
    missingId: {
      id = R.id.camera;
      CameraView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.iv_cam;
      ImageView ivCam = ViewBindings.findChildViewById(rootView, id);
      if (ivCam == null) {
        break missingId;
      }

      id = R.id.iv_rev;
      ImageView ivRev = ViewBindings.findChildViewById(rootView, id);
      if (ivRev == null) {
        break missingId;
      }

      return new ActivityCameraBinding((FrameLayout) rootView, camera, ivCam, ivRev);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

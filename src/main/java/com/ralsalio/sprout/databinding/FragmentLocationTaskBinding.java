/*
 * Binds the location-task screen's layout, whose LinearLayout root holds a MapView and two
 * TextView children. bind looks up the three children by id in the order mapView, submit,
 * tv_hint1, and builds the binding only if all of them exist. Otherwise it throws a
 * NullPointerException naming the first id not found. Both inflate methods lead into bind.
 */
package com.ralsalio.sprout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.ralsalio.sprout.R;

/**
 * Description:
 * Fragment:定位任务类型页面
 */
public final class FragmentLocationTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView tvHint1;

  private FragmentLocationTaskBinding(@NonNull LinearLayout rootView, @NonNull MapView mapView,
      @NonNull TextView submit, @NonNull TextView tvHint1) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.submit = submit;
    this.tvHint1 = tvHint1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the parent is used only for layout params, and attaching is
    // done below. That step fails with a NullPointerException if attachToParent is true but parent
    // is null.
    View root = inflater.inflate(R.layout.fragment_location_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationTaskBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.tv_hint1;
      TextView tvHint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint1 == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException. With a matching
      // layout, all three fields are non-null at this point.
      return new FragmentLocationTaskBinding((LinearLayout) rootView, mapView, submit, tvHint1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

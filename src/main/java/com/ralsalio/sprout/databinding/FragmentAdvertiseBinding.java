/*
 * Wraps the fragment_advertise layout, a LinearLayout root with one Spinner, sp_place, exposed as
 * spPlace; inflate creates the views and bind finds the Spinner below the root, throwing
 * NullPointerException with the resource name if it is absent.
 */
package com.ralsalio.sprout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsalio.sprout.R;

public final class FragmentAdvertiseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner spPlace;

  private FragmentAdvertiseBinding(@NonNull LinearLayout rootView, @NonNull Spinner spPlace) {
    this.rootView = rootView;
    this.spPlace = spPlace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvertiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvertiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_advertise, parent, false);
    // A null parent together with attachToParent true fails here with NullPointerException, since
    // the root is attached only through the parent's addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvertiseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sp_place;
      Spinner spPlace = ViewBindings.findChildViewById(rootView, id);
      if (spPlace == null) {
        break missingId;
      }

      // Reached only when the Spinner was found. The root must still be a LinearLayout, or this
      // cast throws ClassCastException.
      return new FragmentAdvertiseBinding((LinearLayout) rootView, spPlace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the fragment_multi_photo_upload_task layout: a LinearLayout root with a RecyclerView and a
 * TextView tv_hint1. inflate creates the views and calls bind. bind resolves recycler, then
 * tv_hint1, and builds the binding only if both exist; otherwise it reports the first missing one
 * by name.
 */
package com.ralsalio.sprout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsalio.sprout.R;

public final class FragmentMultiPhotoUploadTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the RecyclerView itself is held. Its adapter and layout manager are not set here.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvHint1;

  private FragmentMultiPhotoUploadTaskBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recycler, @NonNull TextView tvHint1) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.tvHint1 = tvHint1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultiPhotoUploadTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultiPhotoUploadTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, the root is added to parent before bind runs, so a missing view
    // throws after the root is already attached.
    View root = inflater.inflate(R.layout.fragment_multi_photo_upload_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultiPhotoUploadTaskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tv_hint1;
      TextView tvHint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint1 == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. A layout with recycler but no tv_hint1 leaves
      // through the break and reports tv_hint1.
      return new FragmentMultiPhotoUploadTaskBinding((LinearLayout) rootView, recycler, tvHint1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

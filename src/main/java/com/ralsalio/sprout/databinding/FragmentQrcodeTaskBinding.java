/*
 * Wraps the fragment_qrcode_task layout, a LinearLayout root with an ImageView iv_qr and a
 * TextView tv_hint1. inflate turns the layout into views and defers to bind. bind checks iv_qr
 * before tv_hint1 and returns a binding that holds both, or throws naming the first missing id.
 */
package com.ralsalio.sprout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsalio.sprout.R;

public final class FragmentQrcodeTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Final and non-null once construction succeeds. No image is set on it here.
   */
  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final TextView tvHint1;

  private FragmentQrcodeTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQr, @NonNull TextView tvHint1) {
    this.rootView = rootView;
    this.ivQr = ivQr;
    this.tvHint1 = tvHint1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrcodeTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached; the caller must add getRoot() to a window or a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrcodeTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_qrcode_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrcodeTaskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.tv_hint1;
      TextView tvHint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint1 == null) {
        break missingId;
      }

      return new FragmentQrcodeTaskBinding((LinearLayout) rootView, ivQr, tvHint1);
    }
    // id still names whichever of iv_qr or tv_hint1 was looked up last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

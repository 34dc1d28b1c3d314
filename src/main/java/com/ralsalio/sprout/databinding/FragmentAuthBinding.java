/*
 * Wraps the fragment_auth layout, a LinearLayout root holding a Button, four ImageViews and two
 * TextViews, each kept in a public final field. inflate inflates the layout and delegates to bind.
 * bind walks the seven ids from btn_auth to tv_tzs and leaves the labeled block at the first one
 * not found, so no binding is ever built with a null field.
 */
package com.ralsalio.sprout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsalio.sprout.R;

public final class FragmentAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAuth;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView okAvatar;

  @NonNull
  public final ImageView okIdcard;

  @NonNull
  public final ImageView okTzs;

  @NonNull
  public final TextView tvIdcard;

  @NonNull
  public final TextView tvTzs;

  /**
   * Takes the root and all seven views in the same order bind looks them up. It is private, so
   * construction only follows a full, successful lookup.
   */
  private FragmentAuthBinding(@NonNull LinearLayout rootView, @NonNull Button btnAuth, @NonNull ImageView ivAvatar, @NonNull ImageView okAvatar, @NonNull ImageView okIdcard, @NonNull ImageView okTzs, @NonNull TextView tvIdcard, @NonNull TextView tvTzs) {
    this.rootView = rootView;
    this.btnAuth = btnAuth;
    this.ivAvatar = ivAvatar;
    this.okAvatar = okAvatar;
    this.okIdcard = okIdcard;
    this.okTzs = okTzs;
    this.tvIdcard = tvIdcard;
    this.tvTzs = tvTzs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater for layout parameters, but attachToParent is passed as
    // false, so the root is added once, by the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after the block can still read the id of the
    // failed lookup.
    int id;
    missingId: {
      id = R.id.btn_auth;
      Button btnAuth = ViewBindings.findChildViewById(rootView, id);
      if (btnAuth == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ok_avatar;
      ImageView okAvatar = ViewBindings.findChildViewById(rootView, id);
      if (okAvatar == null) {
        break missingId;
      }

      id = R.id.ok_idcard;
      ImageView okIdcard = ViewBindings.findChildViewById(rootView, id);
      if (okIdcard == null) {
        break missingId;
      }

      id = R.id.ok_tzs;
      ImageView okTzs = ViewBindings.findChildViewById(rootView, id);
      if (okTzs == null) {
        break missingId;
      }

      id = R.id.tv_idcard;
      TextView tvIdcard = ViewBindings.findChildViewById(rootView, id);
      if (tvIdcard == null) {
        break missingId;
      }

      id = R.id.tv_tzs;
      TextView tvTzs = ViewBindings.findChildViewById(rootView, id);
      if (tvTzs == null) {
        break missingId;
      }

      // All seven lookups have returned non-null views by this point. For example, a layout
      // lacking ok_tzs would stop after ok_idcard and report ok_tzs.
      return new FragmentAuthBinding((LinearLayout) rootView, btnAuth, ivAvatar, okAvatar, okIdcard, okTzs, tvIdcard, tvTzs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

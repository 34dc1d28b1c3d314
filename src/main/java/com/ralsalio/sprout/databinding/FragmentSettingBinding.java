/*
 * Wraps the fragment_setting layout, a LinearLayout root holding a Button, two ImageViews and
 * three TextViews in public final fields. Both inflate overloads funnel into bind, which looks up
 * the six ids in order from btn_logout to tv_jpush. The binding is constructed only when every
 * lookup returns a view; otherwise bind throws NullPointerException naming the first missing id.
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

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView tvChangeNick;

  @NonNull
  public final TextView tvChangeSignature;

  @NonNull
  public final TextView tvJpush;

  /**
   * Private and reached only from bind, with all six views already confirmed non-null, so callers
   * can read the fields without null checks.
   */
  private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogout, @NonNull ImageView ivAvatar, @NonNull ImageView logo, @NonNull TextView tvChangeNick, @NonNull TextView tvChangeSignature, @NonNull TextView tvJpush) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.ivAvatar = ivAvatar;
    this.logo = logo;
    this.tvChangeNick = tvChangeNick;
    this.tvChangeSignature = tvChangeSignature;
    this.tvJpush = tvJpush;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The explicit addView below does the
    // attaching, which is why a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this label skips the return and falls through to the error path, with id
    // left at the failed lookup.
    missingId: {
      id = R.id.btn_logout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.tv_change_nick;
      TextView tvChangeNick = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeNick == null) {
        break missingId;
      }

      id = R.id.tv_change_signature;
      TextView tvChangeSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeSignature == null) {
        break missingId;
      }

      id = R.id.tv_jpush;
      TextView tvJpush = ViewBindings.findChildViewById(rootView, id);
      if (tvJpush == null) {
        break missingId;
      }

      return new FragmentSettingBinding((LinearLayout) rootView, btnLogout, ivAvatar, logo, tvChangeNick, tvChangeSignature, tvJpush);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout missing tv_change_nick stops after logo is found and throws with
    // tv_change_nick's resource name, before tv_change_signature or tv_jpush is checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

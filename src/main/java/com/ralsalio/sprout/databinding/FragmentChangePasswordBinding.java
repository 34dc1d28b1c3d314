/*
 * Holds typed references to the change-password screen's views, built from the
 * fragment_change_password layout. Callers can inflate the layout with either inflate method or
 * pass an already inflated root to bind. Both paths end in bind, which looks up all eight child
 * views by id and only then calls the private constructor. A binding therefore exists only when
 * every view was found, so its public fields are never null, and a layout missing any of them
 * fails at once with a NullPointerException naming that id.
 */
package com.ralsalio.sprout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsalio.sprout.R;

/**
 * Description:
 * Fragment: 密码修改页面
 */
public final class FragmentChangePasswordBinding implements ViewBinding {
  /**
   * Top-level view of the layout. It is kept private and exposed through getRoot, whose return
   * type narrows ViewBinding's View to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnChange;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etPwd2;

  @NonNull
  public final EditText etPwdOrigin;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final LinearLayout input;

  @NonNull
  public final TextView tvSkip;

  /**
   * Private, so bind is the only way to build an instance, and it does so only after all its null
   * checks pass.
   */
  private FragmentChangePasswordBinding(@NonNull FrameLayout rootView, @NonNull Button btnChange,
      @NonNull EditText etPwd, @NonNull EditText etPwd2, @NonNull EditText etPwdOrigin,
      @NonNull LinearLayout header, @NonNull ImageButton ibBack, @NonNull LinearLayout input,
      @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.btnChange = btnChange;
    this.etPwd = etPwd;
    this.etPwd2 = etPwd2;
    this.etPwdOrigin = etPwdOrigin;
    this.header = header;
    this.ibBack = ibBack;
    this.input = input;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params and the
    // view is added by hand below. Passing attachToParent true with a null parent fails at addView
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      // Ids are checked in this fixed order, and the first one not found stops the search. If both
      // et_pwd and tv_skip were absent, the exception would name only et_pwd.
      id = R.id.btn_change;
      Button btnChange = ViewBindings.findChildViewById(rootView, id);
      if (btnChange == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.et_pwd2;
      EditText etPwd2 = ViewBindings.findChildViewById(rootView, id);
      if (etPwd2 == null) {
        break missingId;
      }

      id = R.id.et_pwd_origin;
      EditText etPwdOrigin = ViewBindings.findChildViewById(rootView, id);
      if (etPwdOrigin == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ib_back;
      ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.input;
      LinearLayout input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // The root must really be a FrameLayout; any other root type makes this cast throw
      // ClassCastException even though every child was found.
      return new FragmentChangePasswordBinding((FrameLayout) rootView, btnChange, etPwd, etPwd2,
          etPwdOrigin, header, ibBack, input, tvSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the fragment_answer_task layout: a LinearLayout root with an EditText reply, a TextView
 * submit and a TextView tv_hint1. inflate builds the views and hands the root to bind. bind checks
 * the ids in the order reply, submit, tv_hint1, returns a binding only when all three are found,
 * and otherwise throws with the name of the first missing id.
 */
package com.ralsalio.sprout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsalio.sprout.R;

public final class FragmentAnswerTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText reply;

  /**
   * Held as a TextView; no click handling is attached here, so any must be added by the code that
   * uses the binding.
   */
  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView tvHint1;

  private FragmentAnswerTaskBinding(@NonNull LinearLayout rootView, @NonNull EditText reply, @NonNull TextView submit, @NonNull TextView tvHint1) {
    this.rootView = rootView;
    this.reply = reply;
    this.submit = submit;
    this.tvHint1 = tvHint1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnswerTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnswerTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_answer_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnswerTaskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reply;
      EditText reply = ViewBindings.findChildViewById(rootView, id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.submit;
      // The generic lookup is cast to the assigned type at this line, so a view under submit whose
      // class is not a TextView would throw ClassCastException here rather than the missing-view
      // error.
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.tv_hint1;
      TextView tvHint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint1 == null) {
        break missingId;
      }

      return new FragmentAnswerTaskBinding((LinearLayout) rootView, reply, submit, tvHint1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects the five child views of the item_forest_tree layout under a FrameLayout root: a
 * ShadowLayout, three ImageViews and a ProgressBar. inflate produces the view tree and routes it
 * through bind, the only place instances are created. bind searches the ids in a set order and
 * returns only a complete binding. The root is cast to FrameLayout, so the layout's root element
 * must be one.
 */
package com.ralsalio.sprout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.ralsalio.sprout.R;

public final class ItemForestTreeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShadowLayout background;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView no;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView yes;

  private ItemForestTreeBinding(@NonNull FrameLayout rootView, @NonNull ShadowLayout background, @NonNull ImageView image, @NonNull ImageView no, @NonNull ProgressBar progress, @NonNull ImageView yes) {
    this.rootView = rootView;
    this.background = background;
    this.image = image;
    this.no = no;
    this.progress = progress;
    this.yes = yes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForestTreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForestTreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. Adding the view to it is a separate
    // step, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_forest_tree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForestTreeBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup failure leaves through this label with id still naming the failed view. For
    // example, if progress is absent, background, image and the next ImageView are found first and
    // the message names progress.
    missingId: {
      id = R.id.background;
      ShadowLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.no;
      ImageView no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.yes;
      ImageView yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // If the root is some other type, this cast throws ClassCastException instead of the
      // missing-view exception.
      return new ItemForestTreeBinding((FrameLayout) rootView, background, image, no, progress, yes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

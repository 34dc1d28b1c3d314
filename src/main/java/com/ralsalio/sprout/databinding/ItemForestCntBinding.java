/*
 * Wraps the item_forest_cnt layout, a LinearLayout root with three TextViews bound as cnt, name
 * and unit. inflate creates the tree from the layout resource and hands the root to bind, which
 * finds the three views in that order. An instance is created only when all three are present;
 * otherwise an exception names the first missing id.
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

import com.ralsalio.sprout.R;

public final class ItemForestCntBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cnt;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView unit;

  private ItemForestCntBinding(@NonNull LinearLayout rootView, @NonNull TextView cnt, @NonNull TextView name, @NonNull TextView unit) {
    this.rootView = rootView;
    this.cnt = cnt;
    this.name = name;
    this.unit = unit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForestCntBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForestCntBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, as in the one-argument overload, the root's layout_ attributes are not
    // applied, because there is no parent to build params from.
    View root = inflater.inflate(R.layout.item_forest_cnt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForestCntBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the failing one. For
    // example, a layout without unit reports unit once cnt and name have passed.
    missingId: {
      id = R.id.cnt;
      TextView cnt = ViewBindings.findChildViewById(rootView, id);
      if (cnt == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      return new ItemForestCntBinding((LinearLayout) rootView, cnt, name, unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

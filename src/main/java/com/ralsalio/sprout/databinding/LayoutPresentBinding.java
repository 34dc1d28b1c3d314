/*
 * Holds the three TextViews tvSpadeCnt, tvTreeCnt and tvWaterCnt of the layout_present layout
 * under a LinearLayout root. inflate builds the view tree and hands the root to bind. bind finds
 * the ids in that order and either returns a binding with all three or throws naming the first one
 * missing.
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

public final class LayoutPresentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSpadeCnt;

  @NonNull
  public final TextView tvTreeCnt;

  @NonNull
  public final TextView tvWaterCnt;

  private LayoutPresentBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSpadeCnt, @NonNull TextView tvTreeCnt, @NonNull TextView tvWaterCnt) {
    this.rootView = rootView;
    this.tvSpadeCnt = tvSpadeCnt;
    this.tvTreeCnt = tvTreeCnt;
    this.tvWaterCnt = tvWaterCnt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPresentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPresentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching the view, while still letting parent
    // supply layout params. Attaching is done only by the addView call when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_present, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPresentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup updates id before searching, so the break leaves the failing id behind. A layout
    // without tv_water_cnt passes the spade and tree lookups and then reports tv_water_cnt.
    missingId: {
      id = R.id.tv_spade_cnt;
      TextView tvSpadeCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvSpadeCnt == null) {
        break missingId;
      }

      id = R.id.tv_tree_cnt;
      TextView tvTreeCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvTreeCnt == null) {
        break missingId;
      }

      id = R.id.tv_water_cnt;
      TextView tvWaterCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterCnt == null) {
        break missingId;
      }

      return new LayoutPresentBinding((LinearLayout) rootView, tvSpadeCnt, tvTreeCnt, tvWaterCnt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

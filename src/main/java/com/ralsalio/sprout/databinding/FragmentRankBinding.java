/*
 * Wraps the fragment_rank layout: a LinearLayout root with a RecyclerView and three included
 * layouts, each wrapped in its own binding type, ItemRankTop1Binding through ItemRankTop3Binding.
 * bind resolves recycler, then top1, top2 and top3 in order, binding each included root as soon as
 * it is found. This object is built only after all four lookups and all three nested binds
 * succeed.
 */
package com.ralsalio.sprout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsalio.sprout.R;

public final class FragmentRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ItemRankTop1Binding top1;

  @NonNull
  public final ItemRankTop2Binding top2;

  @NonNull
  public final ItemRankTop3Binding top3;

  private FragmentRankBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recycler, @NonNull ItemRankTop1Binding top1, @NonNull ItemRankTop2Binding top2, @NonNull ItemRankTop3Binding top3) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.top1 = top1;
    this.top2 = top2;
    this.top3 = top3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.top1;
      // Fetched as a plain View and handed to ItemRankTop1Binding.bind. The field stores that
      // nested binding, not the view.
      View top1 = ViewBindings.findChildViewById(rootView, id);
      if (top1 == null) {
        break missingId;
      }
      ItemRankTop1Binding binding_top1 = ItemRankTop1Binding.bind(top1);

      // top2 is searched only after top1 is bound, so an exception from the first nested bind ends
      // the method before top2 or top3 is looked up.
      id = R.id.top2;
      View top2 = ViewBindings.findChildViewById(rootView, id);
      if (top2 == null) {
        break missingId;
      }
      ItemRankTop2Binding binding_top2 = ItemRankTop2Binding.bind(top2);

      id = R.id.top3;
      View top3 = ViewBindings.findChildViewById(rootView, id);
      if (top3 == null) {
        break missingId;
      }
      ItemRankTop3Binding binding_top3 = ItemRankTop3Binding.bind(top3);

      // All four required pieces are present here. A layout lacking top3 would break out after
      // binding top2 and report top3.
      return new FragmentRankBinding((LinearLayout) rootView, recycler, binding_top1, binding_top2, binding_top3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

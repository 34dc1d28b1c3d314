/*
 * Wraps the fragment_forest layout in a binding whose LinearLayout root holds three ShadowLayout
 * views and two RecyclerView lists. Both inflate methods end in bind, which finds the five
 * children by id before the private constructor runs. A returned binding therefore has every field
 * set. If an id is absent, bind instead raises a NullPointerException carrying the resource name
 * of the first one it could not find.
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

import com.lihang.ShadowLayout;
import com.ralsalio.sprout.R;

public final class FragmentForestBinding implements ViewBinding {
  /**
   * Returned by getRoot already typed as LinearLayout, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShadowLayout harvest;

  @NonNull
  public final ShadowLayout plant;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RecyclerView recyclerCnt;

  @NonNull
  public final ShadowLayout water;

  private FragmentForestBinding(@NonNull LinearLayout rootView, @NonNull ShadowLayout harvest,
      @NonNull ShadowLayout plant, @NonNull RecyclerView recycler,
      @NonNull RecyclerView recyclerCnt, @NonNull ShadowLayout water) {
    this.rootView = rootView;
    this.harvest = harvest;
    this.plant = plant;
    this.recycler = recycler;
    this.recyclerCnt = recyclerCnt;
    this.water = water;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForestBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params here, and attaching happens next through
    // addView. attachToParent true with a null parent throws a NullPointerException at that call.
    View root = inflater.inflate(R.layout.fragment_forest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForestBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      // Lookups run harvest, plant, recycler, recycler_cnt, water, and only the first absent id is
      // reported.
      id = R.id.harvest;
      ShadowLayout harvest = ViewBindings.findChildViewById(rootView, id);
      if (harvest == null) {
        break missingId;
      }

      id = R.id.plant;
      ShadowLayout plant = ViewBindings.findChildViewById(rootView, id);
      if (plant == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.recycler_cnt;
      RecyclerView recyclerCnt = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCnt == null) {
        break missingId;
      }

      id = R.id.water;
      ShadowLayout water = ViewBindings.findChildViewById(rootView, id);
      if (water == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, even after all
      // five lookups have succeeded.
      return new FragmentForestBinding((LinearLayout) rootView, harvest, plant, recycler,
          recyclerCnt, water);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

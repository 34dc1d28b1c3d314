/*
 * Wraps the activity_splash layout, a FrameLayout root holding an ImageView, a LinearLayout, a
 * TextView and a nested FrameLayout, each bound to a public final field. inflate and bind share
 * one path, with inflate always ending in bind. bind checks ad_img, ad_skip, adSkipText and
 * layout_ad in that order and builds the binding only once all four are found.
 */
package com.ralsalio.sprout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsalio.sprout.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView adImg;

  @NonNull
  public final LinearLayout adSkip;

  @NonNull
  public final TextView adSkipText;

  @NonNull
  public final FrameLayout layoutAd;

  /**
   * Private constructor whose only caller is bind, which has already confirmed that every argument
   * is non-null.
   */
  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView adImg, @NonNull LinearLayout adSkip, @NonNull TextView adSkipText, @NonNull FrameLayout layoutAd) {
    this.rootView = rootView;
    this.adImg = adImg;
    this.adSkip = adSkip;
    this.adSkipText = adSkipText;
    this.layoutAd = layoutAd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_img;
      ImageView adImg = ViewBindings.findChildViewById(rootView, id);
      if (adImg == null) {
        break missingId;
      }

      id = R.id.ad_skip;
      LinearLayout adSkip = ViewBindings.findChildViewById(rootView, id);
      if (adSkip == null) {
        break missingId;
      }

      // The lookup order decides which id the error reports. If both adSkipText and layout_ad are
      // absent, only adSkipText is named, because the block is left at the first null.
      id = R.id.adSkipText;
      TextView adSkipText = ViewBindings.findChildViewById(rootView, id);
      if (adSkipText == null) {
        break missingId;
      }

      id = R.id.layout_ad;
      FrameLayout layoutAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAd == null) {
        break missingId;
      }

      return new ActivitySplashBinding((FrameLayout) rootView, adImg, adSkip, adSkipText, layoutAd);
    }
    // Reached only through a break, so id here is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

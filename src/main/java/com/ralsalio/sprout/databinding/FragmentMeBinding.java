/*
 * Binds the personal-center layout fragment_me, giving direct fields for nineteen views under a
 * LinearLayout root. These are nine TextView views, two ImageView views, three ShadowLayout cards,
 * four LinearLayout rows and one ConstraintLayout. Both inflate methods only build the view tree
 * and hand it to bind, which resolves each child by id in a fixed order and builds the binding
 * once all are found. Because the constructor is private and bind checks every lookup, the public
 * fields are never null. A layout lacking any id throws a NullPointerException whose message names
 * the first missing one.
 */
package com.ralsalio.sprout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.ralsalio.sprout.R;

/**
 * Description:
 * Fragment:个人中心界面
 */
public final class FragmentMeBinding implements ViewBinding {
  /**
   * Private top-level view, returned by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView college;

  @NonNull
  public final TextView gender;

  @NonNull
  public final ShadowLayout infobox;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ShadowLayout layoutAvatar;

  @NonNull
  public final LinearLayout layoutChangepwd;

  @NonNull
  public final ConstraintLayout layoutHead;

  @NonNull
  public final ShadowLayout layoutMall;

  @NonNull
  public final LinearLayout layoutNoti;

  @NonNull
  public final LinearLayout layoutScan;

  @NonNull
  public final LinearLayout layoutSetting;

  @NonNull
  public final TextView studentId;

  @NonNull
  public final TextView term;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvVipContent;

  @NonNull
  public final TextView tvVipTitle;

  @NonNull
  public final TextView week;

  /**
   * Private, so instances come only from bind. The nineteen arguments are positional, and any two
   * of the nine TextView parameters could be swapped without a compile error, so the call order
   * must match these assignments.
   */
  private FragmentMeBinding(@NonNull LinearLayout rootView, @NonNull TextView college,
      @NonNull TextView gender, @NonNull ShadowLayout infobox, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivVip, @NonNull ShadowLayout layoutAvatar,
      @NonNull LinearLayout layoutChangepwd, @NonNull ConstraintLayout layoutHead,
      @NonNull ShadowLayout layoutMall, @NonNull LinearLayout layoutNoti,
      @NonNull LinearLayout layoutScan, @NonNull LinearLayout layoutSetting,
      @NonNull TextView studentId, @NonNull TextView term, @NonNull TextView tvSignature,
      @NonNull TextView tvUsername, @NonNull TextView tvVipContent, @NonNull TextView tvVipTitle,
      @NonNull TextView week) {
    this.rootView = rootView;
    this.college = college;
    this.gender = gender;
    this.infobox = infobox;
    this.ivAvatar = ivAvatar;
    this.ivVip = ivVip;
    this.layoutAvatar = layoutAvatar;
    this.layoutChangepwd = layoutChangepwd;
    this.layoutHead = layoutHead;
    this.layoutMall = layoutMall;
    this.layoutNoti = layoutNoti;
    this.layoutScan = layoutScan;
    this.layoutSetting = layoutSetting;
    this.studentId = studentId;
    this.term = term;
    this.tvSignature = tvSignature;
    this.tvUsername = tvUsername;
    this.tvVipContent = tvVipContent;
    this.tvVipTitle = tvVipTitle;
    this.week = week;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is inflated without a container's layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent, when given, only shapes the layout params. Attaching
    // happens next through addView, which throws a NullPointerException if attachToParent is true
    // and parent is null.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      // Lookups run in field order from college to week, and the search stops at the first
      // failure. If term and week were both absent, the exception would name term.
      id = R.id.college;
      TextView college = ViewBindings.findChildViewById(rootView, id);
      if (college == null) {
        break missingId;
      }

      id = R.id.gender;
      TextView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      // findChildViewById returns the declared type by a generic cast, so a view of another class
      // under this id fails with ClassCastException at this assignment rather than with the
      // NullPointerException below.
      id = R.id.infobox;
      ShadowLayout infobox = ViewBindings.findChildViewById(rootView, id);
      if (infobox == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.layout_avatar;
      ShadowLayout layoutAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatar == null) {
        break missingId;
      }

      id = R.id.layout_changepwd;
      LinearLayout layoutChangepwd = ViewBindings.findChildViewById(rootView, id);
      if (layoutChangepwd == null) {
        break missingId;
      }

      // layout_head is the only ConstraintLayout child. Because it comes mid-order, a missing
      // layout_head is reported ahead of any later missing id such as layout_mall.
      id = R.id.layout_head;
      ConstraintLayout layoutHead = ViewBindings.findChildViewById(rootView, id);
      if (layoutHead == null) {
        break missingId;
      }

      id = R.id.layout_mall;
      ShadowLayout layoutMall = ViewBindings.findChildViewById(rootView, id);
      if (layoutMall == null) {
        break missingId;
      }

      id = R.id.layout_noti;
      LinearLayout layoutNoti = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoti == null) {
        break missingId;
      }

      id = R.id.layout_scan;
      LinearLayout layoutScan = ViewBindings.findChildViewById(rootView, id);
      if (layoutScan == null) {
        break missingId;
      }

      id = R.id.layout_setting;
      LinearLayout layoutSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetting == null) {
        break missingId;
      }

      id = R.id.studentId;
      TextView studentId = ViewBindings.findChildViewById(rootView, id);
      if (studentId == null) {
        break missingId;
      }

      id = R.id.term;
      TextView term = ViewBindings.findChildViewById(rootView, id);
      if (term == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_vip_content;
      TextView tvVipContent = ViewBindings.findChildViewById(rootView, id);
      if (tvVipContent == null) {
        break missingId;
      }

      id = R.id.tv_vip_title;
      TextView tvVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTitle == null) {
        break missingId;
      }

      id = R.id.week;
      TextView week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      // By this point all nineteen children are known to be non-null. The root cast still throws
      // ClassCastException unless the layout's top-level view is a LinearLayout.
      return new FragmentMeBinding((LinearLayout) rootView, college, gender, infobox, ivAvatar,
          ivVip, layoutAvatar, layoutChangepwd, layoutHead, layoutMall, layoutNoti, layoutScan,
          layoutSetting, studentId, term, tvSignature, tvUsername, tvVipContent, tvVipTitle, week);
    }
    // getResourceName turns the int id into its full name, package:id/entry, so the message ends
    // in ":id/tv_username" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

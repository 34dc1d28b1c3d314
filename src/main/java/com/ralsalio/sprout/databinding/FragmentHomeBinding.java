/*
 * Binds the fragment_home layout: a FrameLayout root holding a BannerViewPager, a CardView and
 * twelve ImageView entries. Either inflate method produces the root view and hands it to bind.
 * bind fetches all fourteen children by id in declaration order and builds the binding only when
 * none is missing. Callers can rely on every public field being non-null. A layout lacking one of
 * the ids throws a NullPointerException whose message carries that id's resource name, resolved
 * through the root's Resources.
 */
package com.ralsalio.sprout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsalio.sprout.R;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Description:
 * Fragment: 主页
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a FrameLayout, the same type bind casts it to.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BannerViewPager banner;

  @NonNull
  public final CardView forest;

  @NonNull
  public final ImageView ibActivity;

  @NonNull
  public final ImageView ibGrade;

  @NonNull
  public final ImageView ibHall;

  @NonNull
  public final ImageView ibJudge;

  @NonNull
  public final ImageView ibMap;

  @NonNull
  public final ImageView ibNoti;

  @NonNull
  public final ImageView ibPoint;

  @NonNull
  public final ImageView ibRank;

  @NonNull
  public final ImageView ibReportfix;

  @NonNull
  public final ImageView ibSchoolCalendar;

  @NonNull
  public final ImageView ibService;

  @NonNull
  public final ImageView ibStudy;

  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull BannerViewPager banner,
      @NonNull CardView forest, @NonNull ImageView ibActivity, @NonNull ImageView ibGrade,
      @NonNull ImageView ibHall, @NonNull ImageView ibJudge, @NonNull ImageView ibMap,
      @NonNull ImageView ibNoti, @NonNull ImageView ibPoint, @NonNull ImageView ibRank,
      @NonNull ImageView ibReportfix, @NonNull ImageView ibSchoolCalendar,
      @NonNull ImageView ibService, @NonNull ImageView ibStudy) {
    this.rootView = rootView;
    this.banner = banner;
    this.forest = forest;
    this.ibActivity = ibActivity;
    this.ibGrade = ibGrade;
    this.ibHall = ibHall;
    this.ibJudge = ibJudge;
    this.ibMap = ibMap;
    this.ibNoti = ibNoti;
    this.ibPoint = ibPoint;
    this.ibRank = ibRank;
    this.ibReportfix = ibReportfix;
    this.ibSchoolCalendar = ibSchoolCalendar;
    this.ibService = ibService;
    this.ibStudy = ibStudy;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root; use the
    // three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the parent only shapes the layout params, and the next
    // step does any attaching. A null parent with attachToParent true throws a
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      // The banner is looked up first and ib_study last. When several ids are absent, the message
      // names whichever comes earliest in this list.
      id = R.id.banner;
      BannerViewPager banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.forest;
      CardView forest = ViewBindings.findChildViewById(rootView, id);
      if (forest == null) {
        break missingId;
      }

      // Each ImageView lookup relies on the generic return of findChildViewById, so a view of
      // another class under this id throws ClassCastException at the assignment rather than
      // reaching the null check.
      id = R.id.ib_activity;
      ImageView ibActivity = ViewBindings.findChildViewById(rootView, id);
      if (ibActivity == null) {
        break missingId;
      }

      id = R.id.ib_grade;
      ImageView ibGrade = ViewBindings.findChildViewById(rootView, id);
      if (ibGrade == null) {
        break missingId;
      }

      id = R.id.ib_hall;
      ImageView ibHall = ViewBindings.findChildViewById(rootView, id);
      if (ibHall == null) {
        break missingId;
      }

      id = R.id.ib_judge;
      ImageView ibJudge = ViewBindings.findChildViewById(rootView, id);
      if (ibJudge == null) {
        break missingId;
      }

      id = R.id.ib_map;
      ImageView ibMap = ViewBindings.findChildViewById(rootView, id);
      if (ibMap == null) {
        break missingId;
      }

      id = R.id.ib_noti;
      ImageView ibNoti = ViewBindings.findChildViewById(rootView, id);
      if (ibNoti == null) {
        break missingId;
      }

      id = R.id.ib_point;
      ImageView ibPoint = ViewBindings.findChildViewById(rootView, id);
      if (ibPoint == null) {
        break missingId;
      }

      id = R.id.ib_rank;
      ImageView ibRank = ViewBindings.findChildViewById(rootView, id);
      if (ibRank == null) {
        break missingId;
      }

      id = R.id.ib_reportfix;
      ImageView ibReportfix = ViewBindings.findChildViewById(rootView, id);
      if (ibReportfix == null) {
        break missingId;
      }

      id = R.id.ib_school_calendar;
      ImageView ibSchoolCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ibSchoolCalendar == null) {
        break missingId;
      }

      id = R.id.ib_service;
      ImageView ibService = ViewBindings.findChildViewById(rootView, id);
      if (ibService == null) {
        break missingId;
      }

      id = R.id.ib_study;
      ImageView ibStudy = ViewBindings.findChildViewById(rootView, id);
      if (ibStudy == null) {
        break missingId;
      }

      // The constructor takes twelve ImageView arguments by position, all of the same type, so
      // swapping two here would still compile but bind the wrong views. The cast throws
      // ClassCastException if the root is not a FrameLayout.
      return new FragmentHomeBinding((FrameLayout) rootView, banner, forest, ibActivity, ibGrade,
          ibHall, ibJudge, ibMap, ibNoti, ibPoint, ibRank, ibReportfix, ibSchoolCalendar, ibService,
          ibStudy);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry, so the
    // message ends in ":id/ib_map" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

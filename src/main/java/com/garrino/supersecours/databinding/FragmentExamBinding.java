/*
 * Wraps the exam screen layout, a vertical LinearLayout root with a toolbar and a ViewPagerFixed,
 * in typed fields. The inflate overloads inflate and then delegate to bind. bind finds both
 * children by ID or throws naming the first missing one.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;
import com.garrino.supersecours.ui.view.ViewPagerFixed;

public final class FragmentExamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar examToolbar;

  /**
   * Typed as the project's ViewPagerFixed, so the view with this ID in the layout must be of that
   * class.
   */
  @NonNull
  public final ViewPagerFixed viewPager;

  private FragmentExamBinding(@NonNull LinearLayout rootView, @NonNull Toolbar examToolbar,
      @NonNull ViewPagerFixed viewPager) {
    this.rootView = rootView;
    this.examToolbar = examToolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only. Attaching is done by addView below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExamBinding bind(@NonNull View rootView) {
    int id;
    // The toolbar lookup runs before the pager, and a null result breaks with id holding the ID
    // that failed. A layout lacking view_pager exits with id equal to R.id.view_pager.
    missingId: {
      id = R.id.exam_toolbar;
      Toolbar examToolbar = ViewBindings.findChildViewById(rootView, id);
      if (examToolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPagerFixed viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentExamBinding((LinearLayout) rootView, examToolbar, viewPager);
    }
    // Uses the ID's resource name to build the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_sector layout: a CoordinatorLayout root holding a flexbox container and a
 * toolbar, both required. inflate creates the layout and defers to bind. bind looks up the flexbox
 * first and then the toolbar, and throws a NullPointerException naming the first one it cannot
 * find.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;
import com.google.android.flexbox.FlexboxLayout;

public final class FragmentSectorBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FlexboxLayout flexbox;

  @NonNull
  public final Toolbar toolbar;

  private FragmentSectorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FlexboxLayout flexbox, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.flexbox = flexbox;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view as the layout root while still using the parent
    // for layout params; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_sector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSectorBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If both views are absent, the message names flexbox, since
    // it is checked first.
    missingId: {
      id = R.id.flexbox;
      FlexboxLayout flexbox = ViewBindings.findChildViewById(rootView, id);
      if (flexbox == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root other than a CoordinatorLayout throws ClassCastException here.
      return new FragmentSectorBinding((CoordinatorLayout) rootView, flexbox, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

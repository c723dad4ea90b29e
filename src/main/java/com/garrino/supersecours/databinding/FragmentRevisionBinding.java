/*
 * Binds the views of the fragment_revision layout to typed fields, so callers reach them without
 * repeated lookups. inflate builds the layout and hands its root to bind. bind looks up each child
 * by id. It requires the recycler view and the progress bar and accepts null for the other three.
 * A missing required view ends binding with a NullPointerException that names its resource.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;
import com.garrino.supersecours.ui.view.ViewPagerFixed;
import com.google.android.material.tabs.TabLayout;

public final class FragmentRevisionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView categoryListRecyclerView;

  @Nullable
  public final Toolbar categoryListToolbar;

  @NonNull
  public final ProgressBar loading;

  @Nullable
  public final ViewPagerFixed revisionPager;

  @Nullable
  public final TabLayout revisionTabLayout;

  private FragmentRevisionBinding(@NonNull View rootView,
      @NonNull RecyclerView categoryListRecyclerView, @Nullable Toolbar categoryListToolbar,
      @NonNull ProgressBar loading, @Nullable ViewPagerFixed revisionPager,
      @Nullable TabLayout revisionTabLayout) {
    this.rootView = rootView;
    this.categoryListRecyclerView = categoryListRecyclerView;
    this.categoryListToolbar = categoryListToolbar;
    this.loading = loading;
    this.revisionPager = revisionPager;
    this.revisionTabLayout = revisionTabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRevisionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRevisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater build the root's layout params from
    // it. Attaching is done separately below because inflating with attach set would return the
    // parent instead of the layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.fragment_revision, parent, false);
    // attachToParent true needs a non-null parent: with a null parent, addView throws
    // NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRevisionBinding bind(@NonNull View rootView) {
    // Toolbar, pager and tab layout are optional and may be absent from some layout variants.
    int id;
    // Each required lookup first stores its id in id, so a break out of this block leaves id
    // naming the view that was missing. The optional lookups pass their ids directly, so they
    // never overwrite it.
    missingId: {
      id = R.id.category_list_recycler_view;
      RecyclerView categoryListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryListRecyclerView == null) {
        break missingId;
      }

      Toolbar categoryListToolbar = ViewBindings.findChildViewById(rootView,
          R.id.category_list_toolbar);

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      ViewPagerFixed revisionPager = ViewBindings.findChildViewById(rootView, R.id.revision_pager);

      TabLayout revisionTabLayout = ViewBindings.findChildViewById(rootView,
          R.id.revision_tab_layout);

      return new FragmentRevisionBinding(rootView, categoryListRecyclerView,
          categoryListToolbar, loading, revisionPager, revisionTabLayout);
    }
    // getResourceName turns the int id into a readable package:type/name string for the message
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

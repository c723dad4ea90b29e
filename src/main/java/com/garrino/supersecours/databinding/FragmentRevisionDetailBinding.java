/*
 * Holds typed references to the views of the fragment_revision_detail layout, whose root must be a
 * CoordinatorLayout. inflate builds the layout and passes its root to bind. bind resolves ten
 * child views in a fixed order and requires all of them. The first one not found ends binding with
 * a NullPointerException naming its id, and the views already found are dropped. getRoot returns
 * the root as a CoordinatorLayout, so callers get the concrete type without a cast.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;
import com.garrino.supersecours.ui.view.ViewPagerFixed;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public final class FragmentRevisionDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * A ContentLoadingProgressBar under its own id, separate from the plain progress bar bound
   * further down; both are required.
   */
  @NonNull
  public final ContentLoadingProgressBar loading;

  @NonNull
  public final ImageView partImage;

  @NonNull
  public final TextView partName;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Toolbar revisionDetailToolbar;

  @NonNull
  public final ViewPagerFixed revisionPager;

  @NonNull
  public final TabLayout revisionTabLayout;

  @NonNull
  public final LinearLayout titleProgressLayout;

  private FragmentRevisionDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ContentLoadingProgressBar loading, @NonNull ImageView partImage,
      @NonNull TextView partName, @NonNull ProgressBar progress,
      @NonNull Toolbar revisionDetailToolbar, @NonNull ViewPagerFixed revisionPager,
      @NonNull TabLayout revisionTabLayout, @NonNull LinearLayout titleProgressLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.loading = loading;
    this.partImage = partImage;
    this.partName = partName;
    this.progress = progress;
    this.revisionDetailToolbar = revisionDetailToolbar;
    this.revisionPager = revisionPager;
    this.revisionTabLayout = revisionTabLayout;
    this.titleProgressLayout = titleProgressLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRevisionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRevisionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive the root's layout params; attaching is
    // left to the step below so the inflater returns the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_revision_detail, parent, false);
    // When attaching, the parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRevisionDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the value left at a break names the failing view.
    // For example, if part_image exists but part_name does not, the break after the part_name
    // lookup leaves id equal to R.id.part_name, and the message below names that view. When
    // several views are missing, the order of these checks decides which one is reported.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.loading;
      ContentLoadingProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.part_image;
      ImageView partImage = ViewBindings.findChildViewById(rootView, id);
      if (partImage == null) {
        break missingId;
      }

      id = R.id.part_name;
      TextView partName = ViewBindings.findChildViewById(rootView, id);
      if (partName == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.revision_detail_toolbar;
      Toolbar revisionDetailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (revisionDetailToolbar == null) {
        break missingId;
      }

      id = R.id.revision_pager;
      ViewPagerFixed revisionPager = ViewBindings.findChildViewById(rootView, id);
      if (revisionPager == null) {
        break missingId;
      }

      id = R.id.revision_tab_layout;
      TabLayout revisionTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (revisionTabLayout == null) {
        break missingId;
      }

      id = R.id.title_progress_layout;
      LinearLayout titleProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleProgressLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout; any other root type throws
      // ClassCastException here, even after all ten lookups have succeeded.
      return new FragmentRevisionDetailBinding((CoordinatorLayout) rootView, appBarLayout,
          collapsingToolbar, loading, partImage, partName, progress, revisionDetailToolbar,
          revisionPager, revisionTabLayout, titleProgressLayout);
    }
    // Reached only through a break, so id holds the last required id that was tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

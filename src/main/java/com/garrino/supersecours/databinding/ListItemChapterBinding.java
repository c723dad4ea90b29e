/*
 * Wraps the list_item_chapter layout. inflate builds it and hands the root to bind, which resolves
 * seven views by id and keeps them in final public fields next to the root: a progress bar, two
 * text views, an icon, an inner LinearLayout, a nested RecyclerView and a separator. A failed
 * lookup for any of them stops bind with a NullPointerException, so a returned binding has every
 * field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;

public final class ListItemChapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar categoryProgress;

  @NonNull
  public final TextView categoryProgressPer;

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final ImageView expandCollapseListIcon;

  @NonNull
  public final LinearLayout mainCategory;

  @NonNull
  public final RecyclerView partListRecyclerView;

  /**
   * Declared as a plain View, so the lookup accepts whatever widget class carries the separator
   * id.
   */
  @NonNull
  public final View separator;

  private ListItemChapterBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar categoryProgress, @NonNull TextView categoryProgressPer,
      @NonNull TextView categoryTitle, @NonNull ImageView expandCollapseListIcon,
      @NonNull LinearLayout mainCategory, @NonNull RecyclerView partListRecyclerView,
      @NonNull View separator) {
    this.rootView = rootView;
    this.categoryProgress = categoryProgress;
    this.categoryProgressPer = categoryProgressPer;
    this.categoryTitle = categoryTitle;
    this.expandCollapseListIcon = expandCollapseListIcon;
    this.mainCategory = mainCategory;
    this.partListRecyclerView = partListRecyclerView;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attaching, so the root gets no
    // layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only shapes the layout parameters; adding happens on the next lines, which
    // keeps root as the view passed to bind. Setting attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.list_item_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChapterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The seven lookups run in a fixed order, and the first one that returns null ends the search.
    // If categoryTitle is absent, the block is left with id set to R.id.categoryTitle and the
    // later views are never searched.
    missingId: {
      id = R.id.categoryProgress;
      ProgressBar categoryProgress = ViewBindings.findChildViewById(rootView, id);
      if (categoryProgress == null) {
        break missingId;
      }

      id = R.id.categoryProgressPer;
      TextView categoryProgressPer = ViewBindings.findChildViewById(rootView, id);
      if (categoryProgressPer == null) {
        break missingId;
      }

      id = R.id.categoryTitle;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.expandCollapseListIcon;
      ImageView expandCollapseListIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapseListIcon == null) {
        break missingId;
      }

      // mainCategory is searched among the root's descendants, not the root itself, so it is a
      // different LinearLayout from the one getRoot returns.
      id = R.id.mainCategory;
      LinearLayout mainCategory = ViewBindings.findChildViewById(rootView, id);
      if (mainCategory == null) {
        break missingId;
      }

      id = R.id.partListRecyclerView;
      RecyclerView partListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (partListRecyclerView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; bind on any other root type
      // throws ClassCastException, even after all lookups succeed.
      return new ListItemChapterBinding((LinearLayout) rootView, categoryProgress,
          categoryProgressPer, categoryTitle, expandCollapseListIcon, mainCategory,
          partListRecyclerView, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the diploma screen layout, a CoordinatorLayout with a loading progress bar, a RecyclerView
 * and a toolbar, in typed fields. The inflate overloads inflate and then call bind. bind resolves
 * the three children by ID and throws on the first absent one, so a returned binding carries all
 * three. Callers use getRoot as the screen's content view.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;

public final class FragmentDiplomaBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar loading;

  /**
   * RecyclerView for the list, still without an adapter or layout manager when the binding is
   * returned.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Toolbar toolbar;

  private FragmentDiplomaBinding(@NonNull CoordinatorLayout rootView, @NonNull ProgressBar loading,
      @NonNull RecyclerView recycler, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.loading = loading;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiplomaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiplomaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only a source of layout parameters here. The actual attach is the addView
    // below, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_diploma, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiplomaBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go loading, recycler, toolbar, and id tracks the current one so the error names
    // exactly the view that failed. Without a toolbar, for example, the third check breaks with id
    // equal to R.id.toolbar.
    missingId: {
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root view must itself be a CoordinatorLayout, or ClassCastException is thrown here.
      return new FragmentDiplomaBinding((CoordinatorLayout) rootView, loading, recycler, toolbar);
    }
    // The ID is resolved to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

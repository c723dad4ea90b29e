/*
 * Wraps the domain screen layout, a CoordinatorLayout with a FlexboxLayout, a loading progress bar
 * and a toolbar, in typed fields. The inflate overloads inflate the layout and then call bind.
 * bind checks each child by ID and throws naming the first missing one, so every field of a
 * returned binding is set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;
import com.google.android.flexbox.FlexboxLayout;

public final class FragmentDomainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * FlexboxLayout container whose children callers supply, since the binding adds none.
   */
  @NonNull
  public final FlexboxLayout flexbox;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final Toolbar toolbar;

  private FragmentDomainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FlexboxLayout flexbox, @NonNull ProgressBar loading, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.flexbox = flexbox;
    this.loading = loading;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDomainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDomainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches with addView only when asked. That path dereferences
    // parent, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_domain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDomainBinding bind(@NonNull View rootView) {
    int id;
    // The flexbox is checked first, then loading, then toolbar, and each break leaves id on the
    // failed lookup. With both flexbox and toolbar absent, only flexbox is reported.
    missingId: {
      id = R.id.flexbox;
      FlexboxLayout flexbox = ViewBindings.findChildViewById(rootView, id);
      if (flexbox == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root view must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new FragmentDomainBinding((CoordinatorLayout) rootView, flexbox, loading, toolbar);
    }
    // Converts the failing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_domain layout to typed fields for its floating action button and fragment
 * container. Either inflate overload builds the view tree and passes the root to bind, which looks
 * both views up by id and stores them with the root; the one-argument form passes no parent and
 * does not attach. bind throws NullPointerException rather than return a partial binding, so every
 * field of a returned instance is non-null.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityDomainBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, whose return type narrows ViewBinding's View to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton floatingButton;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityDomainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton floatingButton, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.floatingButton = floatingButton;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDomainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDomainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the new tree detached while still using parent, when given, for its
    // layout parameters.
    View root = inflater.inflate(R.layout.activity_domain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDomainBinding bind(@NonNull View rootView) {
    // Each required view must be found; otherwise the id of the first missing one is reported.
    int id;
    // Any break leaves this block before the return and reaches the error path, with id holding
    // the lookup that failed.
    missingId: {
      id = R.id.floating_button;
      FloatingActionButton floatingButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingButton == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout; any other root type throws
      // ClassCastException.
      return new ActivityDomainBinding((CoordinatorLayout) rootView, floatingButton,
          fragmentContainer);
    }
    // The name has the form "package:id/entry", for example
    // "com.garrino.supersecours:id/floating_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_speciality layout, whose CoordinatorLayout root must contain a flexbox
 * container and a toolbar. inflate inflates the layout and passes its root to bind. bind resolves
 * the flexbox, then the toolbar, and reports the first absent one through a NullPointerException
 * carrying its resource name.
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

public final class FragmentSpecialityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FlexboxLayout flexbox;

  @NonNull
  public final Toolbar toolbar;

  private FragmentSpecialityBinding(@NonNull CoordinatorLayout rootView,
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
  public static FragmentSpecialityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root, with params taken from the
    // parent. The manual addView below needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_speciality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialityBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the view being looked up. With the flexbox present and the toolbar
    // absent, the error names R.id.toolbar.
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

      // Throws ClassCastException if the layout's root is not a CoordinatorLayout.
      return new FragmentSpecialityBinding((CoordinatorLayout) rootView, flexbox, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

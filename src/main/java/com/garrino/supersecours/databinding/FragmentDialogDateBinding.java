/*
 * Wraps the date dialog layout, whose only bound view is its CardView root. Because no children
 * are looked up, bind just checks and casts the root, and both inflate overloads reduce to that.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.garrino.supersecours.R;

public final class FragmentDialogDateBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private FragmentDialogDateBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and attaches manually below, so a true attachToParent requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dialog_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogDateBinding bind(@NonNull View rootView) {
    // The explicit check throws NullPointerException with the message "rootView" before the cast
    // runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view must be a CardView, otherwise this cast throws ClassCastException.
    return new FragmentDialogDateBinding((CardView) rootView);
  }
}

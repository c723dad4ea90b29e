/*
 * Gives the reset-password confirmation dialog layout typed access to its single button. inflate
 * creates the view tree from R.layout.fragment_reset_password_success_dialog and hands the root to
 * bind, which finds the button by id. Without the button, bind throws a NullPointerException
 * naming the resource, so no binding ever holds a null button.
 */
package com.garrino.api.digiAuth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.api.digiAuth.R;

/**
 * Holds the views of R.layout.fragment_reset_password_success_dialog; every field is non-null once
     bind returns.
 */
public final class FragmentResetPasswordSuccessDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button understoodButton;

  private FragmentResetPasswordSuccessDialogBinding(@NonNull LinearLayout rootView, @NonNull Button
      understoodButton) {
    this.rootView = rootView;
    this.understoodButton = understoodButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordSuccessDialogBinding inflate(@NonNull LayoutInflater inflater)
      {
    // No parent: the root stays detached and loses its XML layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives the root its layout params; attaching happens below when asked.
    View root = inflater.inflate(R.layout.fragment_reset_password_success_dialog, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; a null parent then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordSuccessDialogBinding bind(@NonNull View rootView) {
    // Each required view must be found; otherwise the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.understood_button;
      Button understoodButton = ViewBindings.findChildViewById(rootView, id);
      if (understoodButton == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentResetPasswordSuccessDialogBinding((LinearLayout) rootView,
          understoodButton);
    }
    // Reached only through the break above, with id set to understood_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

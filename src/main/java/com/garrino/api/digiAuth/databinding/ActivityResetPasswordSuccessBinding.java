/*
 * Gives typed access to the reset-password confirmation layout. inflate builds the view tree and
 * hands its root to bind, which looks up the close button by id and wraps root and button in a new
 * binding. A layout without the button fails right in bind, not on a later null access.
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
 * Holds the views of R.layout.activity_reset_password_success; every field is non-null once bind
     returns.
 */
public final class ActivityResetPasswordSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button resetPasswordSuccessCloseButton;

  private ActivityResetPasswordSuccessBinding(@NonNull LinearLayout rootView, @NonNull Button
      resetPasswordSuccessCloseButton) {
    this.rootView = rootView;
    this.resetPasswordSuccessCloseButton = resetPasswordSuccessCloseButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater drops the root's XML layout params and nothing is attached;
    // the caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives the root its layout params; attaching happens below when asked.
    View root = inflater.inflate(R.layout.activity_reset_password_success, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordSuccessBinding bind(@NonNull View rootView) {
    // Each required view must be found; otherwise the id of the first missing one is reported.
    int id;
    // A break leaves id on the failed lookup.
    missingId: {
      id = R.id.reset_password_success_close_button;
      Button resetPasswordSuccessCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordSuccessCloseButton == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityResetPasswordSuccessBinding((LinearLayout) rootView,
          resetPasswordSuccessCloseButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives the forgotten-password layout typed fields for its e-mail input, its wrapping layout and
 * its validate button. inflate creates the views from R.layout.fragment_forgot_password and
 * delegates to bind. bind finds the three children by id, in alphabetical order, and returns a
 * binding only when all three exist; otherwise it throws a NullPointerException carrying the first
 * missing resource name.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of R.layout.fragment_forgot_password; every field is non-null once bind returns.
 */
public final class FragmentForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final Button validateEmailButton;

  /**
   * Private: bind is the only caller, and only after all three lookups succeed.
   */
  private FragmentForgotPasswordBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText
      emailEditText, @NonNull TextInputLayout emailInputLayout, @NonNull Button validateEmailButton)
      {
    this.rootView = rootView;
    this.emailEditText = emailEditText;
    this.emailInputLayout = emailInputLayout;
    this.validateEmailButton = validateEmailButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: placing getRoot() in a hierarchy is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives the root its layout params; attaching happens below when asked.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    // Each required view must be found; otherwise the id of the first missing one is reported.
    int id;
    missingId: {
      // If both the edit text and the button are missing, email_edit_text is reported because it
      // is checked first.
      id = R.id.email_edit_text;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.email_input_layout;
      TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.validate_email_button;
      Button validateEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (validateEmailButton == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; a different root type throws ClassCastException.
      return new FragmentForgotPasswordBinding((LinearLayout) rootView, emailEditText,
          emailInputLayout, validateEmailButton);
    }
    // Turns the numeric id held in id into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives the sign-in password layout typed fields for the shown e-mail, the password input and its
 * layout, and the forgot-password and sign-in buttons. inflate builds the views from
 * R.layout.fragment_sign_in_password and passes the root to bind, which resolves all five children
 * by id before building the binding. The first absent child stops the lookups and produces a
 * NullPointerException naming it; the root must be a LinearLayout.
 */
package com.garrino.api.digiAuth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.api.digiAuth.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of R.layout.fragment_sign_in_password; every field is non-null once bind returns.
 */
public final class FragmentSignInPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final Button forgotPasswordButton;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final Button signInButton;

  /**
   * Private: only bind calls it, after every lookup has returned a view.
   */
  private FragmentSignInPasswordBinding(@NonNull LinearLayout rootView, @NonNull TextView
      emailTextView, @NonNull Button forgotPasswordButton, @NonNull TextInputEditText
      passwordEditText, @NonNull TextInputLayout passwordInputLayout, @NonNull Button signInButton)
      {
    this.rootView = rootView;
    this.emailTextView = emailTextView;
    this.forgotPasswordButton = forgotPasswordButton;
    this.passwordEditText = passwordEditText;
    this.passwordInputLayout = passwordInputLayout;
    this.signInButton = signInButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given its XML layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives the root its layout params; attaching happens below when asked.
    View root = inflater.inflate(R.layout.fragment_sign_in_password, parent, false);
    if (attachToParent) {
      // Needs a non-null parent, since this runs whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInPasswordBinding bind(@NonNull View rootView) {
    // Each required view must be found; otherwise the id of the first missing one is reported.
    int id;
    // Every lookup that returns null breaks out here, leaving id on the view that was missing.
    missingId: {
      // Checked in alphabetical order of id. If both email_text_view and sign_in_button are
      // missing, email_text_view is reported.
      id = R.id.email_text_view;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.forgot_password_button;
      Button forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.password_input_layout;
      TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      Button signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentSignInPasswordBinding((LinearLayout) rootView, emailTextView,
          forgotPasswordButton, passwordEditText, passwordInputLayout, signInButton);
    }
    // Converts id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

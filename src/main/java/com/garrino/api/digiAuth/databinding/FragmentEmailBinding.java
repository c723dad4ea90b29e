/*
 * Gives the e-mail screen typed fields for its eleven child views plus the root. inflate builds
 * the view tree from R.layout.fragment_email and passes the root to bind. bind looks up each child
 * by id in turn and builds the binding only when all are found; the first miss ends in a
 * NullPointerException naming that resource. The root serves twice, as getRoot() and as
 * emailScrollView.
 */
package com.garrino.api.digiAuth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.api.digiAuth.R;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of R.layout.fragment_email; every field is non-null once bind returns.
 */
public final class FragmentEmailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as ScrollView rather than View.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * This is the same object as rootView, because bind passes the root for both. The scroll view is
   * the layout's root, not a child.
   */
  @NonNull
  public final ScrollView emailScrollView;

  @NonNull
  public final Button authNextButton;

  @NonNull
  public final TextView cgu;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final TextView legalAgeMessage;

  @NonNull
  public final SwitchMaterial legalAgeSwitch;

  @NonNull
  public final TextView legalAgeSwitchError;

  @NonNull
  public final Space loginLayoutExtraSpace;

  @NonNull
  public final ImageView prepaLogo;

  @NonNull
  public final TextView registrationDescription;

  @NonNull
  public final Button toggleAuthTypeButton;

  /**
   * Private: instances come only from bind, which guarantees every argument is non-null.
   */
  private FragmentEmailBinding(@NonNull ScrollView rootView, @NonNull ScrollView emailScrollView,
      @NonNull Button authNextButton, @NonNull TextView cgu, @NonNull TextInputEditText
      emailEditText, @NonNull TextInputLayout emailInputLayout, @NonNull TextView legalAgeMessage,
      @NonNull SwitchMaterial legalAgeSwitch, @NonNull TextView legalAgeSwitchError, @NonNull Space
      loginLayoutExtraSpace, @NonNull ImageView prepaLogo, @NonNull TextView
      registrationDescription, @NonNull Button toggleAuthTypeButton) {
    this.rootView = rootView;
    this.emailScrollView = emailScrollView;
    this.authNextButton = authNextButton;
    this.cgu = cgu;
    this.emailEditText = emailEditText;
    this.emailInputLayout = emailInputLayout;
    this.legalAgeMessage = legalAgeMessage;
    this.legalAgeSwitch = legalAgeSwitch;
    this.legalAgeSwitchError = legalAgeSwitchError;
    this.loginLayoutExtraSpace = loginLayoutExtraSpace;
    this.prepaLogo = prepaLogo;
    this.registrationDescription = registrationDescription;
    this.toggleAuthTypeButton = toggleAuthTypeButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root is left detached and its XML layout params are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives the root its layout params; attaching happens below when asked.
    View root = inflater.inflate(R.layout.fragment_email, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailBinding bind(@NonNull View rootView) {
    // Each required view must be found; otherwise the id of the first missing one is reported.
    int id;
    // The labelled block lets all eleven lookups share one failure path; id always holds the id of
    // the lookup in progress.
    missingId: {
      // Lookups run in alphabetical order of id, so a layout lacking both cgu and prepa_logo
      // reports cgu.
      id = R.id.auth_next_button;
      Button authNextButton = ViewBindings.findChildViewById(rootView, id);
      if (authNextButton == null) {
        break missingId;
      }

      id = R.id.cgu;
      TextView cgu = ViewBindings.findChildViewById(rootView, id);
      if (cgu == null) {
        break missingId;
      }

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

      id = R.id.legal_age_message;
      TextView legalAgeMessage = ViewBindings.findChildViewById(rootView, id);
      if (legalAgeMessage == null) {
        break missingId;
      }

      id = R.id.legal_age_switch;
      SwitchMaterial legalAgeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (legalAgeSwitch == null) {
        break missingId;
      }

      id = R.id.legal_age_switch_error;
      TextView legalAgeSwitchError = ViewBindings.findChildViewById(rootView, id);
      if (legalAgeSwitchError == null) {
        break missingId;
      }

      id = R.id.login_layout_extra_space;
      // Even a Space must exist in the layout; it gets no special handling.
      Space loginLayoutExtraSpace = ViewBindings.findChildViewById(rootView, id);
      if (loginLayoutExtraSpace == null) {
        break missingId;
      }

      id = R.id.prepa_logo;
      ImageView prepaLogo = ViewBindings.findChildViewById(rootView, id);
      if (prepaLogo == null) {
        break missingId;
      }

      id = R.id.registration_description;
      TextView registrationDescription = ViewBindings.findChildViewById(rootView, id);
      if (registrationDescription == null) {
        break missingId;
      }

      // This is the last lookup, and passing it is the only way to reach the return below.
      id = R.id.toggle_auth_type_button;
      Button toggleAuthTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleAuthTypeButton == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView; any other root type throws
      // ClassCastException here.
      return new FragmentEmailBinding((ScrollView) rootView, (ScrollView) rootView, authNextButton,
          cgu, emailEditText, emailInputLayout, legalAgeMessage, legalAgeSwitch,
          legalAgeSwitchError, loginLayoutExtraSpace, prepaLogo, registrationDescription,
          toggleAuthTypeButton);
    }
    // getResourceName gives the full package:type/entry name, which the message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

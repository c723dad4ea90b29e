/*
 * Gives the registration password screen typed fields for its password input and layout, the
 * register button and five CheckBox views whose ids name password rules. inflate builds the view
 * tree from R.layout.fragment_register_password and hands the root to bind. bind resolves all
 * eight children by id before any binding exists, so callers never see a partly filled one. A
 * missing child ends in a NullPointerException naming its resource, and the root must be a
 * ScrollView.
 */
package com.garrino.api.digiAuth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.api.digiAuth.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of R.layout.fragment_register_password; every field is non-null once bind
     returns.
 */
public final class FragmentRegisterPasswordBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The five rule CheckBoxes are separate fields, and bind requires each of them, not just one.
   */
  @NonNull
  public final CheckBox lowercaseRuleView;

  @NonNull
  public final CheckBox minCharacterRuleView;

  @NonNull
  public final CheckBox numberRuleView;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final CheckBox specialCharRuleView;

  @NonNull
  public final CheckBox uppercaseRuleView;

  /**
   * Private: reached only from bind, with every argument already found.
   */
  private FragmentRegisterPasswordBinding(@NonNull ScrollView rootView, @NonNull CheckBox
      lowercaseRuleView, @NonNull CheckBox minCharacterRuleView, @NonNull CheckBox numberRuleView,
      @NonNull TextInputEditText passwordEditText, @NonNull TextInputLayout passwordInputLayout,
      @NonNull Button registerButton, @NonNull CheckBox specialCharRuleView, @NonNull CheckBox
      uppercaseRuleView) {
    this.rootView = rootView;
    this.lowercaseRuleView = lowercaseRuleView;
    this.minCharacterRuleView = minCharacterRuleView;
    this.numberRuleView = numberRuleView;
    this.passwordEditText = passwordEditText;
    this.passwordInputLayout = passwordInputLayout;
    this.registerButton = registerButton;
    this.specialCharRuleView = specialCharRuleView;
    this.uppercaseRuleView = uppercaseRuleView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left detached and drops its XML layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives the root its layout params; attaching happens below when asked.
    View root = inflater.inflate(R.layout.fragment_register_password, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which then needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterPasswordBinding bind(@NonNull View rootView) {
    // Each required view must be found; otherwise the id of the first missing one is reported.
    int id;
    // A failed lookup breaks out of this block with id still set, skipping the return.
    missingId: {
      // Ids are checked alphabetically. With uppercase_rule_view and lowercase_rule_view both
      // absent, the message names lowercase_rule_view.
      id = R.id.lowercase_rule_view;
      CheckBox lowercaseRuleView = ViewBindings.findChildViewById(rootView, id);
      if (lowercaseRuleView == null) {
        break missingId;
      }

      id = R.id.min_character_rule_view;
      CheckBox minCharacterRuleView = ViewBindings.findChildViewById(rootView, id);
      if (minCharacterRuleView == null) {
        break missingId;
      }

      id = R.id.number_rule_view;
      CheckBox numberRuleView = ViewBindings.findChildViewById(rootView, id);
      if (numberRuleView == null) {
        break missingId;
      }

      // The password edit text and its layout are looked up separately, and both must be present.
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

      id = R.id.register_button;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.special_char_rule_view;
      CheckBox specialCharRuleView = ViewBindings.findChildViewById(rootView, id);
      if (specialCharRuleView == null) {
        break missingId;
      }

      id = R.id.uppercase_rule_view;
      CheckBox uppercaseRuleView = ViewBindings.findChildViewById(rootView, id);
      if (uppercaseRuleView == null) {
        break missingId;
      }

      // Casting the root to ScrollView throws ClassCastException if the layout's root is another
      // type.
      return new FragmentRegisterPasswordBinding((ScrollView) rootView, lowercaseRuleView,
          minCharacterRuleView, numberRuleView, passwordEditText, passwordInputLayout,
          registerButton, specialCharRuleView, uppercaseRuleView);
    }
    // Looks up the full resource name for id to make the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

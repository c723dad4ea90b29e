/*
 * Binds the fragment_settings layout, a ScrollView root with a disconnect button and a text view
 * for the user's mail, both required. inflate builds the layout and calls bind. bind finds the two
 * views by id and fails with a NullPointerException naming whichever one is missing first.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonDisconnect;

  @NonNull
  public final TextView userMail;

  private FragmentSettingsBinding(@NonNull ScrollView rootView,
      @NonNull Button buttonDisconnect, @NonNull TextView userMail) {
    this.rootView = rootView;
    this.buttonDisconnect = buttonDisconnect;
    this.userMail = userMail;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching afterward keeps the return value as the
    // layout root. Attaching with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the missing view. If the button
    // is found but user_mail is not, id equals R.id.user_mail.
    missingId: {
      id = R.id.button_disconnect;
      Button buttonDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonDisconnect == null) {
        break missingId;
      }

      id = R.id.user_mail;
      TextView userMail = ViewBindings.findChildViewById(rootView, id);
      if (userMail == null) {
        break missingId;
      }

      // Casting assumes the root is a ScrollView; another root type throws ClassCastException.
      return new FragmentSettingsBinding((ScrollView) rootView, buttonDisconnect, userMail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

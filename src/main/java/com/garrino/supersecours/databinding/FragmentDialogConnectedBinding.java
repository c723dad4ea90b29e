/*
 * Wraps the connected dialog layout, a CardView with a title, a message, a later button and a
 * sign-in button, in typed fields. Both inflate overloads inflate the layout and then call bind,
 * and bind is also usable alone on a root inflated elsewhere. Construction happens only in bind,
 * and only after every child is found.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;

public final class FragmentDialogConnectedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button laterButton;

  @NonNull
  public final Button signInButton;

  @NonNull
  public final TextView textDialog;

  @NonNull
  public final TextView titleDialog;

  private FragmentDialogConnectedBinding(@NonNull CardView rootView, @NonNull Button laterButton,
      @NonNull Button signInButton, @NonNull TextView textDialog, @NonNull TextView titleDialog) {
    this.rootView = rootView;
    this.laterButton = laterButton;
    this.signInButton = signInButton;
    this.textDialog = textDialog;
    this.titleDialog = titleDialog;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself, since attachToParent is handled by the addView
    // call. That call dereferences parent, so a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_dialog_connected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogConnectedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first one returning null exits the block with id still
    // holding that view's ID. Only the first missing view is reported, even if several are absent.
    missingId: {
      // This ID is camel case while the others use underscores, so a rename in the layout must
      // keep this exact form.
      id = R.id.laterButton;
      Button laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      Button signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.text_dialog;
      TextView textDialog = ViewBindings.findChildViewById(rootView, id);
      if (textDialog == null) {
        break missingId;
      }

      id = R.id.title_dialog;
      TextView titleDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleDialog == null) {
        break missingId;
      }

      return new FragmentDialogConnectedBinding((CardView) rootView, laterButton, signInButton,
          textDialog, titleDialog);
    }
    // Resolves the ID to its resource name for the exception message. The exception is thrown as a
    // NullPointerException rather than returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the premium dialog layout, a CardView with a title, a message, a cancel button and a
 * premium button, in typed fields. The inflate overloads inflate the layout and then call bind.
 * bind looks each child up by ID in a fixed order and stops with an exception at the first absent
 * one. A binding therefore only exists when all four children were found.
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

public final class FragmentDialogPremiumBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button premiumButton;

  @NonNull
  public final TextView textDialog;

  @NonNull
  public final TextView titleDialog;

  private FragmentDialogPremiumBinding(@NonNull CardView rootView, @NonNull Button cancelButton,
      @NonNull Button premiumButton, @NonNull TextView textDialog,
      @NonNull TextView titleDialog) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.premiumButton = premiumButton;
    this.textDialog = textDialog;
    this.titleDialog = titleDialog;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent contributes only layout parameters. addView then
    // attaches when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_dialog_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogPremiumBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup the break skips construction and lands on the error path, with id still
    // naming the failed lookup. Absence of cancel_button is reported first even if premium_button
    // is missing too.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.premium_button;
      Button premiumButton = ViewBindings.findChildViewById(rootView, id);
      if (premiumButton == null) {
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

      // Throws ClassCastException here if the root is not a CardView.
      return new FragmentDialogPremiumBinding((CardView) rootView, cancelButton, premiumButton,
          textDialog, titleDialog);
    }
    // Looks up the resource name of the failing ID so the NullPointerException message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

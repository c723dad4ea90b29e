/*
 * Wraps the alert dialog layout, a CardView holding a title, a message and a negative and a
 * positive button, in one object with typed fields. Callers either inflate the layout through an
 * inflate overload or hand an already inflated root to bind. Both paths end in bind, which looks
 * up each child by ID and throws if any is absent. A returned binding therefore has all four view
 * fields set.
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

public final class FragmentDialogAlertBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it as a CardView so callers need no
   * cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final TextView textDialog;

  @NonNull
  public final TextView titleDialog;

  private FragmentDialogAlertBinding(@NonNull CardView rootView, @NonNull Button negativeButton,
      @NonNull Button positiveButton, @NonNull TextView textDialog,
      @NonNull TextView titleDialog) {
    this.rootView = rootView;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.textDialog = textDialog;
    this.titleDialog = titleDialog;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, so the root gets no layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so the parent only supplies layout parameters. Attaching is
    // done by addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dialog_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogAlertBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the error path. Because id is assigned before
    // every lookup, it still names the view that was missing: a layout without the positive button
    // breaks at the second check with id equal to R.id.positive_button.
    missingId: {
      id = R.id.negative_button;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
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

      // The cast requires the root view itself to be a CardView, otherwise it throws
      // ClassCastException.
      return new FragmentDialogAlertBinding((CardView) rootView, negativeButton, positiveButton,
          textDialog, titleDialog);
    }
    // Turns the numeric ID into its resource name so the exception text names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

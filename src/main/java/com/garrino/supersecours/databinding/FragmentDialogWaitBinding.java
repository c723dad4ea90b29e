/*
 * Wraps the wait dialog layout, a CardView with a progress bar and a message text, in typed
 * fields. The inflate overloads inflate the layout and then call bind. bind finds both children by
 * ID or throws naming the missing one.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;

public final class FragmentDialogWaitBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Message view, looked up by the same text_dialog ID the other dialog layouts use.
   */
  @NonNull
  public final TextView textDialog;

  private FragmentDialogWaitBinding(@NonNull CardView rootView, @NonNull ProgressBar progressBar,
      @NonNull TextView textDialog) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.textDialog = textDialog;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent used for layout parameters only. The manual addView
    // that follows needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dialog_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogWaitBinding bind(@NonNull View rootView) {
    int id;
    // The progress bar is checked before the text, and a break leaves id on whichever lookup
    // failed. A layout missing only text_dialog ends with id equal to R.id.text_dialog.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_dialog;
      TextView textDialog = ViewBindings.findChildViewById(rootView, id);
      if (textDialog == null) {
        break missingId;
      }

      // Requires the root to be a CardView, or the cast throws ClassCastException.
      return new FragmentDialogWaitBinding((CardView) rootView, progressBar, textDialog);
    }
    // The ID's resource name becomes part of the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the five children of the item_quiz layout, which has a LinearLayout root:
 * two TextViews and three ImageViews. Both inflate overloads end in bind. bind resolves every
 * child by id in a fixed order and either returns a complete binding or throws, so a constructed
 * binding has no null field.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;

public final class ItemQuizBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView quizDescription;

  @NonNull
  public final ImageView quizDownload;

  @NonNull
  public final ImageView quizPremium;

  @NonNull
  public final ImageView quizProgress;

  @NonNull
  public final TextView quizTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemQuizBinding(@NonNull LinearLayout rootView, @NonNull TextView quizDescription,
      @NonNull ImageView quizDownload, @NonNull ImageView quizPremium,
      @NonNull ImageView quizProgress, @NonNull TextView quizTitle) {
    this.rootView = rootView;
    this.quizDescription = quizDescription;
    this.quizDownload = quizDownload;
    this.quizPremium = quizPremium;
    this.quizProgress = quizProgress;
    this.quizTitle = quizTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_quiz, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuizBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written, and the first null breaks out without searching later
    // views. Example: a layout lacking both quizPremium and quizTitle reports only quizPremium.
    missingId: {
      id = R.id.quizDescription;
      TextView quizDescription = ViewBindings.findChildViewById(rootView, id);
      if (quizDescription == null) {
        break missingId;
      }

      id = R.id.quizDownload;
      ImageView quizDownload = ViewBindings.findChildViewById(rootView, id);
      if (quizDownload == null) {
        break missingId;
      }

      id = R.id.quizPremium;
      ImageView quizPremium = ViewBindings.findChildViewById(rootView, id);
      if (quizPremium == null) {
        break missingId;
      }

      id = R.id.quizProgress;
      // If the view with this id is not an ImageView, the assignment fails with ClassCastException
      // rather than with a missing-id error.
      ImageView quizProgress = ViewBindings.findChildViewById(rootView, id);
      if (quizProgress == null) {
        break missingId;
      }

      id = R.id.quizTitle;
      TextView quizTitle = ViewBindings.findChildViewById(rootView, id);
      if (quizTitle == null) {
        break missingId;
      }

      return new ItemQuizBinding((LinearLayout) rootView, quizDescription, quizDownload,
          quizPremium, quizProgress, quizTitle);
    }
    // Reached only through a break, so id holds the id of the failed lookup. getResourceName
    // converts it to a readable name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_quiz_failed layout: a LinearLayout root holding a description TextView, a
 * progress ImageView and a title TextView. inflate creates the tree and forwards its root to bind.
 * bind finds each child by id and builds the binding, or throws naming the first child it could
 * not find.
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

public final class ItemQuizFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemQuizDescription;

  @NonNull
  public final ImageView itemQuizProgress;

  @NonNull
  public final TextView itemQuizTitle;

  /**
   * Reachable only from bind, so every view passed in has already been checked for null.
   */
  private ItemQuizFailedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemQuizDescription, @NonNull ImageView itemQuizProgress,
      @NonNull TextView itemQuizTitle) {
    this.rootView = rootView;
    this.itemQuizDescription = itemQuizDescription;
    this.itemQuizProgress = itemQuizProgress;
    this.itemQuizTitle = itemQuizTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuizFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuizFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here, so the returned view is the layout's own root. If attachToParent is
    // requested, the root is added afterwards by addView.
    View root = inflater.inflate(R.layout.item_quiz_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuizFailedBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id, looks up the child and breaks on null. Example: with item_quiz_progress
    // absent, id is left at R.id.item_quiz_progress and item_quiz_title is never searched.
    missingId: {
      id = R.id.item_quiz_description;
      TextView itemQuizDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemQuizDescription == null) {
        break missingId;
      }

      id = R.id.item_quiz_progress;
      ImageView itemQuizProgress = ViewBindings.findChildViewById(rootView, id);
      if (itemQuizProgress == null) {
        break missingId;
      }

      id = R.id.item_quiz_title;
      TextView itemQuizTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemQuizTitle == null) {
        break missingId;
      }

      // A root other than LinearLayout fails this cast even though all three children exist.
      return new ItemQuizFailedBinding((LinearLayout) rootView, itemQuizDescription,
          itemQuizProgress, itemQuizTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

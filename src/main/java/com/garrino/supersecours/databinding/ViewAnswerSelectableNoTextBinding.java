/*
 * Binds the view_answer_selectable_no_text layout, a FrameLayout holding an answer-index TextView
 * and a selected-state ImageView. inflate creates the tree, optionally attaching it to a parent,
 * and bind finds both children by id and stores them with the root.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;

public final class ViewAnswerSelectableNoTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView answerIndex;

  @NonNull
  public final ImageView answerSelectedState;

  private ViewAnswerSelectableNoTextBinding(@NonNull FrameLayout rootView,
      @NonNull TextView answerIndex, @NonNull ImageView answerSelectedState) {
    this.rootView = rootView;
    this.answerIndex = answerIndex;
    this.answerSelectedState = answerSelectedState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // getRoot is typed FrameLayout, so callers can use FrameLayout methods on it without casting.
    return rootView;
  }

  @NonNull
  public static ViewAnswerSelectableNoTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAnswerSelectableNoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters; the view is added by hand so that bind
    // receives the inflated root. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_answer_selectable_no_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAnswerSelectableNoTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There are only two lookups, and the answer index is checked first, so when both are missing
    // the exception names answer_index.
    missingId: {
      id = R.id.answer_index;
      TextView answerIndex = ViewBindings.findChildViewById(rootView, id);
      if (answerIndex == null) {
        break missingId;
      }

      id = R.id.answer_selected_state;
      ImageView answerSelectedState = ViewBindings.findChildViewById(rootView, id);
      if (answerSelectedState == null) {
        break missingId;
      }

      // Requires a FrameLayout root; any other root type makes this cast throw ClassCastException.
      return new ViewAnswerSelectableNoTextBinding((FrameLayout) rootView, answerIndex,
          answerSelectedState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_answer_selectable_text layout: a LinearLayout root with an answer-index TextView,
 * a selected-state ImageView and an answer TextView. bind looks up the three children by id. It
 * also exposes the root a second time as itemView, so the root can be reached through either
 * getRoot or that field.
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

public final class ViewAnswerSelectableTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answerIndex;

  @NonNull
  public final ImageView answerSelectedState;

  /**
   * The same object as rootView; it is set from the root by a cast, not found by id.
   */
  @NonNull
  public final LinearLayout itemView;

  @NonNull
  public final TextView textAnswer;

  private ViewAnswerSelectableTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView answerIndex, @NonNull ImageView answerSelectedState,
      @NonNull LinearLayout itemView, @NonNull TextView textAnswer) {
    this.rootView = rootView;
    this.answerIndex = answerIndex;
    this.answerSelectedState = answerSelectedState;
    this.itemView = itemView;
    this.textAnswer = textAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAnswerSelectableTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAnswerSelectableTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout parameters; attaching afterwards keeps root as the
    // inflated layout for bind. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_answer_selectable_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAnswerSelectableTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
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

      // There is no lookup here, so id is not updated and there is no break. A wrong root type
      // throws ClassCastException, which leaves the method without producing the missing-id
      // message.
      LinearLayout itemView = (LinearLayout) rootView;

      // text_answer is searched last; if it is missing, id holds R.id.text_answer when the block
      // is left, and the message names it.
      id = R.id.text_answer;
      TextView textAnswer = ViewBindings.findChildViewById(rootView, id);
      if (textAnswer == null) {
        break missingId;
      }

      return new ViewAnswerSelectableTextBinding((LinearLayout) rootView, answerIndex,
          answerSelectedState, itemView, textAnswer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

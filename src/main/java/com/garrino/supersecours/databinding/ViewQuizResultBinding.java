/*
 * Binds the view_quiz_result layout, a LinearLayout root with two buttons, three text views and an
 * ArcProgressView. inflate creates the tree and hands the root to bind, which looks up the six
 * children by id in order and also exposes the root itself as quizHeaderContainer. A binding is
 * returned only when every lookup succeeds; otherwise the first id not found is reported in a
 * NullPointerException.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;
import com.garrino.supersecours.ui.view.quiz.ArcProgressView;

public final class ViewQuizResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, taken from the root by a cast rather than found by id.
   */
  @NonNull
  public final LinearLayout quizHeaderContainer;

  @NonNull
  public final Button quizNext;

  @NonNull
  public final Button quizRestart;

  @NonNull
  public final TextView resultDescription;

  /**
   * The lookup's result is cast to ArcProgressView on assignment, so a view of another class under
   * that id would throw ClassCastException.
   */
  @NonNull
  public final ArcProgressView resultProgress;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final TextView resultValue;

  private ViewQuizResultBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout quizHeaderContainer, @NonNull Button quizNext,
      @NonNull Button quizRestart, @NonNull TextView resultDescription,
      @NonNull ArcProgressView resultProgress, @NonNull TextView resultText,
      @NonNull TextView resultValue) {
    this.rootView = rootView;
    this.quizHeaderContainer = quizHeaderContainer;
    this.quizNext = quizNext;
    this.quizRestart = quizRestart;
    this.resultDescription = resultDescription;
    this.resultProgress = resultProgress;
    this.resultText = resultText;
    this.resultValue = resultValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQuizResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQuizResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the inflated layout and a parent supplies layout
    // parameters only. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_quiz_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQuizResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any lookup and outside any null check, so a non-LinearLayout root
      // throws ClassCastException here instead of reaching the missing-id message.
      LinearLayout quizHeaderContainer = (LinearLayout) rootView;

      // From here, each missing view breaks out with id set to that view. For example, with
      // quiz_next present and quiz_restart absent, the message names quiz_restart and the four
      // result views are not searched.
      id = R.id.quiz_next;
      Button quizNext = ViewBindings.findChildViewById(rootView, id);
      if (quizNext == null) {
        break missingId;
      }

      id = R.id.quiz_restart;
      Button quizRestart = ViewBindings.findChildViewById(rootView, id);
      if (quizRestart == null) {
        break missingId;
      }

      id = R.id.result_description;
      TextView resultDescription = ViewBindings.findChildViewById(rootView, id);
      if (resultDescription == null) {
        break missingId;
      }

      id = R.id.result_progress;
      ArcProgressView resultProgress = ViewBindings.findChildViewById(rootView, id);
      if (resultProgress == null) {
        break missingId;
      }

      id = R.id.result_text;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.result_value;
      TextView resultValue = ViewBindings.findChildViewById(rootView, id);
      if (resultValue == null) {
        break missingId;
      }

      return new ViewQuizResultBinding((LinearLayout) rootView, quizHeaderContainer, quizNext,
          quizRestart, resultDescription, resultProgress, resultText, resultValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

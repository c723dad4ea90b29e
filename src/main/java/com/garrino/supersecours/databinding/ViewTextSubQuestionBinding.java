/*
 * Holds the root LinearLayout and the textSubQuestion TextView of the view_text_sub_question
 * layout, so callers skip repeated lookups. Both inflate overloads inflate without attaching,
 * attach by hand if asked, then pass the root to bind, which finds the child and builds the
 * holder.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;

public final class ViewTextSubQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textSubQuestion;

  private ViewTextSubQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textSubQuestion) {
    this.rootView = rootView;
    this.textSubQuestion = textSubQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTextSubQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTextSubQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_text_sub_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTextSubQuestionBinding bind(@NonNull View rootView) {
    TextView textSubQuestion = ViewBindings.findChildViewById(rootView, R.id.textSubQuestion);
    // A layout lacking this id fails at once, naming the missing resource, instead of yielding a
    // binding with a null field.
    if (textSubQuestion == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.textSubQuestion);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout; any other view type throws ClassCastException.
    return new ViewTextSubQuestionBinding((LinearLayout) rootView, textSubQuestion);
  }
}

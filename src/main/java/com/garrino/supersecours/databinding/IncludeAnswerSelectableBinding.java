/*
 * Binds the include_answer_selectable layout to typed fields for its error text, question image,
 * zoom icon and question text; its LinearLayout root is also exposed as contentQuestion. inflate
 * builds the tree and hands the root to bind. bind casts the root, looks up the four children in
 * order and throws a NullPointerException naming the first ID it cannot find.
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

@SuppressWarnings("AesthetikJavaNullnessAnnotation")
public final class IncludeAnswerSelectableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root; it has no lookup of its own.
   */
  @NonNull
  public final LinearLayout contentQuestion;

  @NonNull
  public final TextView imageError;

  @NonNull
  public final ImageView imageQuestion;

  @NonNull
  public final ImageView imageZoom;

  @NonNull
  public final TextView textQuestion;

  private IncludeAnswerSelectableBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentQuestion, @NonNull TextView imageError,
      @NonNull ImageView imageQuestion, @NonNull ImageView imageZoom,
      @NonNull TextView textQuestion) {
    this.rootView = rootView;
    this.contentQuestion = contentQuestion;
    this.imageError = imageError;
    this.imageQuestion = imageQuestion;
    this.imageZoom = imageZoom;
    this.textQuestion = textQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAnswerSelectableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true needs a non-null parent, since addView is then called on it.
   */
  @NonNull
  public static IncludeAnswerSelectableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left false so that root is the inflated LinearLayout; addView then attaches it
    // when asked.
    View root = inflater.inflate(R.layout.include_answer_selectable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAnswerSelectableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root of another type throws ClassCastException before any child
      // is looked up.
      LinearLayout contentQuestion = (LinearLayout) rootView;

      id = R.id.image_error;
      TextView imageError = ViewBindings.findChildViewById(rootView, id);
      if (imageError == null) {
        break missingId;
      }

      id = R.id.image_question;
      ImageView imageQuestion = ViewBindings.findChildViewById(rootView, id);
      if (imageQuestion == null) {
        break missingId;
      }

      id = R.id.image_zoom;
      ImageView imageZoom = ViewBindings.findChildViewById(rootView, id);
      if (imageZoom == null) {
        break missingId;
      }

      id = R.id.text_question;
      TextView textQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textQuestion == null) {
        break missingId;
      }

      // rootView is cast a second time here, so the root and contentQuestion end up as the same
      // LinearLayout.
      return new IncludeAnswerSelectableBinding((LinearLayout) rootView, contentQuestion,
          imageError, imageQuestion, imageZoom, textQuestion);
    }
    // id still holds the ID whose lookup returned null. For example, it holds R.id.image_zoom when
    // imageError and imageQuestion were found but the zoom view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_question_result layout, a CardView holding an ImageView and a TextView that are
 * found by id. inflate builds the tree from the layout resource and passes its root to bind. bind
 * can also wrap a view inflated elsewhere, and it throws rather than return a partial binding when
 * either child is absent.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;

public final class ItemQuestionResultBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView itemQuestionState;

  @NonNull
  public final TextView itemQuestionTitle;

  private ItemQuestionResultBinding(@NonNull CardView rootView,
      @NonNull ImageView itemQuestionState, @NonNull TextView itemQuestionTitle) {
    this.rootView = rootView;
    this.itemQuestionState = itemQuestionState;
    this.itemQuestionTitle = itemQuestionTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is the CardView itself, not the parent, which is what
    // bind expects. When attaching is requested, it is done afterwards by addView.
    View root = inflater.inflate(R.layout.item_question_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionResultBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the id that failed.
    // item_question_state is checked first, so if both children are absent only that id is named.
    missingId: {
      id = R.id.item_question_state;
      ImageView itemQuestionState = ViewBindings.findChildViewById(rootView, id);
      if (itemQuestionState == null) {
        break missingId;
      }

      id = R.id.item_question_title;
      TextView itemQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemQuestionTitle == null) {
        break missingId;
      }

      // The root is cast to CardView only after both children are found.
      return new ItemQuestionResultBinding((CardView) rootView, itemQuestionState,
          itemQuestionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_category layout: a ConstraintLayout root with content, number and title
 * TextViews. inflate builds the tree and passes it to bind. bind resolves the three text views in
 * order and throws a NullPointerException naming the first one that is missing.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;

public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryContent;

  @NonNull
  public final TextView categoryNumber;

  @NonNull
  public final TextView categoryTitle;

  private ItemCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView categoryContent, @NonNull TextView categoryNumber,
      @NonNull TextView categoryTitle) {
    this.rootView = rootView;
    this.categoryContent = categoryContent;
    this.categoryNumber = categoryNumber;
    this.categoryTitle = categoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false; a true attachToParent adds the view afterwards and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.

    int id;
    // The lookups check content, then number, then title; for example, if category_number and
    // categoryTitle are both absent, only category_number is reported.
    missingId: {
      id = R.id.category_content;
      TextView categoryContent = ViewBindings.findChildViewById(rootView, id);
      if (categoryContent == null) {
        break missingId;
      }

      id = R.id.category_number;
      TextView categoryNumber = ViewBindings.findChildViewById(rootView, id);
      if (categoryNumber == null) {
        break missingId;
      }

      // This id is camelCase in the layout while the other two are snake_case; the field name is
      // the same either way.
      id = R.id.categoryTitle;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens last, so a root of another type fails with
      // ClassCastException only after all three children are found.
      return new ItemCategoryBinding((ConstraintLayout) rootView, categoryContent, categoryNumber,
          categoryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

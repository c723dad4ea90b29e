/*
 * Binds the item_school layout, whose CardView root is exposed twice, as the root and as the
 * cardView field. bind casts the root first, then finds the description and name TextViews by id.
 * It returns a complete binding or throws, naming the first id it could not find.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;

public final class ItemSchoolBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView itemSchoolDescription;

  @NonNull
  public final TextView itemSchoolName;

  private ItemSchoolBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView itemSchoolDescription, @NonNull TextView itemSchoolName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.itemSchoolDescription = itemSchoolDescription;
    this.itemSchoolName = itemSchoolName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_school, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSchoolBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a CardView throws ClassCastException
    // even when both children are present. cardView and rootView end up as the same object.
    CardView cardView = (CardView) rootView;

    int id;
    // item_school_description is searched before item_school_name, so if both are absent only the
    // description id is reported.
    missingId: {
      id = R.id.item_school_description;
      TextView itemSchoolDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemSchoolDescription == null) {
        break missingId;
      }

      id = R.id.item_school_name;
      TextView itemSchoolName = ViewBindings.findChildViewById(rootView, id);
      if (itemSchoolName == null) {
        break missingId;
      }

      return new ItemSchoolBinding((CardView) rootView, cardView, itemSchoolDescription,
          itemSchoolName);
    }
    // Every break follows an assignment to id, so id is definitely assigned here as Java requires,
    // and it names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_about_partner layout, whose CardView root holds a name TextView and a description
 * TextView. inflate creates the tree and calls bind. bind resolves both text views and throws a
 * NullPointerException naming the first one that is absent.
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

public final class ItemAboutPartnerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView partnerDescription;

  @NonNull
  public final TextView partnerName;

  private ItemAboutPartnerBinding(@NonNull CardView rootView,
      @NonNull TextView partnerDescription, @NonNull TextView partnerName) {
    this.rootView = rootView;
    this.partnerDescription = partnerDescription;
    this.partnerName = partnerName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAboutPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAboutPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; the parent here only shapes the root's layout params, and
    // the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_about_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAboutPartnerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.

    int id;
    // The description is looked up before the name, so a card missing both reports
    // partner_description.
    missingId: {
      id = R.id.partner_description;
      TextView partnerDescription = ViewBindings.findChildViewById(rootView, id);
      if (partnerDescription == null) {
        break missingId;
      }

      id = R.id.partner_name;
      TextView partnerName = ViewBindings.findChildViewById(rootView, id);
      if (partnerName == null) {
        break missingId;
      }

      // The CardView cast runs only after both children are found; a root of another type throws
      // ClassCastException here.
      return new ItemAboutPartnerBinding((CardView) rootView, partnerDescription, partnerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

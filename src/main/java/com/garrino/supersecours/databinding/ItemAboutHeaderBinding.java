/*
 * Gives typed access to the six views of the item_about_header layout under a LinearLayout root:
 * three TextViews, two ImageViews and a CardView. inflate builds the tree from the resource and
 * forwards it to bind. bind looks up each child in a fixed order and only then builds the binding,
 * so a returned instance never holds a missing view. Every field is final and refers to a view
 * inside the same tree.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;

public final class ItemAboutHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView companyDescription;

  @NonNull
  public final ImageView companyLogo;

  @NonNull
  public final ImageView companyPicture;

  /**
   * A separate view from passDescriptionText below; bind requires both the card and the text, even
   * though one may sit inside the other.
   */
  @NonNull
  public final CardView passDescriptionCard;

  @NonNull
  public final TextView passDescriptionText;

  @NonNull
  public final TextView productTitle;

  private ItemAboutHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView companyDescription, @NonNull ImageView companyLogo,
      @NonNull ImageView companyPicture, @NonNull CardView passDescriptionCard,
      @NonNull TextView passDescriptionText, @NonNull TextView productTitle) {
    this.rootView = rootView;
    this.companyDescription = companyDescription;
    this.companyLogo = companyLogo;
    this.companyPicture = companyPicture;
    this.passDescriptionCard = passDescriptionCard;
    this.passDescriptionText = passDescriptionText;
    this.productTitle = productTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAboutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAboutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflated root; attaching is done by the
    // explicit addView call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_about_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAboutHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.

    int id;
    // The six lookups run in order: description, logo, picture, card, card text, title. The first
    // null breaks out, so a tree missing company_picture and product_title reports
    // company_picture.
    missingId: {
      id = R.id.company_description;
      TextView companyDescription = ViewBindings.findChildViewById(rootView, id);
      if (companyDescription == null) {
        break missingId;
      }

      id = R.id.company_logo;
      ImageView companyLogo = ViewBindings.findChildViewById(rootView, id);
      if (companyLogo == null) {
        break missingId;
      }

      id = R.id.company_picture;
      ImageView companyPicture = ViewBindings.findChildViewById(rootView, id);
      if (companyPicture == null) {
        break missingId;
      }

      id = R.id.pass_description_card;
      CardView passDescriptionCard = ViewBindings.findChildViewById(rootView, id);
      if (passDescriptionCard == null) {
        break missingId;
      }

      id = R.id.pass_description_text;
      TextView passDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (passDescriptionText == null) {
        break missingId;
      }

      id = R.id.product_title;
      TextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all six children have been found, so a root that is not
      // a LinearLayout surfaces as ClassCastException only in that case.
      return new ItemAboutHeaderBinding((LinearLayout) rootView, companyDescription, companyLogo,
          companyPicture, passDescriptionCard, passDescriptionText, productTitle);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_about_product layout: a CardView root holding a description TextView and two
 * ImageViews. inflate builds the tree and delegates to bind. bind checks each child in turn and
 * returns a binding only when all three exist, so callers can use every field without null checks.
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

public final class ItemAboutProductBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView productDescription;

  @NonNull
  public final ImageView productDownloadLink;

  @NonNull
  public final ImageView productLogo;

  private ItemAboutProductBinding(@NonNull CardView rootView,
      @NonNull TextView productDescription, @NonNull ImageView productDownloadLink,
      @NonNull ImageView productLogo) {
    this.rootView = rootView;
    this.productDescription = productDescription;
    this.productDownloadLink = productDownloadLink;
    this.productLogo = productLogo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAboutProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAboutProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the root joins the parent solely through the
    // addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_about_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAboutProductBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.

    int id;
    // The order is description, download link, logo; for example, a card lacking product_logo
    // passes the first two lookups and then reports product_logo.
    missingId: {
      id = R.id.product_description;
      TextView productDescription = ViewBindings.findChildViewById(rootView, id);
      if (productDescription == null) {
        break missingId;
      }

      id = R.id.product_download_link;
      ImageView productDownloadLink = ViewBindings.findChildViewById(rootView, id);
      if (productDownloadLink == null) {
        break missingId;
      }

      id = R.id.product_logo;
      ImageView productLogo = ViewBindings.findChildViewById(rootView, id);
      if (productLogo == null) {
        break missingId;
      }

      // The root is cast to CardView only after all lookups succeed, so a root of the wrong type
      // throws ClassCastException here.
      return new ItemAboutProductBinding((CardView) rootView, productDescription,
          productDownloadLink, productLogo);
    }
    // id holds the view that failed, and getResourceName makes it readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

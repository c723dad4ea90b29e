/*
 * Binds the view_premium_offer layout by inflating its views straight into a caller-supplied
 * parent, which then serves as the binding's root. bind finds the conditions, frequency and price
 * text views and the subscription LinearLayout by id. It searches all of the parent's children,
 * not only the inflated ones, and throws naming the first id not found.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;

public final class ViewPremiumOfferBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever view the caller supplies, not a fixed
   * layout type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView conditions;

  @NonNull
  public final TextView frequencyText;

  @NonNull
  public final TextView price;

  @NonNull
  public final LinearLayout subscription;

  private ViewPremiumOfferBinding(@NonNull View rootView, @NonNull TextView conditions,
      @NonNull TextView frequencyText, @NonNull TextView price,
      @NonNull LinearLayout subscription) {
    this.rootView = rootView;
    this.conditions = conditions;
    this.frequencyText = frequencyText;
    this.price = price;
    this.subscription = subscription;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only a form with a parent exists, since the layout's views are added directly to that parent.
   */
  @NonNull
  public static ViewPremiumOfferBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with the message "parent" before anything is inflated, even if a caller ignores the
    // @NonNull annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent and returns parent, so its result is not needed;
    // bind then searches parent itself.
    inflater.inflate(R.layout.view_premium_offer, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPremiumOfferBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.conditions;
      TextView conditions = ViewBindings.findChildViewById(rootView, id);
      if (conditions == null) {
        break missingId;
      }

      id = R.id.frequency_text;
      TextView frequencyText = ViewBindings.findChildViewById(rootView, id);
      if (frequencyText == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.subscription;
      LinearLayout subscription = ViewBindings.findChildViewById(rootView, id);
      if (subscription == null) {
        break missingId;
      }

      // There is no cast here: rootView is stored as given, so any View type is accepted as the
      // root.
      return new ViewPremiumOfferBinding(rootView, conditions, frequencyText, price, subscription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the include_explanation layout, whose CardView root is also exposed as
 * explanationCardView, to typed fields for its title, content text, image, premium section and
 * premium button. inflate inflates the layout and passes its root to bind. bind casts the root and
 * resolves five children by ID in a fixed order. It then either returns a binding whose fields are
 * all non-null or throws a NullPointerException carrying the resource name of the first ID not
 * found.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;

@SuppressWarnings("AesthetikJavaNullnessAnnotation")
public final class IncludeExplanationBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as explanationCardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView explanationCardView;

  @NonNull
  public final TextView explanationContent;

  @NonNull
  public final ImageView explanationImage;

  /**
   * Typed as LinearLayout, so the view with ID explanationPremium must be a LinearLayout or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout explanationPremium;

  @NonNull
  public final TextView explanationTitle;

  @NonNull
  public final Button premiumButton;

  /**
   * Private, so only bind builds instances, and only after every lookup has succeeded.
   */
  private IncludeExplanationBinding(@NonNull CardView rootView,
      @NonNull CardView explanationCardView, @NonNull TextView explanationContent,
      @NonNull ImageView explanationImage, @NonNull LinearLayout explanationPremium,
      @NonNull TextView explanationTitle, @NonNull Button premiumButton) {
    this.rootView = rootView;
    this.explanationCardView = explanationCardView;
    this.explanationContent = explanationContent;
    this.explanationImage = explanationImage;
    this.explanationPremium = explanationPremium;
    this.explanationTitle = explanationTitle;
    this.premiumButton = premiumButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeExplanationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left false so that root is the inflated CardView rather than parent; addView
    // attaches it afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.include_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeExplanationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting before the lookups means a root that is not a CardView throws ClassCastException
      // before any missing-ID check.
      CardView explanationCardView = (CardView) rootView;

      id = R.id.explanationContent;
      TextView explanationContent = ViewBindings.findChildViewById(rootView, id);
      if (explanationContent == null) {
        break missingId;
      }

      id = R.id.explanationImage;
      ImageView explanationImage = ViewBindings.findChildViewById(rootView, id);
      if (explanationImage == null) {
        break missingId;
      }

      id = R.id.explanationPremium;
      LinearLayout explanationPremium = ViewBindings.findChildViewById(rootView, id);
      if (explanationPremium == null) {
        break missingId;
      }

      id = R.id.explanationTitle;
      TextView explanationTitle = ViewBindings.findChildViewById(rootView, id);
      if (explanationTitle == null) {
        break missingId;
      }

      // This is the last lookup. If it alone fails, the four before it succeeded, and the
      // exception names premiumButton's ID.
      id = R.id.premiumButton;
      Button premiumButton = ViewBindings.findChildViewById(rootView, id);
      if (premiumButton == null) {
        break missingId;
      }

      return new IncludeExplanationBinding((CardView) rootView, explanationCardView,
          explanationContent, explanationImage, explanationPremium, explanationTitle,
          premiumButton);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

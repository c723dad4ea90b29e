/*
 * Binds the view_premium_page layout, a LinearLayout holding a single ImageView. inflate creates
 * the tree and passes its root to bind, which finds the image by the premium_pager_image id and
 * returns it with the root, or throws naming that id.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;

public final class ViewPremiumPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView premiumPagerImage;

  private ViewPremiumPageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView premiumPagerImage) {
    this.rootView = rootView;
    this.premiumPagerImage = premiumPagerImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPremiumPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPremiumPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root stays the inflated layout. Any parent only provides layout
    // parameters, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_premium_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPremiumPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With one lookup, the only failure leaves id at R.id.premium_pager_image, so the exception
    // always names that resource.
    missingId: {
      id = R.id.premium_pager_image;
      ImageView premiumPagerImage = ViewBindings.findChildViewById(rootView, id);
      if (premiumPagerImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ViewPremiumPageBinding((LinearLayout) rootView, premiumPagerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_premium_page_text_with_icon layout, whose root is one TextView. premiumPagerText
 * and getRoot return that same view, so bind does no id search and cannot fail for a missing
 * child.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrino.supersecours.R;

public final class ViewPremiumPageTextWithIconBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView premiumPagerText;

  private ViewPremiumPageTextWithIconBinding(@NonNull TextView rootView,
      @NonNull TextView premiumPagerText) {
    this.rootView = rootView;
    this.premiumPagerText = premiumPagerText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPremiumPageTextWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPremiumPageTextWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent, if given, only shapes layout parameters. Attaching is
    // done explicitly and requires a non-null parent.
    View root = inflater.inflate(R.layout.view_premium_page_text_with_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPremiumPageTextWithIconBinding bind(@NonNull View rootView) {
    // A null root fails at once with the message "rootView", rather than later inside the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is used as the text view; bind on a non-TextView root throws
    // ClassCastException.
    TextView premiumPagerText = (TextView) rootView;

    return new ViewPremiumPageTextWithIconBinding((TextView) rootView, premiumPagerText);
  }
}

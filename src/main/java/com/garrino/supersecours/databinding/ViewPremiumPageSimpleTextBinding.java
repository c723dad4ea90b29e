/*
 * Binds the view_premium_page_simple_text layout, whose root is a single TextView. The binding
 * stores that TextView twice, as the root and as premiumPagerText, so there is no id lookup and no
 * missing-view error.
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

public final class ViewPremiumPageSimpleTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView premiumPagerText;

  private ViewPremiumPageSimpleTextBinding(@NonNull TextView rootView,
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
  public static ViewPremiumPageSimpleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPremiumPageSimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. The root is added by hand when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_premium_page_simple_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPremiumPageSimpleTextBinding bind(@NonNull View rootView) {
    // Fails with the message "rootView" before the cast, so a null root never yields a binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is not a lookup: the root itself is the text view, and a root of any other type throws
    // ClassCastException here.
    TextView premiumPagerText = (TextView) rootView;

    return new ViewPremiumPageSimpleTextBinding((TextView) rootView, premiumPagerText);
  }
}

/*
 * Binds the item_about_partner_title layout, whose root is a single TextView with no children to
 * look up, so the binding only wraps that root. inflate creates the view and passes it to bind.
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

public final class ItemAboutPartnerTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemAboutPartnerTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAboutPartnerTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAboutPartnerTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null; otherwise the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_about_partner_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAboutPartnerTitleBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is what turns a null root into a named exception;
    // a non-TextView root fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemAboutPartnerTitleBinding((TextView) rootView);
  }
}

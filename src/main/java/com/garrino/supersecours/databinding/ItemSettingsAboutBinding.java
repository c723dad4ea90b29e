/*
 * Binds the item_settings_about layout, whose root LinearLayout is also the only bound view,
 * itemAbout. bind does no id lookup: it checks for null and casts. The binding therefore cannot
 * fail for a missing child, only for a null root or one that is not a LinearLayout.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrino.supersecours.R;

public final class ItemSettingsAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemAbout;

  private ItemSettingsAboutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemAbout) {
    this.rootView = rootView;
    this.itemAbout = itemAbout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_settings_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsAboutBinding bind(@NonNull View rootView) {
    // Nothing else touches rootView before the cast, and casting null succeeds in Java. Without
    // this check, a null would produce a binding holding null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout itemAbout = (LinearLayout) rootView;

    return new ItemSettingsAboutBinding((LinearLayout) rootView, itemAbout);
  }
}

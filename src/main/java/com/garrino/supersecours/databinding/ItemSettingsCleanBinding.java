/*
 * Binds the item_settings_clean layout: a LinearLayout root, also exposed as itemClean, and one
 * cleanDescription TextView found by id. inflate builds the tree and passes its root to bind. bind
 * either returns a complete binding or throws, naming the id it could not find.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;

public final class ItemSettingsCleanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cleanDescription;

  @NonNull
  public final LinearLayout itemClean;

  private ItemSettingsCleanBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cleanDescription, @NonNull LinearLayout itemClean) {
    this.rootView = rootView;
    this.cleanDescription = cleanDescription;
    this.itemClean = itemClean;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsCleanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsCleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_settings_clean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsCleanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cleanDescription is the only lookup, so a break can only come from here and the error
      // always names this id.
      id = R.id.cleanDescription;
      TextView cleanDescription = ViewBindings.findChildViewById(rootView, id);
      if (cleanDescription == null) {
        break missingId;
      }

      // itemClean is the root itself rather than a searched child, so it needs no null check. The
      // cast fails for a root that is not a LinearLayout.
      LinearLayout itemClean = (LinearLayout) rootView;

      return new ItemSettingsCleanBinding((LinearLayout) rootView, cleanDescription, itemClean);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

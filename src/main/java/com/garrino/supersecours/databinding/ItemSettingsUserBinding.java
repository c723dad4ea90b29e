/*
 * Binds the item_settings_user layout: a LinearLayout root, also exposed as itemUser, holding a
 * Button and a TextView found by id. bind looks up button_connect, takes the root as itemUser,
 * then looks up user_settings_desc. It throws naming the first id it cannot find.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;

public final class ItemSettingsUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonConnect;

  @NonNull
  public final LinearLayout itemUser;

  @NonNull
  public final TextView userSettingsDesc;

  private ItemSettingsUserBinding(@NonNull LinearLayout rootView, @NonNull Button buttonConnect,
      @NonNull LinearLayout itemUser, @NonNull TextView userSettingsDesc) {
    this.rootView = rootView;
    this.buttonConnect = buttonConnect;
    this.itemUser = itemUser;
    this.userSettingsDesc = userSettingsDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_settings_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsUserBinding bind(@NonNull View rootView) {
    int id;
    // If button_connect is absent, the block is left before the root is cast or user_settings_desc
    // is searched. The error then names button_connect even when both views are absent.
    missingId: {
      id = R.id.button_connect;
      Button buttonConnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnect == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a root that is not a LinearLayout throws
      // ClassCastException only after button_connect was found.
      LinearLayout itemUser = (LinearLayout) rootView;

      id = R.id.user_settings_desc;
      TextView userSettingsDesc = ViewBindings.findChildViewById(rootView, id);
      if (userSettingsDesc == null) {
        break missingId;
      }

      return new ItemSettingsUserBinding((LinearLayout) rootView, buttonConnect, itemUser,
          userSettingsDesc);
    }
    // id holds whichever value was assigned last before the break, either R.id.button_connect or
    // R.id.user_settings_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

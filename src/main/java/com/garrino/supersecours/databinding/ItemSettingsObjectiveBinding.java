/*
 * Binds the item_settings_objective layout, where the LinearLayout root doubles as
 * userObjectiveSetting and one TextView, user_objective_des, is found by id. Both inflate
 * overloads create the tree from the layout resource and hand its root to bind. Callers holding a
 * view that is already inflated call bind directly.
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

public final class ItemSettingsObjectiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView userObjectiveDes;

  @NonNull
  public final LinearLayout userObjectiveSetting;

  private ItemSettingsObjectiveBinding(@NonNull LinearLayout rootView,
      @NonNull TextView userObjectiveDes, @NonNull LinearLayout userObjectiveSetting) {
    this.rootView = rootView;
    this.userObjectiveDes = userObjectiveDes;
    this.userObjectiveSetting = userObjectiveSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsObjectiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsObjectiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view is added by addView when attachToParent is
    // true, which therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_settings_objective, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsObjectiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only this id is searched, so it is the only name the exception below can report.
      id = R.id.user_objective_des;
      TextView userObjectiveDes = ViewBindings.findChildViewById(rootView, id);
      if (userObjectiveDes == null) {
        break missingId;
      }

      // Assigned from the root, not looked up, so userObjectiveSetting and getRoot return the same
      // LinearLayout.
      LinearLayout userObjectiveSetting = (LinearLayout) rootView;

      return new ItemSettingsObjectiveBinding((LinearLayout) rootView, userObjectiveDes,
          userObjectiveSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

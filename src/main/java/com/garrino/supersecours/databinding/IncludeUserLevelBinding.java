/*
 * Binds the include_user_level layout: its LinearLayout root, also exposed as userLevel, and the
 * Button user_start_level. inflate inflates the layout and hands the root to bind. bind casts the
 * root, looks up the button, and throws a NullPointerException with that ID's resource name if the
 * lookup returns null.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;

@SuppressWarnings("AesthetikJavaNullnessAnnotation")
public final class IncludeUserLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout userLevel;

  @NonNull
  public final Button userStartLevel;

  private IncludeUserLevelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout userLevel,
      @NonNull Button userStartLevel) {
    this.rootView = rootView;
    this.userLevel = userLevel;
    this.userStartLevel = userStartLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeUserLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeUserLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left false so that root is the inflated LinearLayout rather than parent;
    // addView then attaches it and needs parent to be non-null.
    View root = inflater.inflate(R.layout.include_user_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeUserLevelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root stands in as userLevel, so it is cast rather than looked up; another root type
      // throws ClassCastException here.
      LinearLayout userLevel = (LinearLayout) rootView;

      id = R.id.user_start_level;
      Button userStartLevel = ViewBindings.findChildViewById(rootView, id);
      if (userStartLevel == null) {
        break missingId;
      }

      return new IncludeUserLevelBinding((LinearLayout) rootView, userLevel, userStartLevel);
    }
    // With one lookup, id can only be R.id.user_start_level when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

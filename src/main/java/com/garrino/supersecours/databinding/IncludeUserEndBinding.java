/*
 * Binds the include_user_end layout: its LinearLayout root, also exposed as userEnd, and the
 * Button user_start_app. inflate passes the inflated root to bind. bind casts the root, finds the
 * button by ID, and throws a NullPointerException naming user_start_app's resource when the button
 * is not found.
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
public final class IncludeUserEndBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout userEnd;

  @NonNull
  public final Button userStartApp;

  private IncludeUserEndBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout userEnd,
      @NonNull Button userStartApp) {
    this.rootView = rootView;
    this.userEnd = userEnd;
    this.userStartApp = userStartApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeUserEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeUserEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left false so that root is the inflated LinearLayout; when attachToParent is
    // true, addView attaches it and parent must be non-null.
    View root = inflater.inflate(R.layout.include_user_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeUserEndBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is reused as userEnd, so a root that is not a LinearLayout throws
      // ClassCastException before the lookup.
      LinearLayout userEnd = (LinearLayout) rootView;

      id = R.id.user_start_app;
      Button userStartApp = ViewBindings.findChildViewById(rootView, id);
      if (userStartApp == null) {
        break missingId;
      }

      return new IncludeUserEndBinding((LinearLayout) rootView, userEnd, userStartApp);
    }
    // Reached only when user_start_app was not found, so id always holds that ID here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

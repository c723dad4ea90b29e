/*
 * Binds the include_user_diploma layout: its LinearLayout root, also exposed as userDiploma, and
 * the single Button user_start_diploma. inflate builds the tree and passes the root to bind. bind
 * casts the root, finds the button, and throws a NullPointerException naming that ID when the
 * button is absent.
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
public final class IncludeUserDiplomaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout userDiploma;

  @NonNull
  public final Button userStartDiploma;

  private IncludeUserDiplomaBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout userDiploma, @NonNull Button userStartDiploma) {
    this.rootView = rootView;
    this.userDiploma = userDiploma;
    this.userStartDiploma = userStartDiploma;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeUserDiplomaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeUserDiplomaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left false so that root stays the inflated LinearLayout; addView then attaches
    // it and needs a non-null parent.
    View root = inflater.inflate(R.layout.include_user_diploma, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeUserDiplomaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root serves as userDiploma, so it is cast rather than looked up; a root of another
      // type throws ClassCastException here.
      LinearLayout userDiploma = (LinearLayout) rootView;

      id = R.id.user_start_diploma;
      Button userStartDiploma = ViewBindings.findChildViewById(rootView, id);
      if (userStartDiploma == null) {
        break missingId;
      }

      return new IncludeUserDiplomaBinding((LinearLayout) rootView, userDiploma, userStartDiploma);
    }
    // With only one lookup, id here can only be R.id.user_start_diploma.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

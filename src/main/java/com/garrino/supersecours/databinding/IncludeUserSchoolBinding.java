/*
 * Wraps the include_user_school layout so callers reach its two buttons and its LinearLayout root
 * through typed fields instead of repeated id lookups. An instance comes either from inflate,
 * which builds the view tree and hands it to bind, or from bind called directly on a tree that
 * already exists. The private constructor is reached only through bind. Every field is final, so
 * an instance stays tied to one view tree.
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

public final class IncludeUserSchoolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button userExternalCandidate;

  @NonNull
  public final LinearLayout userSchool;

  @NonNull
  public final Button userStartSearchSchool;

  private IncludeUserSchoolBinding(@NonNull LinearLayout rootView,
      @NonNull Button userExternalCandidate, @NonNull LinearLayout userSchool,
      @NonNull Button userStartSearchSchool) {
    this.rootView = rootView;
    this.userExternalCandidate = userExternalCandidate;
    this.userSchool = userSchool;
    this.userStartSearchSchool = userStartSearchSchool;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeUserSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeUserSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is left to the next step; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.include_user_school, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeUserSchoolBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.

    int id;
    // id always holds the latest lookup, so after a break it names the first missing view; for
    // example, a tree without user_start_search_school reports that id.
    missingId: {
      id = R.id.user_external_candidate;
      Button userExternalCandidate = ViewBindings.findChildViewById(rootView, id);
      if (userExternalCandidate == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, before the second button is
      // looked up.
      LinearLayout userSchool = (LinearLayout) rootView;

      id = R.id.user_start_search_school;
      Button userStartSearchSchool = ViewBindings.findChildViewById(rootView, id);
      if (userStartSearchSchool == null) {
        break missingId;
      }

      return new IncludeUserSchoolBinding((LinearLayout) rootView, userExternalCandidate,
          userSchool, userStartSearchSchool);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

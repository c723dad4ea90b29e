/*
 * Binds the include_user_domain layout: its LinearLayout root, also exposed as userDomain, and the
 * Button user_start_domain. inflate inflates the layout and passes the root to bind. bind casts
 * the root, looks up the button, and throws a NullPointerException carrying that ID's resource
 * name if the button is missing.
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
public final class IncludeUserDomainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout userDomain;

  @NonNull
  public final Button userStartDomain;

  private IncludeUserDomainBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout userDomain, @NonNull Button userStartDomain) {
    this.rootView = rootView;
    this.userDomain = userDomain;
    this.userStartDomain = userStartDomain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeUserDomainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeUserDomainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left false so that root is the inflated LinearLayout, not parent; addView then
    // attaches it and needs parent to be non-null.
    View root = inflater.inflate(R.layout.include_user_domain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeUserDomainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as userDomain, so it is cast instead of looked up; a root of another type
      // fails here with ClassCastException.
      LinearLayout userDomain = (LinearLayout) rootView;

      id = R.id.user_start_domain;
      Button userStartDomain = ViewBindings.findChildViewById(rootView, id);
      if (userStartDomain == null) {
        break missingId;
      }

      return new IncludeUserDomainBinding((LinearLayout) rootView, userDomain, userStartDomain);
    }
    // The single lookup means id can only be R.id.user_start_domain at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

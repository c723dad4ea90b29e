/*
 * Wraps the fragment_second_login_slide layout. Its root is a LinearLayout and no child views are
 * exposed, so binding is only a null check and a cast.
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

public final class FragmentSecondLoginSlideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentSecondLoginSlideBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecondLoginSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecondLoginSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by hand so the returned view is
    // the layout's root.
    View root = inflater.inflate(R.layout.fragment_second_login_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecondLoginSlideBinding bind(@NonNull View rootView) {
    // The parameter is marked non-null, but the annotation is not enforced at runtime, so a null
    // root is rejected here with an explicit message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException.
    return new FragmentSecondLoginSlideBinding((LinearLayout) rootView);
  }
}

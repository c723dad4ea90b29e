/*
 * Wraps the fragment_third_login_slide layout, a LinearLayout root with no child views exposed.
 * Binding therefore consists of a null check and a cast.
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

public final class FragmentThirdLoginSlideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentThirdLoginSlideBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThirdLoginSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThirdLoginSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching separately keeps the return value as
    // the layout root.
    View root = inflater.inflate(R.layout.fragment_third_login_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThirdLoginSlideBinding bind(@NonNull View rootView) {
    // The non-null annotation is not checked at runtime, so a null root is rejected explicitly
    // with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a LinearLayout.
    return new FragmentThirdLoginSlideBinding((LinearLayout) rootView);
  }
}

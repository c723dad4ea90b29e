/*
 * Holds the LinearLayout root inflated from R.layout.fragment_fourth_login_slide; no child views
 * are bound, so the binding gives only typed access to that root.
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

public final class FragmentFourthLoginSlideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentFourthLoginSlideBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFourthLoginSlideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to decide where the returned
    // root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFourthLoginSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fourth_login_slide, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFourthLoginSlideBinding bind(@NonNull View rootView) {
    // Annotations do not stop a null argument at run time, so this check fails early with
    // "rootView" as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentFourthLoginSlideBinding((LinearLayout) rootView);
  }
}

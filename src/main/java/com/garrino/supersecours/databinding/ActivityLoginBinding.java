/*
 * Binds the activity_login layout, exposing sign-in and sign-up buttons, a text view and a
 * ViewPagerFixed over a LinearLayout root. Both inflate overloads build the tree and pass it to
 * bind; the shorter one uses no parent and does not attach. bind finds each view by id in a fixed
 * order and returns a fully filled binding, or throws NullPointerException naming the first id it
 * could not find, so no field is null once a binding exists.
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
import com.garrino.supersecours.ui.view.ViewPagerFixed;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSignIn;

  @NonNull
  public final Button buttonSignUp;

  @NonNull
  public final TextView textViewLater;

  /**
   * Declared as ViewPagerFixed, so the view under R.id.viewPager must be that class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ViewPagerFixed viewPager;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button buttonSignIn,
      @NonNull Button buttonSignUp, @NonNull TextView textViewLater,
      @NonNull ViewPagerFixed viewPager) {
    this.rootView = rootView;
    this.buttonSignIn = buttonSignIn;
    this.buttonSignUp = buttonSignUp;
    this.textViewLater = textViewLater;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated tree detached; parent, if present, only provides layout
    // parameters until the addView below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each required view must be found; otherwise the id of the first missing one is reported.
    int id;
    // The order is buttonSignIn, buttonSignUp, textViewLater, viewPager; if buttonSignUp is
    // missing, the message names it and the later views are not searched.
    missingId: {
      id = R.id.buttonSignIn;
      Button buttonSignIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignIn == null) {
        break missingId;
      }

      id = R.id.buttonSignUp;
      Button buttonSignUp = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignUp == null) {
        break missingId;
      }

      id = R.id.textViewLater;
      TextView textViewLater = ViewBindings.findChildViewById(rootView, id);
      if (textViewLater == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPagerFixed viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityLoginBinding((LinearLayout) rootView, buttonSignIn, buttonSignUp,
          textViewLater, viewPager);
    }
    // The name has the form "package:id/entry", for example
    // "com.garrino.supersecours:id/viewPager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

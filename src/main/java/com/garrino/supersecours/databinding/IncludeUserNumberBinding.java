/*
 * Binds the include_user_number layout to three views: an EditText, the LinearLayout root (also
 * exposed as userNumber) and the ImageView with ID user_number_send. inflate passes the inflated
 * root to bind. bind finds the EditText, casts the root, then finds the ImageView, and throws a
 * NullPointerException naming the first missing ID.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;

@SuppressWarnings("AesthetikJavaNullnessAnnotation")
public final class IncludeUserNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText userEditNumber;

  @NonNull
  public final LinearLayout userNumber;

  @NonNull
  public final ImageView userNumberSend;

  private IncludeUserNumberBinding(@NonNull LinearLayout rootView,
      @NonNull EditText userEditNumber, @NonNull LinearLayout userNumber,
      @NonNull ImageView userNumberSend) {
    this.rootView = rootView;
    this.userEditNumber = userEditNumber;
    this.userNumber = userNumber;
    this.userNumberSend = userNumberSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeUserNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeUserNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left false so that root is the inflated LinearLayout; addView attaches it when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.include_user_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeUserNumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.user_edit_number;
      EditText userEditNumber = ViewBindings.findChildViewById(rootView, id);
      if (userEditNumber == null) {
        break missingId;
      }

      // Here the cast sits between the two lookups, so a missing user_edit_number is reported
      // before a wrong root type could raise ClassCastException.
      LinearLayout userNumber = (LinearLayout) rootView;

      id = R.id.user_number_send;
      ImageView userNumberSend = ViewBindings.findChildViewById(rootView, id);
      if (userNumberSend == null) {
        break missingId;
      }

      return new IncludeUserNumberBinding((LinearLayout) rootView, userEditNumber, userNumber,
          userNumberSend);
    }
    // id is either R.id.user_edit_number or R.id.user_number_send, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

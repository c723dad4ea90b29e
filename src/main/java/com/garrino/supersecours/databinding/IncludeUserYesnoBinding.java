/*
 * Binds the include_user_yesno layout: a no button and a yes button inside a LinearLayout root,
 * with the root also exposed as userYesNo. inflate builds the tree and calls bind. bind finds both
 * buttons or throws, naming the first one that is missing.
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

public final class IncludeUserYesnoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button userNo;

  @NonNull
  public final Button userYes;

  @NonNull
  public final LinearLayout userYesNo;

  private IncludeUserYesnoBinding(@NonNull LinearLayout rootView, @NonNull Button userNo,
      @NonNull Button userYes, @NonNull LinearLayout userYesNo) {
    this.rootView = rootView;
    this.userNo = userNo;
    this.userYes = userYes;
    this.userYesNo = userYesNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeUserYesnoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeUserYesnoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created with the parent's layout params but is attached only when attachToParent
    // is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.include_user_yesno, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeUserYesnoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.

    int id;
    // user_no is checked before user_yes; if both are missing, the message names only user_no.
    missingId: {
      id = R.id.user_no;
      Button userNo = ViewBindings.findChildViewById(rootView, id);
      if (userNo == null) {
        break missingId;
      }

      id = R.id.user_yes;
      Button userYes = ViewBindings.findChildViewById(rootView, id);
      if (userYes == null) {
        break missingId;
      }

      // The cast happens after both buttons are found, so a non-LinearLayout root is reported only
      // once the children check out.
      LinearLayout userYesNo = (LinearLayout) rootView;

      return new IncludeUserYesnoBinding((LinearLayout) rootView, userNo, userYes, userYesNo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

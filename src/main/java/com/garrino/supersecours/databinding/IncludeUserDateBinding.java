/*
 * Binds the include_user_date layout to a Button and a DatePickerView found by ID; its
 * LinearLayout root is also exposed as userDate. inflate inflates the layout and hands the root to
 * bind. bind casts the root, looks up user_date_check and then user_edit_date, and throws a
 * NullPointerException naming the first missing ID.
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
import com.garrino.supersecours.ui.view.DatePickerView;

@SuppressWarnings("AesthetikJavaNullnessAnnotation")
public final class IncludeUserDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout userDate;

  @NonNull
  public final Button userDateCheck;

  /**
   * Typed as DatePickerView, so the view with ID user_edit_date must be that class or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DatePickerView userEditDate;

  private IncludeUserDateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout userDate,
      @NonNull Button userDateCheck, @NonNull DatePickerView userEditDate) {
    this.rootView = rootView;
    this.userDate = userDate;
    this.userDateCheck = userDateCheck;
    this.userEditDate = userEditDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeUserDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeUserDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left false so that root is the inflated LinearLayout; an attachToParent of true
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.include_user_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeUserDateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before the lookups, so a root of another type throws ClassCastException first.
      LinearLayout userDate = (LinearLayout) rootView;

      id = R.id.user_date_check;
      Button userDateCheck = ViewBindings.findChildViewById(rootView, id);
      if (userDateCheck == null) {
        break missingId;
      }

      id = R.id.user_edit_date;
      DatePickerView userEditDate = ViewBindings.findChildViewById(rootView, id);
      if (userEditDate == null) {
        break missingId;
      }

      return new IncludeUserDateBinding((LinearLayout) rootView, userDate, userDateCheck,
          userEditDate);
    }
    // If the button is found but user_edit_date is not, id here is R.id.user_edit_date and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

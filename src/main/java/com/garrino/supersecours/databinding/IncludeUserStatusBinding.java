/*
 * Wraps the include_user_status layout: four CheckableImageView choices and one Button under a
 * LinearLayout root, each resolved once into a final field. inflate builds the tree from the
 * layout resource and passes it to bind. bind checks each required child in a fixed order and
 * constructs the binding only when all of them are present. Callers may also call bind on a tree
 * that was inflated elsewhere.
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
import com.garrino.supersecours.ui.view.CheckableImageView;

public final class IncludeUserStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckableImageView checkHighSchool;

  @NonNull
  public final CheckableImageView checkJobSeeker;

  @NonNull
  public final CheckableImageView checkPro;

  @NonNull
  public final CheckableImageView checkStudent;

  @NonNull
  public final LinearLayout userStatus;

  @NonNull
  public final Button userStatusCheck;

  private IncludeUserStatusBinding(@NonNull LinearLayout rootView,
      @NonNull CheckableImageView checkHighSchool, @NonNull CheckableImageView checkJobSeeker,
      @NonNull CheckableImageView checkPro, @NonNull CheckableImageView checkStudent,
      @NonNull LinearLayout userStatus, @NonNull Button userStatusCheck) {
    this.rootView = rootView;
    this.checkHighSchool = checkHighSchool;
    this.checkJobSeeker = checkJobSeeker;
    this.checkPro = checkPro;
    this.checkStudent = checkStudent;
    this.userStatus = userStatus;
    this.userStatusCheck = userStatusCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeUserStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeUserStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root with the parent's layout params without
    // attaching it; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.include_user_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeUserStatusBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.

    int id;
    // The lookups run in this order: high school, job seeker, pro, student, then the button. The
    // first null stops the chain, so a tree missing both check_pro and user_status_check reports
    // only check_pro.
    missingId: {
      id = R.id.check_high_school;
      CheckableImageView checkHighSchool = ViewBindings.findChildViewById(rootView, id);
      if (checkHighSchool == null) {
        break missingId;
      }

      id = R.id.check_job_seeker;
      CheckableImageView checkJobSeeker = ViewBindings.findChildViewById(rootView, id);
      if (checkJobSeeker == null) {
        break missingId;
      }

      id = R.id.check_pro;
      CheckableImageView checkPro = ViewBindings.findChildViewById(rootView, id);
      if (checkPro == null) {
        break missingId;
      }

      id = R.id.check_student;
      CheckableImageView checkStudent = ViewBindings.findChildViewById(rootView, id);
      if (checkStudent == null) {
        break missingId;
      }

      // The root itself plays the user_status role, so a root of any other type fails here with
      // ClassCastException before the button is checked.
      LinearLayout userStatus = (LinearLayout) rootView;

      id = R.id.user_status_check;
      Button userStatusCheck = ViewBindings.findChildViewById(rootView, id);
      if (userStatusCheck == null) {
        break missingId;
      }

      return new IncludeUserStatusBinding((LinearLayout) rootView, checkHighSchool, checkJobSeeker,
          checkPro, checkStudent, userStatus, userStatusCheck);
    }
    // Turns the numeric id into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

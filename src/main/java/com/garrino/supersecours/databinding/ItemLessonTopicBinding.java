/*
 * Binds the item_lesson_topic layout: a ConstraintLayout root holding two ImageViews, premium and
 * progress, and a topicName TextView. inflate builds the tree from the resource and calls bind.
 * bind looks up the three children in a fixed order and creates the binding only if all are found.
 * The fields are final and point into that one tree.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;

public final class ItemLessonTopicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView premium;

  @NonNull
  public final ImageView progress;

  @NonNull
  public final TextView topicName;

  private ItemLessonTopicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView premium,
      @NonNull ImageView progress, @NonNull TextView topicName) {
    this.rootView = rootView;
    this.premium = premium;
    this.progress = progress;
    this.topicName = topicName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching the root; addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_lesson_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonTopicBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.

    int id;
    // The order is premium, progress, topicName; a tree lacking progress and topicName reports
    // progress, because id still holds that value when the break happens.
    missingId: {
      id = R.id.premium;
      ImageView premium = ViewBindings.findChildViewById(rootView, id);
      if (premium == null) {
        break missingId;
      }

      id = R.id.progress;
      ImageView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.topicName;
      TextView topicName = ViewBindings.findChildViewById(rootView, id);
      if (topicName == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all three lookups succeed, so a wrong root type
      // appears as ClassCastException here.
      return new ItemLessonTopicBinding((ConstraintLayout) rootView, premium, progress, topicName);
    }
    // Looks up the readable resource name of the id that failed, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the exam card layout by finding seven views by id under a ScrollView root and holding
 * them, with the root, in one immutable object. Both inflate overloads build the tree from
 * R.layout.fragment_exam_card and then pass it to bind, so a freshly inflated view and an existing
 * one go through the same checks. bind either fills every field or throws, so no field of a
 * returned binding is null.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;

public final class FragmentExamCardBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout accessibilityCondition;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView chapterDesc;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final Button start;

  @NonNull
  public final TextView totalLessonsDonePer;

  @NonNull
  public final TextView totalQuizzesDonePer;

  private FragmentExamCardBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout accessibilityCondition, @NonNull ImageView cardImage,
      @NonNull TextView chapterDesc, @NonNull ProgressBar loading, @NonNull Button start,
      @NonNull TextView totalLessonsDonePer, @NonNull TextView totalQuizzesDonePer) {
    this.rootView = rootView;
    this.accessibilityCondition = accessibilityCondition;
    this.cardImage = cardImage;
    this.chapterDesc = chapterDesc;
    this.loading = loading;
    this.start = start;
    this.totalLessonsDonePer = totalLessonsDonePer;
    this.totalQuizzesDonePer = totalQuizzesDonePer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExamCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root is not added anywhere and its layout_
    // attributes have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExamCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from the
    // parent's type; attaching is always left to the next step.
    View root = inflater.inflate(R.layout.fragment_exam_card, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExamCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.accessibility_condition;
      // findChildViewById searches the root's descendants, so a view with this id must sit below
      // the ScrollView and cannot be the root itself.
      LinearLayout accessibilityCondition = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityCondition == null) {
        break missingId;
      }

      id = R.id.card_image;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.chapter_desc;
      TextView chapterDesc = ViewBindings.findChildViewById(rootView, id);
      if (chapterDesc == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.start;
      Button start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.total_lessons_done_per;
      TextView totalLessonsDonePer = ViewBindings.findChildViewById(rootView, id);
      if (totalLessonsDonePer == null) {
        break missingId;
      }

      id = R.id.total_quizzes_done_per;
      TextView totalQuizzesDonePer = ViewBindings.findChildViewById(rootView, id);
      if (totalQuizzesDonePer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root of any type other than
      // ScrollView.
      return new FragmentExamCardBinding((ScrollView) rootView, accessibilityCondition, cardImage,
          chapterDesc, loading, start, totalLessonsDonePer, totalQuizzesDonePer);
    }
    // Turns the id kept at the break into its full resource name, so R.id.start becomes
    // "com.garrino.supersecours:id/start", and the message names the first missing view in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

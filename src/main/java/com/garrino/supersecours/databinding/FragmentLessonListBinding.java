/*
 * Binds the lesson list layout by finding a ContentLoadingProgressBar and a RecyclerView by id
 * under the inflated root. The root is kept as a plain View, so bind accepts a root of any view
 * type and does not cast it.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;

public final class FragmentLessonListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ContentLoadingProgressBar lessonTopicLoading;

  @NonNull
  public final RecyclerView lessonTopicRecycler;

  private FragmentLessonListBinding(@NonNull View rootView,
      @NonNull ContentLoadingProgressBar lessonTopicLoading,
      @NonNull RecyclerView lessonTopicRecycler) {
    this.rootView = rootView;
    this.lessonTopicLoading = lessonTopicLoading;
    this.lessonTopicRecycler = lessonTopicRecycler;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLessonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLessonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build the root's layout params; the view is added to it
    // below, and only when asked.
    View root = inflater.inflate(R.layout.fragment_lesson_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLessonListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.lesson_topic_loading;
      // If the root is not a ViewGroup, findChildViewById finds nothing, so this first lookup
      // fails and the error names lesson_topic_loading.
      ContentLoadingProgressBar lessonTopicLoading = ViewBindings.findChildViewById(rootView, id);
      if (lessonTopicLoading == null) {
        break missingId;
      }

      id = R.id.lesson_topic_recycler;
      RecyclerView lessonTopicRecycler = ViewBindings.findChildViewById(rootView, id);
      if (lessonTopicRecycler == null) {
        break missingId;
      }

      // The root is stored without a cast, matching the View-typed field.
      return new FragmentLessonListBinding(rootView, lessonTopicLoading, lessonTopicRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

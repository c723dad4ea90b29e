/*
 * Binds the text lesson detail layout by finding an AudioPlayerView, an ObservableWebView, a
 * ProgressBar and a Toolbar by id under a LinearLayout root. Two of these types are the app's own
 * view classes, so inflating the layout constructs them. bind checks all four ids before the
 * constructor assigns any field.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;
import com.garrino.supersecours.ui.view.ObservableWebView;
import com.garrino.supersecours.ui.view.lesson.AudioPlayerView;

public final class FragmentLessonDetailTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AudioPlayerView audioLesson;

  @NonNull
  public final ObservableWebView lessonDetailTextContent;

  @NonNull
  public final ProgressBar lessonDetailTextLoading;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar, and the layout must use
   * that class for the cast to succeed.
   */
  @NonNull
  public final Toolbar lessonDetailToolbar;

  private FragmentLessonDetailTextBinding(@NonNull LinearLayout rootView,
      @NonNull AudioPlayerView audioLesson, @NonNull ObservableWebView lessonDetailTextContent,
      @NonNull ProgressBar lessonDetailTextLoading, @NonNull Toolbar lessonDetailToolbar) {
    this.rootView = rootView;
    this.audioLesson = audioLesson;
    this.lessonDetailTextContent = lessonDetailTextContent;
    this.lessonDetailTextLoading = lessonDetailTextLoading;
    this.lessonDetailToolbar = lessonDetailToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows ViewBinding.getRoot to LinearLayout.
    return rootView;
  }

  @NonNull
  public static FragmentLessonDetailTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLessonDetailTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating constructs the custom views declared in the layout, so any exception they throw
    // surfaces from this call.
    View root = inflater.inflate(R.layout.fragment_lesson_detail_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads go through bind, so the same id checks apply to freshly inflated and
    // existing views.
    return bind(root);
  }

  @NonNull
  public static FragmentLessonDetailTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.audio_lesson;
      AudioPlayerView audioLesson = ViewBindings.findChildViewById(rootView, id);
      if (audioLesson == null) {
        break missingId;
      }

      id = R.id.lesson_detail_text_content;
      ObservableWebView lessonDetailTextContent = ViewBindings.findChildViewById(rootView, id);
      if (lessonDetailTextContent == null) {
        break missingId;
      }

      id = R.id.lesson_detail_text_loading;
      ProgressBar lessonDetailTextLoading = ViewBindings.findChildViewById(rootView, id);
      if (lessonDetailTextLoading == null) {
        break missingId;
      }

      id = R.id.lesson_detail_toolbar;
      Toolbar lessonDetailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lessonDetailToolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here.
      return new FragmentLessonDetailTextBinding((LinearLayout) rootView, audioLesson,
          lessonDetailTextContent, lessonDetailTextLoading, lessonDetailToolbar);
    }
    // Only the first absent id is reported: if audio_lesson is missing, the other three are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_audio_player_quiz layout, a LinearLayout holding a SeekBar, an ImageButton and
 * two text views for duration and position. inflate creates the tree and forwards the root to
 * bind, which resolves the four controls by id in a fixed order and returns them in final fields.
 * No listeners or values are set on them here.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;

public final class ViewAudioPlayerQuizBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final TextView positionTextView;

  @NonNull
  public final SeekBar seekPosition;

  @NonNull
  public final ImageButton statusButton;

  private ViewAudioPlayerQuizBinding(@NonNull LinearLayout rootView,
      @NonNull TextView durationTextView, @NonNull TextView positionTextView,
      @NonNull SeekBar seekPosition, @NonNull ImageButton statusButton) {
    this.rootView = rootView;
    this.durationTextView = durationTextView;
    this.positionTextView = positionTextView;
    this.seekPosition = seekPosition;
    this.statusButton = statusButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAudioPlayerQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAudioPlayerQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets a parent supply layout parameters without adding the view. Adding is
    // left to the following lines so that bind gets the inflated root. With attachToParent true,
    // the parent must not be null.
    View root = inflater.inflate(R.layout.view_audio_player_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAudioPlayerQuizBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block turns each missing view into a break, and after it id identifies the
    // lookup that failed. For example, if both text views are found but seek_position is not, the
    // exception text ends with seek_position's resource name and statusButton is never looked up.
    missingId: {
      id = R.id.durationTextView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.positionTextView;
      TextView positionTextView = ViewBindings.findChildViewById(rootView, id);
      if (positionTextView == null) {
        break missingId;
      }

      id = R.id.seek_position;
      SeekBar seekPosition = ViewBindings.findChildViewById(rootView, id);
      if (seekPosition == null) {
        break missingId;
      }

      id = R.id.statusButton;
      ImageButton statusButton = ViewBindings.findChildViewById(rootView, id);
      if (statusButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewAudioPlayerQuizBinding((LinearLayout) rootView, durationTextView,
          positionTextView, seekPosition, statusButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

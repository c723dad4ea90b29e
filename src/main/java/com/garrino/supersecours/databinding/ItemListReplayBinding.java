/*
 * Holds typed references to the five child views of the item_list_replay layout, under a
 * ConstraintLayout root. inflate builds the view tree from the layout resource, optionally adds it
 * to a parent, then passes its root to bind. bind finds each child by id and returns a complete
 * binding or throws. bind can also be called directly on a view inflated elsewhere.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;

public final class ItemListReplayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout image;

  @NonNull
  public final TextView imageLikes;

  @NonNull
  public final TextView imageViews;

  @NonNull
  public final ImageView thumbVideo;

  @NonNull
  public final TextView videoTitle;

  private ItemListReplayBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout image,
      @NonNull TextView imageLikes, @NonNull TextView imageViews, @NonNull ImageView thumbVideo,
      @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.image = image;
    this.imageLikes = imageLikes;
    this.imageViews = imageViews;
    this.thumbVideo = thumbVideo;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListReplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListReplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list_replay, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly. The single-argument overload always passes false, so it never reaches this.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListReplayBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each step stores its id before searching, so a break leaves id at the first
    // view not found. The break then falls through to the error path, and returning from inside
    // the block is the only success exit.
    missingId: {
      id = R.id.image;
      // findChildViewById searches the views below rootView and returns null when none has the id.
      // The result is assigned to the declared type, so a view of another class under this id
      // raises ClassCastException.
      FrameLayout image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_likes;
      TextView imageLikes = ViewBindings.findChildViewById(rootView, id);
      if (imageLikes == null) {
        break missingId;
      }

      id = R.id.image_views;
      TextView imageViews = ViewBindings.findChildViewById(rootView, id);
      if (imageViews == null) {
        break missingId;
      }

      id = R.id.thumb_video;
      ImageView thumbVideo = ViewBindings.findChildViewById(rootView, id);
      if (thumbVideo == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // The root cast assumes bind was given a ConstraintLayout. Any other root type throws
      // ClassCastException here, even after all five lookups succeeded.
      return new ItemListReplayBinding((ConstraintLayout) rootView, image, imageLikes, imageViews,
          thumbVideo, videoTitle);
    }
    // Example: if image and image_likes are found but image_views is not, id still holds
    // R.id.image_views. getResourceName turns that number into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

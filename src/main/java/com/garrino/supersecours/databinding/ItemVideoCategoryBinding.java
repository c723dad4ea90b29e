/*
 * Wraps the item_video_category layout in typed references. inflate builds the view tree and
 * passes its root to bind, which finds the name TextView and the nested RecyclerView by id and
 * stores them, with the root, in final fields. Callers reach the views through getRoot and the two
 * public fields.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;

public final class ItemVideoCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView videoCategoryName;

  @NonNull
  public final RecyclerView videoInfo;

  private ItemVideoCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView videoCategoryName, @NonNull RecyclerView videoInfo) {
    this.rootView = rootView;
    this.videoCategoryName = videoCategoryName;
    this.videoInfo = videoInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // parameters. The view is added on the next lines, which keeps the inflated root, not the
    // parent, as what bind receives. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_video_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before it searches, so when a view is missing and the break lands after
    // the block, id still names that view. For example, with videoInfo absent the message ends in
    // videoInfo's resource name, in package:id/entry form.
    missingId: {
      id = R.id.videoCategoryName;
      TextView videoCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (videoCategoryName == null) {
        break missingId;
      }

      id = R.id.videoInfo;
      RecyclerView videoInfo = ViewBindings.findChildViewById(rootView, id);
      if (videoInfo == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemVideoCategoryBinding((LinearLayout) rootView, videoCategoryName, videoInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

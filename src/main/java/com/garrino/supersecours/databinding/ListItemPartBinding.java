/*
 * Binds the list_item_part layout, whose LinearLayout root holds an icon, a progress bar and a
 * title. inflate creates the tree and passes its root to bind. bind looks up the three children by
 * id in that order and either returns a binding holding all of them or throws naming the first one
 * not found.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;

public final class ListItemPartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView partIcon;

  @NonNull
  public final ProgressBar partProgress;

  @NonNull
  public final TextView partTitle;

  private ListItemPartBinding(@NonNull LinearLayout rootView, @NonNull ImageView partIcon,
      @NonNull ProgressBar partProgress, @NonNull TextView partTitle) {
    this.rootView = rootView;
    this.partIcon = partIcon;
    this.partProgress = partProgress;
    this.partTitle = partTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand keeps root as the inflated
    // layout, not the parent, which is what bind needs. attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.list_item_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving the block by break skips the return, so control reaches the throw only with id set
    // to the lookup that failed. For example, a layout lacking partProgress yields a message with
    // partProgress's resource name.
    missingId: {
      id = R.id.partIcon;
      ImageView partIcon = ViewBindings.findChildViewById(rootView, id);
      if (partIcon == null) {
        break missingId;
      }

      id = R.id.partProgress;
      ProgressBar partProgress = ViewBindings.findChildViewById(rootView, id);
      if (partProgress == null) {
        break missingId;
      }

      id = R.id.partTitle;
      TextView partTitle = ViewBindings.findChildViewById(rootView, id);
      if (partTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ListItemPartBinding((LinearLayout) rootView, partIcon, partProgress, partTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

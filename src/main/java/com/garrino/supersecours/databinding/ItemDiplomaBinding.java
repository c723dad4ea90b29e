/*
 * Binds the item_diploma layout, whose root is a lone TextView. The title field and the root are
 * the same view. inflate creates the view and hands it to bind, which needs no child lookups.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrino.supersecours.R;

public final class ItemDiplomaBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private ItemDiplomaBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiplomaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiplomaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_diploma, parent, false);
    // A true attachToParent needs a non-null parent; otherwise the view is returned unattached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiplomaBinding bind(@NonNull View rootView) {
    // With no child lookups, this check alone rejects a null root with a named exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // title is the root itself, so setting its text changes the whole item; a root that is not a
    // TextView fails this cast.
    TextView title = (TextView) rootView;

    return new ItemDiplomaBinding((TextView) rootView, title);
  }
}

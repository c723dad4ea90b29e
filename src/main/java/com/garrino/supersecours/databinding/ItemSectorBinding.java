/*
 * Binds the item_sector layout by inflating it straight into a required parent and then treating
 * that parent as the root. The image and title are found among the parent's descendants. There is
 * no overload that inflates without attaching, so getRoot returns the caller's container rather
 * than a view of its own.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;

public final class ItemSectorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private ItemSectorBinding(@NonNull View rootView, @NonNull ImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check gives a named NullPointerException, even though the parameter is
    // annotated @NonNull.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Calling bind(parent)
    // afterwards is what makes the image and title findable by id.
    inflater.inflate(R.layout.item_sector, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemSectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView stays typed as View, so any container works as long as it holds both ids.
      return new ItemSectorBinding(rootView, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the image zoom dialog layout, a CardView holding a close ImageView and a PhotoView for the
 * zoomable image, in typed fields. The inflate overloads inflate and then call bind. bind checks
 * both children by ID, throws on the first missing one and otherwise builds the binding.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;
import com.github.chrisbanes.photoview.PhotoView;

public final class FragmentDialogImageZoomBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView close;

  /**
   * Declared as the PhotoView library type, so bind requires the view with this ID to be a
   * PhotoView in the layout.
   */
  @NonNull
  public final PhotoView imageZoom;

  private FragmentDialogImageZoomBinding(@NonNull CardView rootView, @NonNull ImageView close,
      @NonNull PhotoView imageZoom) {
    this.rootView = rootView;
    this.close = close;
    this.imageZoom = imageZoom;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogImageZoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogImageZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout parameters only, and attaching happens through addView when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dialog_image_zoom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogImageZoomBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves the missing view's ID in it. For
    // example, a layout lacking image_zoom exits at the second check with id equal to
    // R.id.image_zoom.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.image_zoom;
      PhotoView imageZoom = ViewBindings.findChildViewById(rootView, id);
      if (imageZoom == null) {
        break missingId;
      }

      return new FragmentDialogImageZoomBinding((CardView) rootView, close, imageZoom);
    }
    // Converts the ID to its resource name to build the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

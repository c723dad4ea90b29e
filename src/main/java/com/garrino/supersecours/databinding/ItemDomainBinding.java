/*
 * Binds the item_domain layout, whose root is a single TextView that is also exposed as title.
 * inflate creates the view and passes it to bind, which only null-checks and casts the root.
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

public final class ItemDomainBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private ItemDomainBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDomainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDomainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_domain, parent, false);
    // The view is added to the parent only on request, and that path needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDomainBinding bind(@NonNull View rootView) {
    // There are no child lookups, so a null root is caught by this explicit check rather than by a
    // failed search.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // title and the root are the same TextView; a root of any other type throws ClassCastException
    // here.
    TextView title = (TextView) rootView;

    return new ItemDomainBinding((TextView) rootView, title);
  }
}

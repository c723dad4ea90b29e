/*
 * Holds typed references into the include_user_text layout: an EditText and an ImageView inside a
 * LinearLayout root. inflate creates the tree from the resource and delegates to bind. bind
 * resolves the children and fails fast if either is absent, so every binding it returns has all
 * fields set.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;

public final class IncludeUserTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText userEditText;

  /**
   * The same LinearLayout as the root, filled by a cast in bind rather than by a search.
   */
  @NonNull
  public final LinearLayout userText;

  @NonNull
  public final ImageView userTextSend;

  private IncludeUserTextBinding(@NonNull LinearLayout rootView, @NonNull EditText userEditText,
      @NonNull LinearLayout userText, @NonNull ImageView userTextSend) {
    this.rootView = rootView;
    this.userEditText = userEditText;
    this.userText = userText;
    this.userTextSend = userTextSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeUserTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeUserTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the optional attach below is what adds the view to the
    // parent, which must then be non-null.
    View root = inflater.inflate(R.layout.include_user_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeUserTextBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.

    int id;
    // The edit text is looked up first, then the root is cast, then the send image is looked up. A
    // root of the wrong type therefore raises ClassCastException even when the send view is also
    // missing.
    missingId: {
      id = R.id.user_edit_text;
      EditText userEditText = ViewBindings.findChildViewById(rootView, id);
      if (userEditText == null) {
        break missingId;
      }

      LinearLayout userText = (LinearLayout) rootView;

      id = R.id.user_text_send;
      ImageView userTextSend = ViewBindings.findChildViewById(rootView, id);
      if (userTextSend == null) {
        break missingId;
      }

      return new IncludeUserTextBinding((LinearLayout) rootView, userEditText, userText,
          userTextSend);
    }
    // id still holds the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_loading layout, exposing an error text, a loading layout, a progress bar and
 * a reload button over a ScrollView root. inflate builds the tree and hands its root to bind,
 * which looks up the four views by id in declaration order. bind either returns a binding holding
 * all of them or throws NullPointerException naming the first one missing. The one-argument
 * inflate forwards a null parent and does not attach, so its result is detached from any
 * hierarchy.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;

public final class ActivityLoadingBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot typed as ScrollView, narrowing ViewBinding's View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final Button reload;

  private ActivityLoadingBinding(@NonNull ScrollView rootView, @NonNull TextView errorText,
      @NonNull LinearLayout loadingLayout, @NonNull ProgressBar loadingProgress,
      @NonNull Button reload) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.loadingLayout = loadingLayout;
    this.loadingProgress = loadingProgress;
    this.reload = reload;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_loading, parent, false);
    // Adding the root happens only in this branch; parent must not be null here even though it is
    // marked @Nullable.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadingBinding bind(@NonNull View rootView) {
    // Each required view must be found; otherwise the id of the first missing one is reported.
    int id;
    // Lookups stop at the first failure: if loading_progress and reload are both absent, the
    // message names loading_progress, since reload is never searched.
    missingId: {
      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.reload;
      Button reload = ViewBindings.findChildViewById(rootView, id);
      if (reload == null) {
        break missingId;
      }

      // The cast requires a ScrollView root; any other root type throws ClassCastException.
      return new ActivityLoadingBinding((ScrollView) rootView, errorText, loadingLayout,
          loadingProgress, reload);
    }
    // The name has the form "package:id/entry", for example
    // "com.garrino.supersecours:id/reload".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

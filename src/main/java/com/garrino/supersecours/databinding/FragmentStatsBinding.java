/*
 * Binds the fragment_stats layout, a ScrollView whose three required children are
 * FragmentContainerView hosts, each for its own fragment. inflate builds the layout and hands the
 * root to bind. bind looks up the perf, progress and quizzes-failed containers in that order. The
 * first container not found aborts binding with a NullPointerException naming its id, and the
 * containers found before it are discarded.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;

public final class FragmentStatsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FragmentContainerView fragmentPerf;

  @NonNull
  public final FragmentContainerView fragmentProgress;

  @NonNull
  public final FragmentContainerView fragmentQuizzesFailed;

  private FragmentStatsBinding(@NonNull ScrollView rootView,
      @NonNull FragmentContainerView fragmentPerf,
      @NonNull FragmentContainerView fragmentProgress,
      @NonNull FragmentContainerView fragmentQuizzesFailed) {
    this.rootView = rootView;
    this.fragmentPerf = fragmentPerf;
    this.fragmentProgress = fragmentProgress;
    this.fragmentQuizzesFailed = fragmentQuizzesFailed;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Attaching is a separate step so the inflater
    // returns the layout root, and a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatsBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup so the error names the right view. If fragment_perf and
    // fragment_progress resolve but fragment_quizzes_failed does not, id is
    // R.id.fragment_quizzes_failed when control leaves the block.
    missingId: {
      id = R.id.fragment_perf;
      FragmentContainerView fragmentPerf = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPerf == null) {
        break missingId;
      }

      id = R.id.fragment_progress;
      FragmentContainerView fragmentProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProgress == null) {
        break missingId;
      }

      id = R.id.fragment_quizzes_failed;
      FragmentContainerView fragmentQuizzesFailed = ViewBindings.findChildViewById(rootView, id);
      if (fragmentQuizzesFailed == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView, otherwise ClassCastException is
      // thrown.
      return new FragmentStatsBinding((ScrollView) rootView, fragmentPerf, fragmentProgress,
          fragmentQuizzesFailed);
    }
    // Only reachable through a break, so id names the missing container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

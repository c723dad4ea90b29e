/*
 * Binds the goals layout by finding six views by id under a FrameLayout root: two LinearLayouts,
 * two TextViews and two ProgressBars. Both inflate overloads end in bind. bind looks the views up
 * in declaration order and throws as soon as one is absent, so a returned binding always has every
 * field set.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;

public final class FragmentGoalsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView goalPercentText;

  /**
   * goalProgress and loading are both ProgressBars and are told apart only by the id each was
   * found under.
   */
  @NonNull
  public final ProgressBar goalProgress;

  @NonNull
  public final TextView goalsAchieved;

  @NonNull
  public final LinearLayout goalsView;

  @NonNull
  public final ProgressBar loading;

  private FragmentGoalsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout emptyView,
      @NonNull TextView goalPercentText, @NonNull ProgressBar goalProgress,
      @NonNull TextView goalsAchieved, @NonNull LinearLayout goalsView,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.goalPercentText = goalPercentText;
    this.goalProgress = goalProgress;
    this.goalsAchieved = goalsAchieved;
    this.goalsView = goalsView;
    this.loading = loading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_goals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoalsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.empty_view;
      // The lookup covers only descendants of the root, so the FrameLayout itself never matches an
      // id here.
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.goal_percent_text;
      TextView goalPercentText = ViewBindings.findChildViewById(rootView, id);
      if (goalPercentText == null) {
        break missingId;
      }

      id = R.id.goal_progress;
      ProgressBar goalProgress = ViewBindings.findChildViewById(rootView, id);
      if (goalProgress == null) {
        break missingId;
      }

      id = R.id.goals_achieved;
      TextView goalsAchieved = ViewBindings.findChildViewById(rootView, id);
      if (goalsAchieved == null) {
        break missingId;
      }

      id = R.id.goals_view;
      LinearLayout goalsView = ViewBindings.findChildViewById(rootView, id);
      if (goalsView == null) {
        break missingId;
      }

      id = R.id.loading;
      // R.id.loading is also used by other layouts, but the lookup is scoped to this root, so only
      // the view inside this tree is bound.
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a FrameLayout.
      return new FragmentGoalsBinding((FrameLayout) rootView, emptyView, goalPercentText,
          goalProgress, goalsAchieved, goalsView, loading);
    }
    // For a missing goal_progress, the message reads "Missing required view with ID:
    // com.garrino.supersecours:id/goal_progress".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

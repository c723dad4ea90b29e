/*
 * Binds the exam score graph layout by finding a TextView, a LinearLayout, a LineChart and a
 * ProgressBar by id under a LinearLayout root. Inflating creates the tree from
 * R.layout.fragment_exam_score_graph and always ends in bind. bind looks the four views up in a
 * fixed order and fails on the first one absent, so it returns only when every field can be set.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;
import com.github.mikephil.charting.charts.LineChart;

public final class FragmentExamScoreGraphBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView averageText;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final ProgressBar loading;

  private FragmentExamScoreGraphBinding(@NonNull LinearLayout rootView,
      @NonNull TextView averageText, @NonNull LinearLayout emptyView, @NonNull LineChart lineChart,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.averageText = averageText;
    this.emptyView = emptyView;
    this.lineChart = lineChart;
    this.loading = loading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root typed as LinearLayout, narrowing the View return type of
    // ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static FragmentExamScoreGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExamScoreGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand afterwards; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_exam_score_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExamScoreGraphBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.average_text;
      TextView averageText = ViewBindings.findChildViewById(rootView, id);
      if (averageText == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.line_chart;
      // If the view under this id is not a LineChart, the generic lookup's result fails its cast
      // here with ClassCastException instead of yielding null.
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new FragmentExamScoreGraphBinding((LinearLayout) rootView, averageText, emptyView,
          lineChart, loading);
    }
    // Only the first missing id in lookup order is reported: with both empty_view and loading
    // absent, the message names empty_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the report issue dialog layout, a CardView holding a form inside a scroll view. The form
 * has a title, a question, a reason spinner, a comment input, a progress bar and cancel and send
 * buttons. The inflate overloads inflate the layout and pass the root to bind. bind looks up all
 * eight children in a fixed order and throws naming the first one it cannot find. Callers then
 * read and drive the form through the public fields.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentDialogReportIssueBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final ScrollView formScrollView;

  /**
   * Holds the Material TextInputLayout container, not the text field inside it, so the typed
   * comment is read through its getEditText call.
   */
  @NonNull
  public final TextInputLayout reportIssueComment;

  @NonNull
  public final TextView reportIssueQuestion;

  /**
   * Spinner for the reason choice, whose selection callers read from this field.
   */
  @NonNull
  public final Spinner reportIssueReason;

  @NonNull
  public final TextView reportIssueTitle;

  @NonNull
  public final ProgressBar reportProgressBar;

  @NonNull
  public final Button sendIssue;

  private FragmentDialogReportIssueBinding(@NonNull CardView rootView, @NonNull Button cancel,
      @NonNull ScrollView formScrollView, @NonNull TextInputLayout reportIssueComment,
      @NonNull TextView reportIssueQuestion, @NonNull Spinner reportIssueReason,
      @NonNull TextView reportIssueTitle, @NonNull ProgressBar reportProgressBar,
      @NonNull Button sendIssue) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.formScrollView = formScrollView;
    this.reportIssueComment = reportIssueComment;
    this.reportIssueQuestion = reportIssueQuestion;
    this.reportIssueReason = reportIssueReason;
    this.reportIssueTitle = reportIssueTitle;
    this.reportProgressBar = reportProgressBar;
    this.sendIssue = sendIssue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogReportIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogReportIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, and addView below performs the attach. With
    // attachToParent true and a null parent, that call throws.
    View root = inflater.inflate(R.layout.fragment_dialog_report_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogReportIssueBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in declaration order, and each one first stores its ID in id. A null
    // result breaks to the error path with that ID intact. If both report_issue_reason and
    // send_issue were absent, only report_issue_reason would be reported, because its check comes
    // first.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // This ID and report_progressBar below mix camel case with the underscore style, so the
      // layout IDs must match these exact spellings.
      id = R.id.formScrollView;
      ScrollView formScrollView = ViewBindings.findChildViewById(rootView, id);
      if (formScrollView == null) {
        break missingId;
      }

      id = R.id.report_issue_comment;
      TextInputLayout reportIssueComment = ViewBindings.findChildViewById(rootView, id);
      if (reportIssueComment == null) {
        break missingId;
      }

      id = R.id.report_issue_question;
      TextView reportIssueQuestion = ViewBindings.findChildViewById(rootView, id);
      if (reportIssueQuestion == null) {
        break missingId;
      }

      id = R.id.report_issue_reason;
      Spinner reportIssueReason = ViewBindings.findChildViewById(rootView, id);
      if (reportIssueReason == null) {
        break missingId;
      }

      id = R.id.report_issue_title;
      TextView reportIssueTitle = ViewBindings.findChildViewById(rootView, id);
      if (reportIssueTitle == null) {
        break missingId;
      }

      id = R.id.report_progressBar;
      ProgressBar reportProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (reportProgressBar == null) {
        break missingId;
      }

      id = R.id.send_issue;
      Button sendIssue = ViewBindings.findChildViewById(rootView, id);
      if (sendIssue == null) {
        break missingId;
      }

      // Every argument is non-null at this point because each lookup above was checked. The root
      // must be a CardView or the cast throws ClassCastException.
      return new FragmentDialogReportIssueBinding((CardView) rootView, cancel, formScrollView,
          reportIssueComment, reportIssueQuestion, reportIssueReason, reportIssueTitle,
          reportProgressBar, sendIssue);
    }
    // Maps the failed ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

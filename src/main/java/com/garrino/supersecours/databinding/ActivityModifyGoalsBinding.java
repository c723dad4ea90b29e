/*
 * Binds the activity_modify_goals layout, exposing four CheckableCardView cards, a LinearLayout
 * named categoryListToolbar, a text view and a save button over a LinearLayout root. inflate turns
 * the layout into a view tree and passes its root to bind, which looks up all seven views by id
 * and builds the binding only when every one is found. Any missing view ends the lookups with a
 * NullPointerException naming its id, so a returned binding never holds null fields. The
 * single-argument inflate passes no parent and does not attach.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;
import com.garrino.supersecours.ui.view.CheckableCardView;

public final class ActivityModifyGoalsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckableCardView cardFour;

  @NonNull
  public final CheckableCardView cardOne;

  @NonNull
  public final CheckableCardView cardThree;

  @NonNull
  public final CheckableCardView cardTwo;

  @NonNull
  public final LinearLayout categoryListToolbar;

  @NonNull
  public final TextView later;

  @NonNull
  public final Button saveButton;

  /**
   * Parameters follow the alphabetical field order, with cardFour before cardOne rather than the
   * numeric order of the cards, and bind passes them in exactly this order.
   */
  private ActivityModifyGoalsBinding(@NonNull LinearLayout rootView,
      @NonNull CheckableCardView cardFour, @NonNull CheckableCardView cardOne,
      @NonNull CheckableCardView cardThree, @NonNull CheckableCardView cardTwo,
      @NonNull LinearLayout categoryListToolbar, @NonNull TextView later,
      @NonNull Button saveButton) {
    this.rootView = rootView;
    this.cardFour = cardFour;
    this.cardOne = cardOne;
    this.cardThree = cardThree;
    this.cardTwo = cardTwo;
    this.categoryListToolbar = categoryListToolbar;
    this.later = later;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyGoalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyGoalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_modify_goals, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent despite @Nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyGoalsBinding bind(@NonNull View rootView) {
    // Each required view must be found; otherwise the id of the first missing one is reported.
    int id;
    // Checks run card_four, card_one, card_three, card_two, category_list_toolbar, later,
    // saveButton; if both card_two and later are missing, only card_two is named, because the
    // lookups stop there.
    missingId: {
      id = R.id.card_four;
      CheckableCardView cardFour = ViewBindings.findChildViewById(rootView, id);
      if (cardFour == null) {
        break missingId;
      }

      id = R.id.card_one;
      CheckableCardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = R.id.card_three;
      CheckableCardView cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }

      id = R.id.card_two;
      CheckableCardView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = R.id.category_list_toolbar;
      LinearLayout categoryListToolbar = ViewBindings.findChildViewById(rootView, id);
      if (categoryListToolbar == null) {
        break missingId;
      }

      id = R.id.later;
      TextView later = ViewBindings.findChildViewById(rootView, id);
      if (later == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The argument order must match the constructor, where all four cards share one type, so a
      // swap would still compile; the root must also be a LinearLayout, or the cast throws.
      return new ActivityModifyGoalsBinding((LinearLayout) rootView, cardFour, cardOne, cardThree,
          cardTwo, categoryListToolbar, later, saveButton);
    }
    // The name has the form "package:id/entry", for example
    // "com.garrino.supersecours:id/saveButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

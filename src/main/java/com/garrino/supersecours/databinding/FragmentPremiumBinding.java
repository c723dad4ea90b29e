/*
 * Binds the premium screen layout to typed fields. inflate builds the view tree from
 * R.layout.fragment_premium and passes its root to bind, which finds eight child views by id and
 * keeps them with the root. Every lookup must succeed before the binding is built, so a layout
 * lacking any of them fails at bind time with a NullPointerException naming the resource, not
 * later on first use.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garrino.supersecours.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the premium screen views: the offer tabs and pager, and the already-premium layout.
 */
public final class FragmentPremiumBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout alreadyPremiumLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView cgu;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ViewPager2 premiumPager;

  @NonNull
  public final TabLayout premiumTabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button unsubscribe;

  /**
   * Private: instances come only from bind, once all eight views are found.
   */
  private FragmentPremiumBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout alreadyPremiumLayout, @NonNull AppBarLayout appBarLayout,
      @NonNull TextView cgu, @NonNull ProgressBar loading, @NonNull ViewPager2 premiumPager,
      @NonNull TabLayout premiumTabLayout, @NonNull Toolbar toolbar, @NonNull Button unsubscribe) {
    this.rootView = rootView;
    this.alreadyPremiumLayout = alreadyPremiumLayout;
    this.appBarLayout = appBarLayout;
    this.cgu = cgu;
    this.loading = loading;
    this.premiumPager = premiumPager;
    this.premiumTabLayout = premiumTabLayout;
    this.toolbar = toolbar;
    this.unsubscribe = unsubscribe;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root; attaching is left to the flag
    // below.
    View root = inflater.inflate(R.layout.fragment_premium, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out with id naming the missing view, and only a
    // full set reaches the return.
    missingId: {
      // Ids are checked in alphabetical order, so when loading and toolbar are both absent the
      // error names loading.
      id = R.id.already_premium_layout;
      LinearLayout alreadyPremiumLayout = ViewBindings.findChildViewById(rootView, id);
      if (alreadyPremiumLayout == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cgu;
      TextView cgu = ViewBindings.findChildViewById(rootView, id);
      if (cgu == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.premium_pager;
      ViewPager2 premiumPager = ViewBindings.findChildViewById(rootView, id);
      if (premiumPager == null) {
        break missingId;
      }

      id = R.id.premium_tab_layout;
      TabLayout premiumTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumTabLayout == null) {
        break missingId;
      }

      // The toolbar is looked up like any other child, so a layout without it cannot be bound.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unsubscribe;
      Button unsubscribe = ViewBindings.findChildViewById(rootView, id);
      if (unsubscribe == null) {
        break missingId;
      }

      // The root view itself must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new FragmentPremiumBinding((CoordinatorLayout) rootView, alreadyPremiumLayout,
          appBarLayout, cgu, loading, premiumPager, premiumTabLayout, toolbar, unsubscribe);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

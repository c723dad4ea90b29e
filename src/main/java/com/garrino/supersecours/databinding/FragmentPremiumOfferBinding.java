/*
 * Wraps the premium offer layout in typed references to its seven required child views. Both
 * inflate overloads inflate the layout's own root unattached, and add it to the parent only on
 * request. Then they pass it to bind, which checks the children in a fixed order and builds the
 * binding only when every one is found. The first missing child stops the lookup and raises a
 * NullPointerException that names its resource. The layout root is the NestedScrollView that
 * getRoot returns.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.garrino.supersecours.R;

import me.relex.circleindicator.CircleIndicator;

/**
 * Holds one premium offer page: the presentation pager with its indicator, the offers and the
 * trial period texts.
 */
public final class FragmentPremiumOfferBinding implements ViewBinding {
  /**
   * The inflated layout root. It is kept private and exposed only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView cgu;

  @NonNull
  public final LinearLayout offerContainer;

  @NonNull
  public final ProgressBar offerLoader;

  @NonNull
  public final CircleIndicator pagerIndicator;

  @NonNull
  public final ViewPager premiumPager;

  @NonNull
  public final TextView trialPeriod;

  @NonNull
  public final TextView trialPeriodConditions;

  private FragmentPremiumOfferBinding(@NonNull NestedScrollView rootView, @NonNull TextView cgu,
      @NonNull LinearLayout offerContainer, @NonNull ProgressBar offerLoader,
      @NonNull CircleIndicator pagerIndicator, @NonNull ViewPager premiumPager,
      @NonNull TextView trialPeriod, @NonNull TextView trialPeriodConditions) {
    this.rootView = rootView;
    this.cgu = cgu;
    this.offerContainer = offerContainer;
    this.offerLoader = offerLoader;
    this.pagerIndicator = pagerIndicator;
    this.premiumPager = premiumPager;
    this.trialPeriod = trialPeriod;
    this.trialPeriodConditions = trialPeriodConditions;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a root with no parent and no attachment, for callers such as a fragment that hands the
    // view over themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root rather than the parent, so bind
    // receives the view it expects; the optional addView below does the attaching instead.
    View root = inflater.inflate(R.layout.fragment_premium_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumOfferBinding bind(@NonNull View rootView) {
    // Always holds the id of the last lookup, so after a break it is exactly the id of the view
    // that was not found.
    int id;
    // Any break leaves this labelled block, skips the constructor and falls through to the
    // exception. For example, if cgu is found but offer_container is not, the message names
    // offer_container and the later lookups never run.
    missingId: {
      id = R.id.cgu;
      TextView cgu = ViewBindings.findChildViewById(rootView, id);
      if (cgu == null) {
        break missingId;
      }

      id = R.id.offer_container;
      LinearLayout offerContainer = ViewBindings.findChildViewById(rootView, id);
      if (offerContainer == null) {
        break missingId;
      }

      id = R.id.offer_loader;
      ProgressBar offerLoader = ViewBindings.findChildViewById(rootView, id);
      if (offerLoader == null) {
        break missingId;
      }

      id = R.id.pager_indicator;
      CircleIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.premium_pager;
      ViewPager premiumPager = ViewBindings.findChildViewById(rootView, id);
      if (premiumPager == null) {
        break missingId;
      }

      id = R.id.trial_period;
      TextView trialPeriod = ViewBindings.findChildViewById(rootView, id);
      if (trialPeriod == null) {
        break missingId;
      }

      id = R.id.trial_period_conditions;
      TextView trialPeriodConditions = ViewBindings.findChildViewById(rootView, id);
      if (trialPeriodConditions == null) {
        break missingId;
      }

      // The cast requires the given root to be a NestedScrollView; any other view type throws
      // ClassCastException here, even when every child is present.
      return new FragmentPremiumOfferBinding((NestedScrollView) rootView, cgu, offerContainer,
          offerLoader, pagerIndicator, premiumPager, trialPeriod, trialPeriodConditions);
    }
    // Turns the numeric id into its full resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the fragment_user layout, so callers reach them as fields
 * instead of repeating ID lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind resolves sixteen child views by ID in a fixed order and passes them, with the root
 * cast to CoordinatorLayout, to the private constructor. A tree that lacks any of those IDs makes
 * bind throw a NullPointerException naming the first missing one, so no instance ever holds a null
 * view.
 */
package com.garrino.supersecours.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrino.supersecours.R;
import com.garrino.supersecours.ui.view.CheckableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

@SuppressWarnings("AesthetikJavaNullnessAnnotation")
public final class FragmentUserBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextInputLayout birthdayTextInput;

  @NonNull
  public final CheckableImageView checkHighSchool;

  @NonNull
  public final CheckableImageView checkJobSeeker;

  @NonNull
  public final CheckableImageView checkPro;

  @NonNull
  public final CheckableImageView checkStudent;

  @NonNull
  public final ScrollView container;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout firstNameTextInput;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextInputLayout postalCodeTextInput;

  @NonNull
  public final Button removeButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final SwitchCompat switchNewsletterGarriNo;

  @NonNull
  public final SwitchCompat switchNewsletterPartners;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each final field
   * is set once and stays non-null for the life of the binding.
   */
  private FragmentUserBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextInputLayout birthdayTextInput, @NonNull CheckableImageView checkHighSchool,
      @NonNull CheckableImageView checkJobSeeker, @NonNull CheckableImageView checkPro,
      @NonNull CheckableImageView checkStudent, @NonNull ScrollView container,
      @NonNull TextInputEditText emailEditText, @NonNull TextInputLayout firstNameTextInput,
      @NonNull HorizontalScrollView horizontalScrollView, @NonNull ProgressBar loading,
      @NonNull TextInputLayout postalCodeTextInput, @NonNull Button removeButton,
      @NonNull Button saveButton, @NonNull SwitchCompat switchNewsletterGarriNo,
      @NonNull SwitchCompat switchNewsletterPartners, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.birthdayTextInput = birthdayTextInput;
    this.checkHighSchool = checkHighSchool;
    this.checkJobSeeker = checkJobSeeker;
    this.checkPro = checkPro;
    this.checkStudent = checkStudent;
    this.container = container;
    this.emailEditText = emailEditText;
    this.firstNameTextInput = firstNameTextInput;
    this.horizontalScrollView = horizontalScrollView;
    this.loading = loading;
    this.postalCodeTextInput = postalCodeTextInput;
    this.removeButton = removeButton;
    this.saveButton = saveButton;
    this.switchNewsletterGarriNo = switchNewsletterGarriNo;
    this.switchNewsletterPartners = switchNewsletterPartners;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // always false here and done by addView below. This keeps root pointing at the inflated
    // layout's own root rather than at the parent.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so if an ID is missing the view may already sit in parent
    // when bind throws.
    return bind(root);
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block, and the only normal exit is the return
    // at its end, so leaving the block always means a view is missing.
    missingId: {
      id = R.id.birthdayTextInput;
      TextInputLayout birthdayTextInput = ViewBindings.findChildViewById(rootView, id);
      if (birthdayTextInput == null) {
        break missingId;
      }

      id = R.id.check_high_school;
      CheckableImageView checkHighSchool = ViewBindings.findChildViewById(rootView, id);
      if (checkHighSchool == null) {
        break missingId;
      }

      id = R.id.check_job_seeker;
      CheckableImageView checkJobSeeker = ViewBindings.findChildViewById(rootView, id);
      if (checkJobSeeker == null) {
        break missingId;
      }

      // The fourth lookup. If it fails, birthdayTextInput, checkHighSchool and checkJobSeeker were
      // already found, and id is left at R.id.check_pro for the message below.
      id = R.id.check_pro;
      CheckableImageView checkPro = ViewBindings.findChildViewById(rootView, id);
      if (checkPro == null) {
        break missingId;
      }

      id = R.id.check_student;
      CheckableImageView checkStudent = ViewBindings.findChildViewById(rootView, id);
      if (checkStudent == null) {
        break missingId;
      }

      // This ID comes from the com.garrino.data R class, not this module's, so renaming or
      // removing it there breaks this lookup.
      id = com.garrino.data.R.id.container;
      ScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.firstNameTextInput;
      TextInputLayout firstNameTextInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTextInput == null) {
        break missingId;
      }

      id = R.id.horizontal_scroll_view;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.postalCodeTextInput;
      TextInputLayout postalCodeTextInput = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeTextInput == null) {
        break missingId;
      }

      id = R.id.removeButton;
      Button removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.switch_newsletter_digi_school;
      SwitchCompat switchNewsletterGarriNo = ViewBindings.findChildViewById(rootView, id);
      if (switchNewsletterGarriNo == null) {
        break missingId;
      }

      id = R.id.switch_newsletter_partners;
      SwitchCompat switchNewsletterPartners = ViewBindings.findChildViewById(rootView, id);
      if (switchNewsletterPartners == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs only after all sixteen lookups succeed, so a root that is not a
      // CoordinatorLayout throws ClassCastException rather than the missing-ID message.
      return new FragmentUserBinding((CoordinatorLayout) rootView, birthdayTextInput,
          checkHighSchool, checkJobSeeker, checkPro, checkStudent, container, emailEditText,
          firstNameTextInput, horizontalScrollView, loading, postalCodeTextInput, removeButton,
          saveButton, switchNewsletterGarriNo, switchNewsletterPartners, toolbar);
    }
    // getResourceName turns the int ID into its package:type/name form, so the message shows a
    // readable name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Declares a typed field for each view of the fragment_home_jobs screen and holds a bindable
 * JobsViewModel. The fields cover six LabelledSpinner filters, six progress bars, two barriers, a
 * guideline, the main ConstraintLayout, the scroll container and a header text. Two included
 * layouts are exposed as their own binding objects instead of as plain views. The concrete
 * subclass supplies every reference through the protected constructor and implements setViewModel.
 * All inflate and bind overloads resolve R.layout.fragment_home_jobs through the data binding
 * library.
 */
package in.droom.online_obv_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.customviews.CustomScrollView;
import in.droom.online_obv_app.customviews.LabelledSpinner;
import in.droom.online_obv_app.customviews.RubikMediumTextView;
import in.droom.online_obv_app.jobs.view_model.JobsViewModel;

public abstract class FragmentHomeJobsBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier2;

  /**
   * This is a nested binding for an included layout, so views inside that layout are reached
   * through include's own fields, not through this class.
   */
  @NonNull
  public final LayoutCheckObvBinding include;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final Guideline middleGuideline;

  /**
   * CustomScrollView is the scrolling container named parentLayout, while mainLayout is the
   * ConstraintLayout field.
   */
  @NonNull
  public final CustomScrollView parentLayout;

  /**
   * The six progress bars are numbered 3 to 8 as they stand; nothing in this class ties any of
   * them to a particular spinner.
   */
  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final ProgressBar progressBar4;

  @NonNull
  public final ProgressBar progressBar5;

  @NonNull
  public final ProgressBar progressBar6;

  @NonNull
  public final ProgressBar progressBar7;

  @NonNull
  public final ProgressBar progressBar8;

  /**
   * This is the second nested binding, for the purpose layout; its views are reached through
   * purposeLayout's fields.
   */
  @NonNull
  public final LayoutPurposePartyBinding purposeLayout;

  /**
   * The six spinner fields are the job filters: category, college tier, education level,
   * experience, location and profile type.
   */
  @NonNull
  public final LabelledSpinner spinnerJobCategory;

  @NonNull
  public final LabelledSpinner spinnerJobCollegeTier;

  @NonNull
  public final LabelledSpinner spinnerJobEducationLevel;

  @NonNull
  public final LabelledSpinner spinnerJobExperience;

  @NonNull
  public final LabelledSpinner spinnerJobLocation;

  @NonNull
  public final LabelledSpinner spinnerProfileType;

  @NonNull
  public final RubikMediumTextView tvParentHeader;

  @Bindable
  protected JobsViewModel mViewModel;

  /**
   * The subclass must pass all twenty views in exactly this order, because adding or removing a
   * view in the layout shifts every later argument.
   */
  protected FragmentHomeJobsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, Barrier barrier2, LayoutCheckObvBinding include,
      ConstraintLayout mainLayout, Guideline middleGuideline, CustomScrollView parentLayout,
      ProgressBar progressBar3, ProgressBar progressBar4, ProgressBar progressBar5,
      ProgressBar progressBar6, ProgressBar progressBar7, ProgressBar progressBar8,
      LayoutPurposePartyBinding purposeLayout, LabelledSpinner spinnerJobCategory,
      LabelledSpinner spinnerJobCollegeTier, LabelledSpinner spinnerJobEducationLevel,
      LabelledSpinner spinnerJobExperience, LabelledSpinner spinnerJobLocation,
      LabelledSpinner spinnerProfileType, RubikMediumTextView tvParentHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.barrier2 = barrier2;
    this.include = include;
    this.mainLayout = mainLayout;
    this.middleGuideline = middleGuideline;
    this.parentLayout = parentLayout;
    this.progressBar3 = progressBar3;
    this.progressBar4 = progressBar4;
    this.progressBar5 = progressBar5;
    this.progressBar6 = progressBar6;
    this.progressBar7 = progressBar7;
    this.progressBar8 = progressBar8;
    this.purposeLayout = purposeLayout;
    this.spinnerJobCategory = spinnerJobCategory;
    this.spinnerJobCollegeTier = spinnerJobCollegeTier;
    this.spinnerJobEducationLevel = spinnerJobEducationLevel;
    this.spinnerJobExperience = spinnerJobExperience;
    this.spinnerJobLocation = spinnerJobLocation;
    this.spinnerProfileType = spinnerProfileType;
    this.tvParentHeader = tvParentHeader;
  }

  /**
   * Accepts null, as its annotation allows; the subclass decides what happens to the views when
   * the model is replaced.
   */
  public abstract void setViewModel(@Nullable JobsViewModel viewModel);

  @Nullable
  public JobsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHomeJobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the fragment's view gets params from root but is not added to root;
    // a fragment's container attaches it later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeJobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The optional component is handed straight to inflateInternal together with this screen's
    // layout id.
    return ViewDataBinding.<FragmentHomeJobsBinding>inflateInternal(inflater, R.layout.fragment_home_jobs, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeJobsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeJobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved.
    return ViewDataBinding.<FragmentHomeJobsBinding>inflateInternal(inflater, R.layout.fragment_home_jobs, null, false, component);
  }

  public static FragmentHomeJobsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeJobsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_home_jobs, since that layout id is what makes the cast
    // valid.
    return (FragmentHomeJobsBinding)bind(component, view, R.layout.fragment_home_jobs);
  }
}

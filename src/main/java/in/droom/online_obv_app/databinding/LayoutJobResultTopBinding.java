/*
 * Declares the binding for layout_job_result_top, which exposes eleven views as final fields:
 * three image views, a header RelativeLayout, a ConstraintLayout summary, the LinearLayout root, a
 * Spinner and four text views. Static inflate overloads build the layout from
 * R.layout.layout_job_result_top, and bind wraps a root that already exists. Variants without a
 * component supply DataBindingUtil.getDefaultComponent() and forward to the deprecated variants,
 * which call into ViewDataBinding.
 */
package in.droom.online_obv_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.droom.online_obv_app.R;

public abstract class LayoutJobResultTopBinding extends ViewDataBinding {
  /**
   * Typed as AppCompatImageView here, while the same-named field in
   * LayoutRealEstateResultTopBinding is a plain ImageView, so code shared by both bindings must
   * use ImageView.
   */
  @NonNull
  public final AppCompatImageView imgCar;

  @NonNull
  public final AppCompatImageView imgTaxi;

  @NonNull
  public final ImageView imgTrust;

  @NonNull
  public final RelativeLayout layoutHeaderCar;

  @NonNull
  public final ConstraintLayout layoutResultSummary;

  /**
   * The concrete subclass fills this from slot 0, so it is the root view that getRoot() returns.
   */
  @NonNull
  public final LinearLayout layoutTop;

  /**
   * Unlike the two image views above, this field's type is a framework widget with no AppCompat
   * variant in this binding.
   */
  @NonNull
  public final Spinner spinnerJobResult;

  @NonNull
  public final AppCompatTextView tvCollegeTier;

  @NonNull
  public final AppCompatTextView tvEducationLevel;

  @NonNull
  public final AppCompatTextView tvExperience;

  /**
   * A plain TextView, while the other three text fields are AppCompatTextView; casting it to
   * AppCompatTextView would fail if the layout keeps it plain.
   */
  @NonNull
  public final TextView tvJobLocation;

  /**
   * Parameters are ordered alphabetically by field name, not by the slot numbers the concrete
   * subclass reads them from, so a new view must go in that order here and in the subclass call.
   */
  protected LayoutJobResultTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgCar, AppCompatImageView imgTaxi, ImageView imgTrust,
      RelativeLayout layoutHeaderCar, ConstraintLayout layoutResultSummary, LinearLayout layoutTop,
      Spinner spinnerJobResult, AppCompatTextView tvCollegeTier,
      AppCompatTextView tvEducationLevel, AppCompatTextView tvExperience, TextView tvJobLocation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCar = imgCar;
    this.imgTaxi = imgTaxi;
    this.imgTrust = imgTrust;
    this.layoutHeaderCar = layoutHeaderCar;
    this.layoutResultSummary = layoutResultSummary;
    this.layoutTop = layoutTop;
    this.spinnerJobResult = spinnerJobResult;
    this.tvCollegeTier = tvCollegeTier;
    this.tvEducationLevel = tvEducationLevel;
    this.tvExperience = tvExperience;
    this.tvJobLocation = tvJobLocation;
  }

  @NonNull
  public static LayoutJobResultTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutJobResultTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree joins root; with false root only supplies layout parameters.
    return ViewDataBinding.<LayoutJobResultTopBinding>inflateInternal(inflater, R.layout.layout_job_result_top, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutJobResultTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutJobResultTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree is inflated with no parent and stays detached until the caller adds getRoot()
    // somewhere.
    return ViewDataBinding.<LayoutJobResultTopBinding>inflateInternal(inflater, R.layout.layout_job_result_top, null, false, component);
  }

  public static LayoutJobResultTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutJobResultTopBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only when the view is the root of layout_job_result_top, since ViewDataBinding chooses
    // the binding by that layout id.
    return (LayoutJobResultTopBinding)bind(component, view, R.layout.layout_job_result_top);
  }
}

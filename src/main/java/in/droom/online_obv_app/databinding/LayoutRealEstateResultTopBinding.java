/*
 * Declares the binding for layout_real_estate_result_top, which exposes eleven views as final
 * fields: three ImageViews, a header RelativeLayout, a ConstraintLayout summary, a LinearLayout, a
 * Spinner and four text views. Static inflate overloads build the layout from
 * R.layout.layout_real_estate_result_top, and bind wraps a root view that already exists. Variants
 * without a component fetch DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * variants, which call into ViewDataBinding.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.droom.online_obv_app.R;

public abstract class LayoutRealEstateResultTopBinding extends ViewDataBinding {
  /**
   * A plain ImageView here, while LayoutJobResultTopBinding types its imgCar and imgTaxi as
   * AppCompatImageView; code working with both bindings must use ImageView.
   */
  @NonNull
  public final ImageView imgCar;

  @NonNull
  public final ImageView imgTaxi;

  @NonNull
  public final ImageView imgTrust;

  @NonNull
  public final RelativeLayout layoutHeaderCar;

  @NonNull
  public final ConstraintLayout layoutResultSummary;

  @NonNull
  public final LinearLayout layoutTop;

  /**
   * The Spinner is exposed as-is; the adapter and selection listener have to be set by the caller.
   */
  @NonNull
  public final Spinner spinnerRealEstateResult;

  /**
   * The three property fields are AppCompatTextView, while tvResidentialApartmentLocation below is
   * a plain TextView.
   */
  @NonNull
  public final AppCompatTextView tvPropertyAge;

  @NonNull
  public final AppCompatTextView tvPropertyFurnishingType;

  @NonNull
  public final AppCompatTextView tvPropertySize;

  /**
   * Typed TextView, so casting it to AppCompatTextView is not guaranteed to succeed.
   */
  @NonNull
  public final TextView tvResidentialApartmentLocation;

  /**
   * Parameters follow alphabetical field order, so a subclass must pass its views in that order,
   * whatever slot each comes from.
   */
  protected LayoutRealEstateResultTopBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgCar, ImageView imgTaxi, ImageView imgTrust,
      RelativeLayout layoutHeaderCar, ConstraintLayout layoutResultSummary, LinearLayout layoutTop,
      Spinner spinnerRealEstateResult, AppCompatTextView tvPropertyAge,
      AppCompatTextView tvPropertyFurnishingType, AppCompatTextView tvPropertySize,
      TextView tvResidentialApartmentLocation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCar = imgCar;
    this.imgTaxi = imgTaxi;
    this.imgTrust = imgTrust;
    this.layoutHeaderCar = layoutHeaderCar;
    this.layoutResultSummary = layoutResultSummary;
    this.layoutTop = layoutTop;
    this.spinnerRealEstateResult = spinnerRealEstateResult;
    this.tvPropertyAge = tvPropertyAge;
    this.tvPropertyFurnishingType = tvPropertyFurnishingType;
    this.tvPropertySize = tvPropertySize;
    this.tvResidentialApartmentLocation = tvResidentialApartmentLocation;
  }

  @NonNull
  public static LayoutRealEstateResultTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRealEstateResultTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true inserts the tree into root; with false, root only supplies layout
    // parameters and the tree stays detached.
    return ViewDataBinding.<LayoutRealEstateResultTopBinding>inflateInternal(inflater, R.layout.layout_real_estate_result_top, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutRealEstateResultTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRealEstateResultTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller has to attach getRoot() to a hierarchy.
    return ViewDataBinding.<LayoutRealEstateResultTopBinding>inflateInternal(inflater, R.layout.layout_real_estate_result_top, null, false, component);
  }

  public static LayoutRealEstateResultTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRealEstateResultTopBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Valid only for the root view of layout_real_estate_result_top, since ViewDataBinding chooses
    // the binding by that layout id.
    return (LayoutRealEstateResultTopBinding)bind(component, view, R.layout.layout_real_estate_result_top);
  }
}

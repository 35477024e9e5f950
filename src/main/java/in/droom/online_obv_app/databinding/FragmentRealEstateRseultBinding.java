/*
 * Exposes the views of fragment_real_estate_rseult as typed final fields and supplies static
 * inflate and bind entry points for that layout. The field set matches FragmentJobsRseultBinding,
 * except that the top include is a LayoutRealEstateResultTopBinding held in realStateResult and
 * the model is a RealEstateViewModel. Every entry point ends in ViewDataBinding, which returns a
 * concrete subclass. That subclass fills the fields through the protected constructor and
 * implements setViewModel, while this class keeps the model in mViewModel for getViewModel.
 */
package in.droom.online_obv_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.customviews.ConditionSelectorView;
import in.droom.online_obv_app.customviews.CustomScrollView;
import in.droom.online_obv_app.real_estate.view_model.RealEstateViewModel;

public abstract class FragmentRealEstateRseultBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout btnDaPhone;

  /**
   * Child binding of an included layout rather than a View; its own views are reached through it.
   */
  @NonNull
  public final LayoutDidYouKnowBinding didYouKnow;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final ImageView footer;

  @NonNull
  public final ImageView imgDaLogo;

  @NonNull
  public final ImageView imgObvNeedleRsr;

  @NonNull
  public final ImageView imgObvRsr;

  @NonNull
  public final LinearLayout layoutConditions;

  @NonNull
  public final LinearLayout layoutDaPhone;

  @NonNull
  public final LinearLayout layoutDroomAssist;

  @NonNull
  public final FrameLayout layoutIndicatorRsr;

  @NonNull
  public final RelativeLayout layoutObvResultPrice;

  /**
   * Binding of the top included layout; like didYouKnow it is a child binding whose views are
   * reached through it.
   */
  @NonNull
  public final LayoutRealEstateResultTopBinding realStateResult;

  /**
   * Root of the layout, taken from slot 0 of the mapped views.
   */
  @NonNull
  public final CustomScrollView scrollView;

  @NonNull
  public final ConditionSelectorView selectorBadRsr;

  @NonNull
  public final ConditionSelectorView selectorExcellentRsr;

  @NonNull
  public final ConditionSelectorView selectorFairRsr;

  @NonNull
  public final ConditionSelectorView selectorGoodRsr;

  @NonNull
  public final ConditionSelectorView selectorVerygoodRsr;

  @NonNull
  public final TextView tvBuyGermShieldPackage;

  @NonNull
  public final TextView tvCheckAnotherProperty;

  @NonNull
  public final TextView tvObvRealEstateResult;

  @NonNull
  public final TextView tvObvResultPrice;

  /**
   * Set only by the subclass's setViewModel and returned by getViewModel; null until a model is
   * set.
   */
  @Bindable
  protected RealEstateViewModel mViewModel;

  /**
   * Parameters are in alphabetical order of the field names, and the subclass must pass its slots
   * in this same order. Arguments sharing a type, such as the ImageViews or
   * ConditionSelectorViews, could be swapped with no error and would bind the wrong views.
   * _localFieldCount is the number of observable slots passed to the superclass.
   */
  protected FragmentRealEstateRseultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout btnDaPhone, LayoutDidYouKnowBinding didYouKnow,
      TextView disclaimer, ImageView footer, ImageView imgDaLogo, ImageView imgObvNeedleRsr,
      ImageView imgObvRsr, LinearLayout layoutConditions, LinearLayout layoutDaPhone,
      LinearLayout layoutDroomAssist, FrameLayout layoutIndicatorRsr,
      RelativeLayout layoutObvResultPrice, LayoutRealEstateResultTopBinding realStateResult,
      CustomScrollView scrollView, ConditionSelectorView selectorBadRsr,
      ConditionSelectorView selectorExcellentRsr, ConditionSelectorView selectorFairRsr,
      ConditionSelectorView selectorGoodRsr, ConditionSelectorView selectorVerygoodRsr,
      TextView tvBuyGermShieldPackage, TextView tvCheckAnotherProperty,
      TextView tvObvRealEstateResult, TextView tvObvResultPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDaPhone = btnDaPhone;
    this.didYouKnow = didYouKnow;
    this.disclaimer = disclaimer;
    this.footer = footer;
    this.imgDaLogo = imgDaLogo;
    this.imgObvNeedleRsr = imgObvNeedleRsr;
    this.imgObvRsr = imgObvRsr;
    this.layoutConditions = layoutConditions;
    this.layoutDaPhone = layoutDaPhone;
    this.layoutDroomAssist = layoutDroomAssist;
    this.layoutIndicatorRsr = layoutIndicatorRsr;
    this.layoutObvResultPrice = layoutObvResultPrice;
    this.realStateResult = realStateResult;
    this.scrollView = scrollView;
    this.selectorBadRsr = selectorBadRsr;
    this.selectorExcellentRsr = selectorExcellentRsr;
    this.selectorFairRsr = selectorFairRsr;
    this.selectorGoodRsr = selectorGoodRsr;
    this.selectorVerygoodRsr = selectorVerygoodRsr;
    this.tvBuyGermShieldPackage = tvBuyGermShieldPackage;
    this.tvCheckAnotherProperty = tvCheckAnotherProperty;
    this.tvObvRealEstateResult = tvObvRealEstateResult;
    this.tvObvResultPrice = tvObvResultPrice;
  }

  /**
   * Implemented by the subclass, which decides whether setting the model also marks anything
   * dirty.
   */
  public abstract void setViewModel(@Nullable RealEstateViewModel viewModel);

  @Nullable
  public RealEstateViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates with the default DataBindingComponent; attachToRoot true adds the inflated view to
   * root immediately.
   */
  @NonNull
  public static FragmentRealEstateRseultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated because the component is typed as Object; inflates
   * R.layout.fragment_real_estate_rseult and returns the binding for it.
   */
  @Deprecated
  @NonNull
  public static FragmentRealEstateRseultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRealEstateRseultBinding>inflateInternal(inflater, R.layout.fragment_real_estate_rseult, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attach, so layout parameters on the layout's root element are
   * not applied.
   */
  @NonNull
  public static FragmentRealEstateRseultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRealEstateRseultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRealEstateRseultBinding>inflateInternal(inflater, R.layout.fragment_real_estate_rseult, null, false, component);
  }

  /**
   * Binds a view already inflated from fragment_real_estate_rseult rather than inflating a new
   * one; the view should be that layout's root.
   */
  public static FragmentRealEstateRseultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRealEstateRseultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The superclass resolves the layout id and returns a general ViewDataBinding, cast here to
    // this type.
    return (FragmentRealEstateRseultBinding)bind(component, view, R.layout.fragment_real_estate_rseult);
  }
}

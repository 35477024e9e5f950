/*
 * Exposes the views of the fragment_jobs_rseult layout as typed final fields and offers static
 * entry points that either inflate that layout or wrap a view already inflated from it. Every
 * inflate and bind path ends in ViewDataBinding, which returns an instance of a concrete subclass.
 * That subclass fills the fields through the protected constructor and implements setViewModel,
 * while this class keeps the model in mViewModel for getViewModel.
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
import in.droom.online_obv_app.jobs.view_model.JobsViewModel;

public abstract class FragmentJobsRseultBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout btnDaPhone;

  /**
   * Holds the binding of an included layout rather than a plain View, so the included views and
   * their state are reached through it.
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

  /**
   * Binding of the second included layout; like didYouKnow it is a child binding, not a View.
   */
  @NonNull
  public final LayoutJobResultTopBinding jobResult;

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
   * Root view of the layout; the subclass takes it from slot 0 of its mapped views.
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
   * Written only by the subclass's setViewModel and read back by getViewModel; null until a model
   * is set.
   */
  @Bindable
  protected JobsViewModel mViewModel;

  /**
   * Parameters follow the field names in alphabetical order, and a subclass must pass views in
   * exactly this order. Two arguments of the same type, such as the four TextViews, can be swapped
   * with no compile or cast error and would then refer to the wrong views. _localFieldCount goes
   * to the superclass as the number of observable slots the subclass tracks.
   */
  protected FragmentJobsRseultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout btnDaPhone, LayoutDidYouKnowBinding didYouKnow, TextView disclaimer,
      ImageView footer, ImageView imgDaLogo, ImageView imgObvNeedleRsr, ImageView imgObvRsr,
      LayoutJobResultTopBinding jobResult, LinearLayout layoutConditions,
      LinearLayout layoutDaPhone, LinearLayout layoutDroomAssist, FrameLayout layoutIndicatorRsr,
      RelativeLayout layoutObvResultPrice, CustomScrollView scrollView,
      ConditionSelectorView selectorBadRsr, ConditionSelectorView selectorExcellentRsr,
      ConditionSelectorView selectorFairRsr, ConditionSelectorView selectorGoodRsr,
      ConditionSelectorView selectorVerygoodRsr, TextView tvBuyGermShieldPackage,
      TextView tvCheckAnotherProperty, TextView tvObvRealEstateResult, TextView tvObvResultPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDaPhone = btnDaPhone;
    this.didYouKnow = didYouKnow;
    this.disclaimer = disclaimer;
    this.footer = footer;
    this.imgDaLogo = imgDaLogo;
    this.imgObvNeedleRsr = imgObvNeedleRsr;
    this.imgObvRsr = imgObvRsr;
    this.jobResult = jobResult;
    this.layoutConditions = layoutConditions;
    this.layoutDaPhone = layoutDaPhone;
    this.layoutDroomAssist = layoutDroomAssist;
    this.layoutIndicatorRsr = layoutIndicatorRsr;
    this.layoutObvResultPrice = layoutObvResultPrice;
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
  public abstract void setViewModel(@Nullable JobsViewModel viewModel);

  @Nullable
  public JobsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default DataBindingComponent. Pass attachToRoot as false when the caller adds the
   * view itself, because true adds it to root at once.
   */
  @NonNull
  public static FragmentJobsRseultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated because it takes the component as a plain Object; inflates
   * R.layout.fragment_jobs_rseult and returns the binding for it.
   */
  @Deprecated
  @NonNull
  public static FragmentJobsRseultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentJobsRseultBinding>inflateInternal(inflater, R.layout.fragment_jobs_rseult, root, attachToRoot, component);
  }

  /**
   * With no parent the inflater cannot apply layout parameters from the layout's root element, and
   * the view is left unattached.
   */
  @NonNull
  public static FragmentJobsRseultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentJobsRseultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentJobsRseultBinding>inflateInternal(inflater, R.layout.fragment_jobs_rseult, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_jobs_rseult without inflating again; the view must
   * be the root of that layout.
   */
  public static FragmentJobsRseultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentJobsRseultBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass resolves the layout id and returns a general ViewDataBinding, which is cast
    // to this type here.
    return (FragmentJobsRseultBinding)bind(component, view, R.layout.fragment_jobs_rseult);
  }
}

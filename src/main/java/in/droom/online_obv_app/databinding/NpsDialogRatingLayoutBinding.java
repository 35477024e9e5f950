/*
 * Holds typed references to the views of the NPS rating step and the bindable NPSViewModel that
 * the container binding hands down. The views are eleven score TextViews rate0TV to rate10TV,
 * eight more TextViews, two guidelines, a RadioGroup, two radio buttons and three plain views.
 * Like the container, the inflate and bind overloads resolve through ViewDataBinding with
 * R.layout.nps_dialog_rating_layout, and the concrete subclass implements setViewModel.
 */
package in.droom.online_obv_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.nps.view_model.NPSViewModel;

public abstract class NpsDialogRatingLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Guideline leftGuideline;

  /**
   * Score fields are declared in name order, so rate10TV comes between rate0TV and rate1TV; code
   * that walks the scores must not rely on declaration order.
   */
  @NonNull
  public final TextView rate0TV;

  @NonNull
  public final TextView rate10TV;

  @NonNull
  public final TextView rate1TV;

  @NonNull
  public final TextView rate2TV;

  @NonNull
  public final TextView rate3TV;

  @NonNull
  public final TextView rate4TV;

  @NonNull
  public final TextView rate5TV;

  @NonNull
  public final TextView rate6TV;

  @NonNull
  public final TextView rate7TV;

  @NonNull
  public final TextView rate8TV;

  @NonNull
  public final TextView rate9TV;

  @NonNull
  public final AppCompatRadioButton rbDealer;

  @NonNull
  public final AppCompatRadioButton rbIndividual;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final RadioGroup userTypeRG;

  @NonNull
  public final View view;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  /**
   * Written only by the subclass's setViewModel; the container binding pushes its own model here
   * whenever its model changes or it is fully invalidated.
   */
  @Bindable
  protected NPSViewModel mViewModel;

  /**
   * Arguments are matched by position only, and nineteen of them are TextViews, so swapping two of
   * them in the subclass would still compile but bind the wrong views.
   */
  protected NpsDialogRatingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline leftGuideline, TextView rate0TV, TextView rate10TV, TextView rate1TV,
      TextView rate2TV, TextView rate3TV, TextView rate4TV, TextView rate5TV, TextView rate6TV,
      TextView rate7TV, TextView rate8TV, TextView rate9TV, AppCompatRadioButton rbDealer,
      AppCompatRadioButton rbIndividual, Guideline rightGuideline, TextView textView,
      TextView textView1, TextView textView2, TextView textView3, TextView textView4,
      TextView textView5, TextView textView6, TextView textView7, RadioGroup userTypeRG, View view,
      View view3, View view4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftGuideline = leftGuideline;
    this.rate0TV = rate0TV;
    this.rate10TV = rate10TV;
    this.rate1TV = rate1TV;
    this.rate2TV = rate2TV;
    this.rate3TV = rate3TV;
    this.rate4TV = rate4TV;
    this.rate5TV = rate5TV;
    this.rate6TV = rate6TV;
    this.rate7TV = rate7TV;
    this.rate8TV = rate8TV;
    this.rate9TV = rate9TV;
    this.rbDealer = rbDealer;
    this.rbIndividual = rbIndividual;
    this.rightGuideline = rightGuideline;
    this.textView = textView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.userTypeRG = userTypeRG;
    this.view = view;
    this.view3 = view3;
    this.view4 = view4;
  }

  /**
   * NpsDialogContainerBindingImpl.executeBindings calls this with the container's model, which may
   * be null.
   */
  public abstract void setViewModel(@Nullable NPSViewModel viewModel);

  @Nullable
  public NPSViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NpsDialogRatingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered with DataBindingUtil, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NpsDialogRatingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NpsDialogRatingLayoutBinding>inflateInternal(inflater, R.layout.nps_dialog_rating_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NpsDialogRatingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NpsDialogRatingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NpsDialogRatingLayoutBinding>inflateInternal(inflater, R.layout.nps_dialog_rating_layout, null, false, component);
  }

  /**
   * Wraps an existing view; the cast only holds if that view was inflated from
   * R.layout.nps_dialog_rating_layout.
   */
  public static NpsDialogRatingLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NpsDialogRatingLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (NpsDialogRatingLayoutBinding)bind(component, view, R.layout.nps_dialog_rating_layout);
  }
}

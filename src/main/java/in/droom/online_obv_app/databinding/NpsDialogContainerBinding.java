/*
 * Declares the typed view fields and child-binding fields of the NPS dialog container layout, plus
 * the bindable NPSViewModel, and leaves setViewModel to the concrete subclass. Every static
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.nps_dialog_container. The overloads without a component argument fill it in from
 * DataBindingUtil.getDefaultComponent().
 */
package in.droom.online_obv_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.nps.view_model.NPSViewModel;
import in.droom.online_obv_app.util.VerticalLabelView;

public abstract class NpsDialogContainerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView crossBTN;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final VerticalLabelView npsFeedbackBTN;

  /**
   * Binding of the included rating layout; the concrete subclass registers it and the other two
   * step bindings as contained bindings.
   */
  @NonNull
  public final NpsDialogRatingLayoutBinding npsRatingLayout;

  @NonNull
  public final NpsDialogSecondStepLayoutBinding npsSecondStep;

  @NonNull
  public final NpsDialogThankYouLayoutBinding npsThankyouLayout;

  /**
   * Read by getViewModel; in the shown code only the subclass's setViewModel writes it.
   */
  @Bindable
  protected NPSViewModel mViewModel;

  protected NpsDialogContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView crossBTN, LinearLayout linearLayout2, VerticalLabelView npsFeedbackBTN,
      NpsDialogRatingLayoutBinding npsRatingLayout, NpsDialogSecondStepLayoutBinding npsSecondStep,
      NpsDialogThankYouLayoutBinding npsThankyouLayout) {
    // _localFieldCount sizes the base class's table of observed fields; the subclass passes 4.
    super(_bindingComponent, _root, _localFieldCount);
    this.crossBTN = crossBTN;
    this.linearLayout2 = linearLayout2;
    this.npsFeedbackBTN = npsFeedbackBTN;
    this.npsRatingLayout = npsRatingLayout;
    this.npsSecondStep = npsSecondStep;
    this.npsThankyouLayout = npsThankyouLayout;
  }

  /**
   * The shown implementation stores the model, passes it to the three step bindings on the next
   * pass and schedules that pass.
   */
  public abstract void setViewModel(@Nullable NPSViewModel viewModel);

  @Nullable
  public NPSViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NpsDialogContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NpsDialogContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated view is added to root only when root is non-null and attachToRoot is true; with
    // a null root, attachToRoot has no effect.
    return ViewDataBinding.<NpsDialogContainerBinding>inflateInternal(inflater, R.layout.nps_dialog_container, root, attachToRoot, component);
  }

  @NonNull
  public static NpsDialogContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NpsDialogContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view is created unattached and without parent layout params.
    return ViewDataBinding.<NpsDialogContainerBinding>inflateInternal(inflater, R.layout.nps_dialog_container, null, false, component);
  }

  public static NpsDialogContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NpsDialogContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated instead of creating one; the cast assumes the view
    // came from R.layout.nps_dialog_container.
    return (NpsDialogContainerBinding)bind(component, view, R.layout.nps_dialog_container);
  }
}

/*
 * Declares the thank-you step of the NPS dialog as a binding base. It exposes the layout's image,
 * text and two guidelines as public fields and holds an NPSViewModel variable whose setter each
 * subclass supplies. Every static inflate and bind method ends in ViewDataBinding.inflateInternal
 * or bind with R.layout.nps_dialog_thank_you_layout. They use the default component unless a
 * deprecated overload passes one.
 */
package in.droom.online_obv_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.nps.view_model.NPSViewModel;

public abstract class NpsDialogThankYouLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView textView;

  @Bindable
  protected NPSViewModel mViewModel;

  /**
   * The subclass locates the views and passes them in; _localFieldCount tells the base class how
   * many observables it may track.
   */
  protected NpsDialogThankYouLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, Guideline leftGuideline, Guideline rightGuideline, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.textView = textView;
  }

  public abstract void setViewModel(@Nullable NPSViewModel viewModel);

  @Nullable
  public NPSViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NpsDialogThankYouLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NpsDialogThankYouLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NpsDialogThankYouLayoutBinding>inflateInternal(inflater, R.layout.nps_dialog_thank_you_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and leaves the result unattached, so no container layout params are
   * applied.
   */
  @NonNull
  public static NpsDialogThankYouLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NpsDialogThankYouLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NpsDialogThankYouLayoutBinding>inflateInternal(inflater, R.layout.nps_dialog_thank_you_layout, null, false, component);
  }

  /**
   * Works on a view already inflated from this layout; the cast assumes the view came from that
   * layout.
   */
  public static NpsDialogThankYouLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NpsDialogThankYouLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (NpsDialogThankYouLayoutBinding)bind(component, view, R.layout.nps_dialog_thank_you_layout);
  }
}

/*
 * Holds typed references to the six views of the adapter_home_block_item layout: the CardView at
 * its root, a time container with left and right time texts, a product image and a vehicle name
 * text. The inflate and bind overloads route through the data binding library with
 * R.layout.adapter_home_block_item. They fill in DataBindingUtil.getDefaultComponent() when no
 * component is passed. After inflating, callers reach each view through its public final field
 * instead of looking it up by id.
 */
package in.droom.online_obv_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.customviews.RubikBoldTextView;
import in.droom.online_obv_app.customviews.RubikRegularTextView;

public abstract class AdapterHomeBlockItemBinding extends ViewDataBinding {
  /**
   * The subclass fills this from bindings[0], the root of the layout, so it is the same view that
   * getRoot() returns.
   */
  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final ConstraintLayout containerTime;

  @NonNull
  public final AppCompatImageView ivProduct;

  @NonNull
  public final RubikBoldTextView tvLeftTime;

  @NonNull
  public final RubikBoldTextView tvRightTime;

  @NonNull
  public final RubikRegularTextView tvVehicleName;

  /**
   * Views arrive in parameter order, which differs from the order of slots in the subclass's
   * lookup table, so each argument must be cast from its own slot.
   */
  protected AdapterHomeBlockItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardRoot, ConstraintLayout containerTime, AppCompatImageView ivProduct,
      RubikBoldTextView tvLeftTime, RubikBoldTextView tvRightTime,
      RubikRegularTextView tvVehicleName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardRoot = cardRoot;
    this.containerTime = containerTime;
    this.ivProduct = ivProduct;
    this.tvLeftTime = tvLeftTime;
    this.tvRightTime = tvRightTime;
    this.tvVehicleName = tvVehicleName;
  }

  @NonNull
  public static AdapterHomeBlockItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the item view gets layout params from root but is left for the
    // caller to attach.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterHomeBlockItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterHomeBlockItemBinding>inflateInternal(inflater, R.layout.adapter_home_block_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterHomeBlockItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterHomeBlockItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, the root CardView's layout_ attributes are not resolved against one.
    return ViewDataBinding.<AdapterHomeBlockItemBinding>inflateInternal(inflater, R.layout.adapter_home_block_item, null, false, component);
  }

  public static AdapterHomeBlockItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterHomeBlockItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view already inflated from adapter_home_block_item; the cast relies on that layout
    // id.
    return (AdapterHomeBlockItemBinding)bind(component, view, R.layout.adapter_home_block_item);
  }
}

/*
 * Gives typed access to the two views of the adapter_home_block layout: a bold header text and a
 * RecyclerView for the block's items. Every inflate and bind overload ends in the data binding
 * library with R.layout.adapter_home_block. The overloads that take no component argument pass
 * DataBindingUtil.getDefaultComponent(). The concrete subclass looks the views up and hands them
 * in through the protected constructor.
 */
package in.droom.online_obv_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.customviews.RobotoBoldTextView;

public abstract class AdapterHomeBlockBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerHomeBlockItem;

  @NonNull
  public final RobotoBoldTextView tvHeaderTitle;

  /**
   * _localFieldCount is how many observable fields the concrete binding watches. The two views
   * come from the subclass's mapped bindings array, so the subclass must cast each one from its
   * matching slot.
   */
  protected AdapterHomeBlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerHomeBlockItem, RobotoBoldTextView tvHeaderTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerHomeBlockItem = recyclerHomeBlockItem;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @NonNull
  public static AdapterHomeBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root supplies layout params for the inflated view but the view is
    // not added to it, which leaves the caller, such as a RecyclerView, to attach it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterHomeBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterHomeBlockBinding>inflateInternal(inflater, R.layout.adapter_home_block, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterHomeBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterHomeBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the root view's layout_ attributes are not
    // resolved against any parent.
    return ViewDataBinding.<AdapterHomeBlockBinding>inflateInternal(inflater, R.layout.adapter_home_block, null, false, component);
  }

  public static AdapterHomeBlockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterHomeBlockBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view that was inflated from adapter_home_block, because the layout
    // id passed here selects the binding class.
    return (AdapterHomeBlockBinding)bind(component, view, R.layout.adapter_home_block);
  }
}

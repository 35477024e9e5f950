/*
 * Declares the binding for layout_check_obv, which exposes its two RubikMediumButton views as
 * final fields and offers static factories that either inflate the layout or wrap a root view that
 * already exists. The factories without a component argument fetch
 * DataBindingUtil.getDefaultComponent() and forward to their deprecated twins, which hand
 * R.layout.layout_check_obv to ViewDataBinding.
 */
package in.droom.online_obv_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.customviews.RubikMediumButton;

public abstract class LayoutCheckObvBinding extends ViewDataBinding {
  @NonNull
  public final RubikMediumButton btnNext;

  @NonNull
  public final RubikMediumButton btnReset;

  /**
   * The concrete subclass supplies buttons it has already located in the tree, and both fields are
   * final, so they cannot be reassigned later.
   */
  protected LayoutCheckObvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RubikMediumButton btnNext, RubikMediumButton btnReset) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.btnReset = btnReset;
  }

  @NonNull
  public static LayoutCheckObvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCheckObvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root; with false, root only supplies
    // layout parameters and the tree stays detached.
    return ViewDataBinding.<LayoutCheckObvBinding>inflateInternal(inflater, R.layout.layout_check_obv, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCheckObvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCheckObvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the caller must add getRoot() to a hierarchy, and the root's layout
    // attributes have no parent to be resolved against.
    return ViewDataBinding.<LayoutCheckObvBinding>inflateInternal(inflater, R.layout.layout_check_obv, null, false, component);
  }

  public static LayoutCheckObvBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCheckObvBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of layout_check_obv, so that ViewDataBinding
    // returns the binding registered for that layout.
    return (LayoutCheckObvBinding)bind(component, view, R.layout.layout_check_obv);
  }
}

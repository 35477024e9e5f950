/*
 * Declares the binding for layout_did_you_know, which exposes an ImageView, the RelativeLayout
 * root, a LinearLayout and a ViewPager as final fields. Its static inflate overloads build the
 * layout from R.layout.layout_did_you_know, and bind wraps a root view that already exists. The
 * overloads without a component fetch DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated ones, which call into ViewDataBinding.
 */
package in.droom.online_obv_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import in.droom.online_obv_app.R;

public abstract class LayoutDidYouKnowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgDidYouKnow;

  /**
   * In LayoutDidYouKnowBindingImpl this field receives slot 0, the root of the inflated tree, so
   * it is the same view that getRoot() returns.
   */
  @NonNull
  public final RelativeLayout layoutPager;

  @NonNull
  public final LinearLayout layoutPagerDots;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameters are ordered alphabetically by field name, which differs from the slot numbers the
   * concrete subclass reads them from.
   */
  protected LayoutDidYouKnowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgDidYouKnow, RelativeLayout layoutPager, LinearLayout layoutPagerDots,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgDidYouKnow = imgDidYouKnow;
    this.layoutPager = layoutPager;
    this.layoutPagerDots = layoutPagerDots;
    this.viewPager = viewPager;
  }

  @NonNull
  public static LayoutDidYouKnowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDidYouKnowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new tree to root; false keeps it detached and uses root only to
    // build its layout parameters.
    return ViewDataBinding.<LayoutDidYouKnowBinding>inflateInternal(inflater, R.layout.layout_did_you_know, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDidYouKnowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDidYouKnowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent with attach false leaves the tree unattached, and the caller must
    // place getRoot() in a hierarchy itself.
    return ViewDataBinding.<LayoutDidYouKnowBinding>inflateInternal(inflater, R.layout.layout_did_you_know, null, false, component);
  }

  public static LayoutDidYouKnowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDidYouKnowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view being the root of layout_did_you_know, so that ViewDataBinding
    // builds this binding type for it.
    return (LayoutDidYouKnowBinding)bind(component, view, R.layout.layout_did_you_know);
  }
}

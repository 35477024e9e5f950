/*
 * Exposes the three views of adapter_similar_searches: the CardView at the layout root, a product
 * image and a vehicle name text. It has the same shape as the home block item binding, minus the
 * time row. Each inflate and bind overload resolves to the data binding library with
 * R.layout.adapter_similar_searches. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
 */
package in.droom.online_obv_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.customviews.RubikRegularTextView;

public abstract class AdapterSimilarSearchesBinding extends ViewDataBinding {
  /**
   * The subclass fills this from bindings[0], so it is the layout root and the same view as
   * getRoot().
   */
  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final AppCompatImageView ivProduct;

  @NonNull
  public final RubikRegularTextView tvVehicleName;

  /**
   * The subclass passes the views in this order: root card, image, then name text.
   */
  protected AdapterSimilarSearchesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardRoot, AppCompatImageView ivProduct,
      RubikRegularTextView tvVehicleName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardRoot = cardRoot;
    this.ivProduct = ivProduct;
    this.tvVehicleName = tvVehicleName;
  }

  @NonNull
  public static AdapterSimilarSearchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the view is sized by root's layout params but not added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterSimilarSearchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterSimilarSearchesBinding>inflateInternal(inflater, R.layout.adapter_similar_searches, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterSimilarSearchesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterSimilarSearchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root card's layout_ attributes are not applied to any parent.
    return ViewDataBinding.<AdapterSimilarSearchesBinding>inflateInternal(inflater, R.layout.adapter_similar_searches, null, false, component);
  }

  public static AdapterSimilarSearchesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterSimilarSearchesBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only for a view inflated from adapter_similar_searches, since the layout id decides
    // which binding the cast receives.
    return (AdapterSimilarSearchesBinding)bind(component, view, R.layout.adapter_similar_searches);
  }
}

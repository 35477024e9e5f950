/*
 * Declares the binding for layout_purpose_party, which exposes two RelativeLayout views, two
 * AppCompatRadioButton views and a RadioGroup as final fields. Callers either inflate the layout
 * through the static inflate overloads or wrap a root that already exists with bind. The overloads
 * without a component supply DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * ones, which give R.layout.layout_purpose_party to ViewDataBinding.
 */
package in.droom.online_obv_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.droom.online_obv_app.R;

public abstract class LayoutPurposePartyBinding extends ViewDataBinding {
  /**
   * Typed RelativeLayout, so only View and ViewGroup methods are reachable through this field, not
   * Button ones.
   */
  @NonNull
  public final RelativeLayout btnBuy;

  @NonNull
  public final RelativeLayout btnSell;

  @NonNull
  public final AppCompatRadioButton rbDealer;

  @NonNull
  public final AppCompatRadioButton rbIndividual;

  /**
   * Holds the group's checked state; the radio buttons are exposed separately as rbDealer and
   * rbIndividual.
   */
  @NonNull
  public final RadioGroup rgParty;

  /**
   * Parameters are ordered alphabetically by field name; the concrete subclass maps each one to
   * its own slot.
   */
  protected LayoutPurposePartyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout btnBuy, RelativeLayout btnSell, AppCompatRadioButton rbDealer,
      AppCompatRadioButton rbIndividual, RadioGroup rgParty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBuy = btnBuy;
    this.btnSell = btnSell;
    this.rbDealer = rbDealer;
    this.rbIndividual = rbIndividual;
    this.rgParty = rgParty;
  }

  @NonNull
  public static LayoutPurposePartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPurposePartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new tree to root; false keeps it detached and uses root only for
    // layout parameters.
    return ViewDataBinding.<LayoutPurposePartyBinding>inflateInternal(inflater, R.layout.layout_purpose_party, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPurposePartyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPurposePartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the tree stays detached, and the root's layout attributes cannot be
    // resolved until the caller attaches it.
    return ViewDataBinding.<LayoutPurposePartyBinding>inflateInternal(inflater, R.layout.layout_purpose_party, null, false, component);
  }

  public static LayoutPurposePartyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPurposePartyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for the root view of layout_purpose_party.
    return (LayoutPurposePartyBinding)bind(component, view, R.layout.layout_purpose_party);
  }
}

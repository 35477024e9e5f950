/*
 * Declares a typed field for each view of the fragment_home_real_state screen and holds a bindable
 * RealEstateViewModel. The fields cover six LabelledSpinner filters for property search, an
 * EditText, six progress bars, one barrier, a guideline, the main ConstraintLayout, a scroll
 * container and a header text. Two included layouts appear as nested binding objects. The subclass
 * supplies every view reference through the protected constructor and implements setViewModel. The
 * inflate and bind overloads resolve R.layout.fragment_home_real_state through the data binding
 * library, adding DataBindingUtil.getDefaultComponent() when no component is passed.
 */
package in.droom.online_obv_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.customviews.CustomScrollView;
import in.droom.online_obv_app.customviews.LabelledSpinner;
import in.droom.online_obv_app.customviews.RubikMediumTextView;
import in.droom.online_obv_app.real_estate.view_model.RealEstateViewModel;

public abstract class FragmentHomeRealStateBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  /**
   * This is the screen's one free-text input; its value is read from the field directly, since
   * nothing here binds it.
   */
  @NonNull
  public final EditText editText;

  /**
   * This is a nested binding for an included layout, so the included views are reached through
   * include rather than from this class.
   */
  @NonNull
  public final LayoutCheckObvBinding include;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final Guideline middleGuideline;

  /**
   * parentLayout is the custom scrolling view, and mainLayout is the separate ConstraintLayout
   * field.
   */
  @NonNull
  public final CustomScrollView parentLayout;

  /**
   * Progress bars 3 to 8 keep their numeric names; this class does not pair any of them with a
   * spinner.
   */
  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final ProgressBar progressBar4;

  @NonNull
  public final ProgressBar progressBar5;

  @NonNull
  public final ProgressBar progressBar6;

  @NonNull
  public final ProgressBar progressBar7;

  @NonNull
  public final ProgressBar progressBar8;

  /**
   * Nested binding for the included purpose layout, the same included type that the jobs screen
   * uses.
   */
  @NonNull
  public final LayoutPurposePartyBinding purposeLayout;

  /**
   * The six spinner fields hold the property filters: age of property, category, city, furnishing
   * type, location area and property type.
   */
  @NonNull
  public final LabelledSpinner spinnerAgeOfProperty;

  @NonNull
  public final LabelledSpinner spinnerCategory;

  @NonNull
  public final LabelledSpinner spinnerCity;

  @NonNull
  public final LabelledSpinner spinnerFurnishingType;

  @NonNull
  public final LabelledSpinner spinnerLocationArea;

  @NonNull
  public final LabelledSpinner spinnerPropertyType;

  @NonNull
  public final RubikMediumTextView tvParentHeader;

  @Bindable
  protected RealEstateViewModel mViewModel;

  /**
   * The subclass must pass the views in exactly this parameter order, so a change to the layout's
   * views shifts every later argument.
   */
  protected FragmentHomeRealStateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Barrier barrier, EditText editText, LayoutCheckObvBinding include,
      ConstraintLayout mainLayout, Guideline middleGuideline, CustomScrollView parentLayout,
      ProgressBar progressBar3, ProgressBar progressBar4, ProgressBar progressBar5,
      ProgressBar progressBar6, ProgressBar progressBar7, ProgressBar progressBar8,
      LayoutPurposePartyBinding purposeLayout, LabelledSpinner spinnerAgeOfProperty,
      LabelledSpinner spinnerCategory, LabelledSpinner spinnerCity,
      LabelledSpinner spinnerFurnishingType, LabelledSpinner spinnerLocationArea,
      LabelledSpinner spinnerPropertyType, RubikMediumTextView tvParentHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.editText = editText;
    this.include = include;
    this.mainLayout = mainLayout;
    this.middleGuideline = middleGuideline;
    this.parentLayout = parentLayout;
    this.progressBar3 = progressBar3;
    this.progressBar4 = progressBar4;
    this.progressBar5 = progressBar5;
    this.progressBar6 = progressBar6;
    this.progressBar7 = progressBar7;
    this.progressBar8 = progressBar8;
    this.purposeLayout = purposeLayout;
    this.spinnerAgeOfProperty = spinnerAgeOfProperty;
    this.spinnerCategory = spinnerCategory;
    this.spinnerCity = spinnerCity;
    this.spinnerFurnishingType = spinnerFurnishingType;
    this.spinnerLocationArea = spinnerLocationArea;
    this.spinnerPropertyType = spinnerPropertyType;
    this.tvParentHeader = tvParentHeader;
  }

  /**
   * Null is accepted, per the annotation; how the views react to a new or cleared model lives in
   * the subclass.
   */
  public abstract void setViewModel(@Nullable RealEstateViewModel viewModel);

  @Nullable
  public RealEstateViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHomeRealStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the returned view takes params from root but stays detached until
    // the caller adds it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeRealStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the optional component through with this screen's layout id, and the library creates
    // the concrete binding.
    return ViewDataBinding.<FragmentHomeRealStateBinding>inflateInternal(inflater, R.layout.fragment_home_real_state, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeRealStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeRealStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the root's layout_ attributes are not resolved against one.
    return ViewDataBinding.<FragmentHomeRealStateBinding>inflateInternal(inflater, R.layout.fragment_home_real_state, null, false, component);
  }

  public static FragmentHomeRealStateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeRealStateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from fragment_home_real_state.
    return (FragmentHomeRealStateBinding)bind(component, view, R.layout.fragment_home_real_state);
  }
}

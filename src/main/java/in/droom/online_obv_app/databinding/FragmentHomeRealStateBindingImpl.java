/*
 * Keeps a real-estate form on screen in step with a RealEstateViewModel in both directions: a size
 * EditText, six LabelledSpinner pickers with one ProgressBar each, and two included child
 * bindings. Observers held in slots 0 to 14 set the matching bit of mDirtyFlags when a view-model
 * field changes, setViewModel sets bit 15 and invalidateAll sets bit 16. executeBindings takes and
 * clears those bits under the object's lock, reads only the fields whose sections are dirty, and
 * then pushes text, spinner selections, option lists and loader visibility into the views before
 * running both child bindings. In the other direction, seven InverseBindingListener fields copy
 * what the user types or picks back into the view model; they are attached to the views only on a
 * full rebind.
 */
package in.droom.online_obv_app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.real_estate.view_model.RealEstateViewModel;
import in.droom.online_obv_app.util.BindingAdaptorsKt;

/**
 * The views live in superclass fields filled by the private constructor, and the single bindable
 * variable, viewModel, is kept in mViewModel. This class adds the dirty-bit bookkeeping, the seven
 * inverse listeners and the logic that turns view-model values into view state.
 */
public class FragmentHomeRealStateBindingImpl extends FragmentHomeRealStateBinding  {

    /**
     * Tells mapBindings where the two included layouts sit: inside the view at binding index 1,
     * layout_purpose_party fills slot 15 and layout_check_obv fills slot 16. The size 20 matches
     * the slot count that the public constructor passes to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that are found by resource id and carry no binding expression: the guideline, the
     * header text and the barrier land in slots 17, 18 and 19, and the constructor hands them on
     * to the superclass.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        // Index 1 is the parentLayout ConstraintLayout, so both included roots are children of it;
        // the three arrays stay index-aligned, pairing name i with slot i and layout i.
        sIncludes.setIncludes(1, 
            new String[] {"layout_purpose_party", "layout_check_obv"},
            new int[] {15, 16},
            new int[] {R.layout.layout_purpose_party, R.layout.layout_check_obv});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.middleGuideline, 17);
        sViewsWithIds.put(R.id.tv_parent_header, 18);
        sViewsWithIds.put(R.id.barrier, 19);
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener editTextandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the EditText text changes, once setTextWatcher in the first full pass has
        // attached this listener. It reads the current text and stores it in
        // viewModel.realEstateSize; if mViewModel or its realEstateSize field is null, the typed
        // text is dropped and nothing else changes.
        @Override
        public void onChange() {
            // Inverse of viewModel.realEstateSize
            //         is viewModel.realEstateSize.set((String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
            // localize variables for thread safety
            // viewModel
            RealEstateViewModel viewModel = mViewModel;
            // viewModel.realEstateSize != null
            boolean viewModelRealEstateSizeJavaLangObjectNull = false;
            // viewModel.realEstateSize
            androidx.databinding.ObservableField<java.lang.String> viewModelRealEstateSize = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // mViewModel stays null until setViewModel runs, so text typed before a view model is
            // set is ignored rather than throwing.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRealEstateSize = viewModel.getRealEstateSize();

                viewModelRealEstateSizeJavaLangObjectNull = (viewModelRealEstateSize) != (null);
                if (viewModelRealEstateSizeJavaLangObjectNull) {




                    // When the new text differs from the stored one, the ObservableField notifies
                    // its observers, among them slot 6 of this binding, so bit 0x40 is set and the
                    // next pass writes the text back to the EditText.
                    viewModelRealEstateSize.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Runs when the age-of-property spinner reports a change through the hook that
     * changeSelectedIndexSpinner installs. The int that changeSelectedValueToSpinner returns for
     * that spinner is boxed and stored in realEstatePropertyAgeIndex.
     */
    private InverseBindingListener spinnerAgeOfPropertyselectedIndexToSpinnerAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.realEstatePropertyAgeIndex.value
            //         is viewModel.realEstatePropertyAgeIndex.setValue((int) callbackArg_0)
            int callbackArg_0 = BindingAdaptorsKt.changeSelectedValueToSpinner(spinnerAgeOfProperty);
            // localize variables for thread safety
            // viewModel.realEstatePropertyAgeIndex
            androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelRealEstatePropertyAgeIndex = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.realEstatePropertyAgeIndex != null
            boolean viewModelRealEstatePropertyAgeIndexJavaLangObjectNull = false;
            // viewModel
            in.droom.online_obv_app.real_estate.view_model.RealEstateViewModel viewModel = mViewModel;



            // Two guards: a view model that is not set yet, or an index LiveData that is null; in
            // either case the spinner's value is not recorded anywhere.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRealEstatePropertyAgeIndex = viewModel.getRealEstatePropertyAgeIndex();

                viewModelRealEstatePropertyAgeIndexJavaLangObjectNull = (viewModelRealEstatePropertyAgeIndex) != (null);
                if (viewModelRealEstatePropertyAgeIndexJavaLangObjectNull) {




                    // setValue is the main-thread LiveData setter and dispatches to active
                    // observers, including slot 5 of this binding, which then marks bit 0x20 and
                    // refreshes this spinner's selection on the next pass.
                    viewModelRealEstatePropertyAgeIndex.setValue(((int) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern for the category spinner: its int from changeSelectedValueToSpinner goes into
     * realEstateCategoryIndex, which this binding observes in slot 7 (bit 0x80).
     */
    private InverseBindingListener spinnerCategoryselectedIndexToSpinnerAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.realEstateCategoryIndex.value
            //         is viewModel.realEstateCategoryIndex.setValue((int) callbackArg_0)
            int callbackArg_0 = BindingAdaptorsKt.changeSelectedValueToSpinner(spinnerCategory);
            // localize variables for thread safety
            // viewModel
            in.droom.online_obv_app.real_estate.view_model.RealEstateViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.realEstateCategoryIndex
            androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelRealEstateCategoryIndex = null;
            // viewModel.realEstateCategoryIndex != null
            boolean viewModelRealEstateCategoryIndexJavaLangObjectNull = false;



            // With no view model, or a null realEstateCategoryIndex, the selection change is lost;
            // nothing queues it for later.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRealEstateCategoryIndex = viewModel.getRealEstateCategoryIndex();

                viewModelRealEstateCategoryIndexJavaLangObjectNull = (viewModelRealEstateCategoryIndex) != (null);
                if (viewModelRealEstateCategoryIndexJavaLangObjectNull) {




                    viewModelRealEstateCategoryIndex.setValue(((int) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * City spinner counterpart: the value goes into realEstateCityIndex, observed in slot 13, so a
     * stored change marks bit 0x2000.
     */
    private InverseBindingListener spinnerCityselectedIndexToSpinnerAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.realEstateCityIndex.value
            //         is viewModel.realEstateCityIndex.setValue((int) callbackArg_0)
            int callbackArg_0 = BindingAdaptorsKt.changeSelectedValueToSpinner(spinnerCity);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.realEstateCityIndex != null
            boolean viewModelRealEstateCityIndexJavaLangObjectNull = false;
            // viewModel.realEstateCityIndex
            androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelRealEstateCityIndex = null;
            // viewModel
            in.droom.online_obv_app.real_estate.view_model.RealEstateViewModel viewModel = mViewModel;



            // Both checks must pass before setValue is reached; a null view model or a null city
            // LiveData silently skips the write.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRealEstateCityIndex = viewModel.getRealEstateCityIndex();

                viewModelRealEstateCityIndexJavaLangObjectNull = (viewModelRealEstateCityIndex) != (null);
                if (viewModelRealEstateCityIndexJavaLangObjectNull) {




                    viewModelRealEstateCityIndex.setValue(((int) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Furnishing-type spinner counterpart: the value goes into realEstateFurnishingTypeIndex,
     * observed in slot 10 (bit 0x400).
     */
    private InverseBindingListener spinnerFurnishingTypeselectedIndexToSpinnerAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.realEstateFurnishingTypeIndex.value
            //         is viewModel.realEstateFurnishingTypeIndex.setValue((int) callbackArg_0)
            int callbackArg_0 = BindingAdaptorsKt.changeSelectedValueToSpinner(spinnerFurnishingType);
            // localize variables for thread safety
            // viewModel.realEstateFurnishingTypeIndex != null
            boolean viewModelRealEstateFurnishingTypeIndexJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.realEstateFurnishingTypeIndex
            androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelRealEstateFurnishingTypeIndex = null;
            // viewModel
            in.droom.online_obv_app.real_estate.view_model.RealEstateViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRealEstateFurnishingTypeIndex = viewModel.getRealEstateFurnishingTypeIndex();

                viewModelRealEstateFurnishingTypeIndexJavaLangObjectNull = (viewModelRealEstateFurnishingTypeIndex) != (null);
                if (viewModelRealEstateFurnishingTypeIndexJavaLangObjectNull) {




                    viewModelRealEstateFurnishingTypeIndex.setValue(((int) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Location-area spinner counterpart: the value goes into realEstateAreaIndex, observed in slot
     * 2 (bit 0x4), which in turn drives spinnerLocationArea through mask 0x18004.
     */
    private InverseBindingListener spinnerLocationAreaselectedIndexToSpinnerAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.realEstateAreaIndex.value
            //         is viewModel.realEstateAreaIndex.setValue((int) callbackArg_0)
            int callbackArg_0 = BindingAdaptorsKt.changeSelectedValueToSpinner(spinnerLocationArea);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            in.droom.online_obv_app.real_estate.view_model.RealEstateViewModel viewModel = mViewModel;
            // viewModel.realEstateAreaIndex != null
            boolean viewModelRealEstateAreaIndexJavaLangObjectNull = false;
            // viewModel.realEstateAreaIndex
            androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelRealEstateAreaIndex = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRealEstateAreaIndex = viewModel.getRealEstateAreaIndex();

                viewModelRealEstateAreaIndexJavaLangObjectNull = (viewModelRealEstateAreaIndex) != (null);
                if (viewModelRealEstateAreaIndexJavaLangObjectNull) {




                    viewModelRealEstateAreaIndex.setValue(((int) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Property-type spinner counterpart: the value goes into realEstatePropertyTypeIndex, observed
     * in slot 4 (bit 0x10).
     */
    private InverseBindingListener spinnerPropertyTypeselectedIndexToSpinnerAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.realEstatePropertyTypeIndex.value
            //         is viewModel.realEstatePropertyTypeIndex.setValue((int) callbackArg_0)
            int callbackArg_0 = BindingAdaptorsKt.changeSelectedValueToSpinner(spinnerPropertyType);
            // localize variables for thread safety
            // viewModel
            in.droom.online_obv_app.real_estate.view_model.RealEstateViewModel viewModel = mViewModel;
            // viewModel.realEstatePropertyTypeIndex != null
            boolean viewModelRealEstatePropertyTypeIndexJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.realEstatePropertyTypeIndex
            androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelRealEstatePropertyTypeIndex = null;



            // As in the other listeners, mViewModel is read once into a local, so both null checks
            // and the write use the same object.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRealEstatePropertyTypeIndex = viewModel.getRealEstatePropertyTypeIndex();

                viewModelRealEstatePropertyTypeIndexJavaLangObjectNull = (viewModelRealEstatePropertyTypeIndex) != (null);
                if (viewModelRealEstatePropertyTypeIndexJavaLangObjectNull) {




                    viewModelRealEstatePropertyTypeIndex.setValue(((int) (callbackArg_0)));
                }
            }
        }
    };
    // Bit set of pending binding updates, see the flag mapping at the end of the class.
    private long mDirtyFlags = -1;

    /**
     * Public entry for an inflated root: mapBindings walks the view tree and returns a 20-element
     * array with the bound views at indexes 0 to 14, the two included bindings at 15 and 16 and
     * the id-only views at 17 to 19.
     */
    public FragmentHomeRealStateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentHomeRealStateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 15 is the number of observer slots, 0 to 14, that updateRegistration and
        // updateLiveDataRegistration may use, and it must agree with the cases in onFieldChange.
        // Each array entry is cast to the type its superclass field expects, so if the layout puts
        // a different view type at an index, a ClassCastException is thrown here.
        super(bindingComponent, root, 15
            , (androidx.constraintlayout.widget.Barrier) bindings[19]
            , (android.widget.EditText) bindings[14]
            , (in.droom.online_obv_app.databinding.LayoutCheckObvBinding) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (in.droom.online_obv_app.customviews.CustomScrollView) bindings[0]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.ProgressBar) bindings[13]
            , (in.droom.online_obv_app.databinding.LayoutPurposePartyBinding) bindings[15]
            , (in.droom.online_obv_app.customviews.LabelledSpinner) bindings[10]
            , (in.droom.online_obv_app.customviews.LabelledSpinner) bindings[2]
            , (in.droom.online_obv_app.customviews.LabelledSpinner) bindings[6]
            , (in.droom.online_obv_app.customviews.LabelledSpinner) bindings[12]
            , (in.droom.online_obv_app.customviews.LabelledSpinner) bindings[8]
            , (in.droom.online_obv_app.customviews.LabelledSpinner) bindings[4]
            , (in.droom.online_obv_app.customviews.RubikMediumTextView) bindings[18]
            );
        // After mapBindings has located each bound view, its tag is reset to null.
        this.editText.setTag(null);
        // Links the layout_check_obv binding as a child of this one; its own bindings are then run
        // from executeBindingsOn at the end of every executeBindings.
        setContainedBinding(this.include);
        this.mainLayout.setTag(null);
        this.parentLayout.setTag(null);
        this.progressBar3.setTag(null);
        this.progressBar4.setTag(null);
        this.progressBar5.setTag(null);
        this.progressBar6.setTag(null);
        this.progressBar7.setTag(null);
        this.progressBar8.setTag(null);
        // Same link for the layout_purpose_party binding held in purposeLayout.
        setContainedBinding(this.purposeLayout);
        this.spinnerAgeOfProperty.setTag(null);
        this.spinnerCategory.setTag(null);
        this.spinnerCity.setTag(null);
        this.spinnerFurnishingType.setTag(null);
        this.spinnerLocationArea.setTag(null);
        this.spinnerPropertyType.setTag(null);
        // Associates this binding object with its root view.
        setRootTag(root);
        // Queues the first full pass; until executeBindings has run, neither the text watcher nor
        // any spinner listener is attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: bit 0x10000 is part of every section mask in
                // executeBindings, so on its own it makes every section run. It also replaces the
                // all-ones starting value of mDirtyFlags, so the first pass sees exactly 0x10000.
                mDirtyFlags = 0x10000L;
        }
        // The children get a full rebind too, which they perform when executeBindings reaches
        // executeBindingsOn.
        purposeLayout.invalidateAll();
        include.invalidateAll();
        // Schedules executeBindings instead of running it in this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True when this binding or either child has changes not yet applied. The lock only covers
        // the read of mDirtyFlags; the children are asked afterwards through their own methods.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (purposeLayout.hasPendingBindings()) {
            return true;
        }
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 1 is routed to setViewModel; the cast is unchecked until it runs, so an
        // object of another type throws ClassCastException, while null is accepted. Any other id
        // leaves all state untouched and returns false so the caller can tell it was not handled.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((in.droom.online_obv_app.real_estate.view_model.RealEstateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable in.droom.online_obv_app.real_estate.view_model.RealEstateViewModel ViewModel) {
        // Stores the view model and sets bit 0x8000, which is in every section mask, so the next
        // pass re-reads every field from the new object and points each observer slot at the new
        // fields. Null is allowed: that pass hands null to every slot, writes null text, hides all
        // six progress bars and skips the option lists.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        // Notifies listeners on this binding that the variable with id 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed down to both children as well. The LiveData slots 2, 4, 5, 7, 10 and
        // 13 only observe while a lifecycle owner is set, so without one, spinner-index changes
        // made in the view model do not mark their bits.
        super.setLifecycleOwner(lifecycleOwner);
        purposeLayout.setLifecycleOwner(lifecycleOwner);
        include.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n sets bit 1<<n: for example slot 13, the city index, sets 0x2000, and slot 6, the
        // size text, sets 0x40. Slots 9 and 11 belong to the include and purposeLayout child
        // bindings. Each cast matches the type that executeBindings registers in that slot; an
        // unknown slot returns false, meaning nothing was marked dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRealEstatePropertyAgeLoader((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelRealEstatePropertyTypeLoader((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelRealEstateAreaIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelRealEstateCityLoader((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelRealEstatePropertyTypeIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelRealEstatePropertyAgeIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelRealEstateSize((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelRealEstateCategoryIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelRealEstateAreaLoader((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeInclude((in.droom.online_obv_app.databinding.LayoutCheckObvBinding) object, fieldId);
            case 10 :
                return onChangeViewModelRealEstateFurnishingTypeIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 11 :
                return onChangePurposeLayout((in.droom.online_obv_app.databinding.LayoutPurposePartyBinding) object, fieldId);
            case 12 :
                return onChangeViewModelRealEstateCategoryLoader((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onChangeViewModelRealEstateCityIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 14 :
                return onChangeViewModelRealEstateFurnishingTypeLoader((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler marks its bit only for fieldId 0; any other fieldId returns false and leaves
     * mDirtyFlags alone. The lock pairs with the snapshot-and-clear at the top of executeBindings,
     * so a bit set while a pass is running is kept for the next pass and not lost.
     */
    private boolean onChangeViewModelRealEstatePropertyAgeLoader(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelRealEstatePropertyAgeLoader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Property-type loader in slot 1, bit 0x2; the matching section sets the visibility of
     * progressBar4.
     */
    private boolean onChangeViewModelRealEstatePropertyTypeLoader(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelRealEstatePropertyTypeLoader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Area index LiveData in slot 2, bit 0x4; through mask 0x18004 it re-hands the LiveData to
     * spinnerLocationArea.
     */
    private boolean onChangeViewModelRealEstateAreaIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelRealEstateAreaIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * City loader in slot 3, bit 0x8; it drives progressBar5 through mask 0x18008.
     */
    private boolean onChangeViewModelRealEstateCityLoader(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelRealEstateCityLoader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Property-type index in slot 4, bit 0x10; it drives spinnerPropertyType through mask 0x18010.
     */
    private boolean onChangeViewModelRealEstatePropertyTypeIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelRealEstatePropertyTypeIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Property-age index in slot 5, bit 0x20; it drives spinnerAgeOfProperty through mask 0x18020.
     */
    private boolean onChangeViewModelRealEstatePropertyAgeIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelRealEstatePropertyAgeIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Size text in slot 6, bit 0x40; it is the only bit besides 0x8000 and 0x10000 that rewrites
     * the EditText.
     */
    private boolean onChangeViewModelRealEstateSize(androidx.databinding.ObservableField<java.lang.String> ViewModelRealEstateSize, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Category index in slot 7, bit 0x80; it drives spinnerCategory through mask 0x18080.
     */
    private boolean onChangeViewModelRealEstateCategoryIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelRealEstateCategoryIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Area loader in slot 8, bit 0x100; it drives progressBar6 through mask 0x18100.
     */
    private boolean onChangeViewModelRealEstateAreaLoader(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelRealEstateAreaLoader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 comes from the include child. The read block's outer mask 0x1f5ff has bits 9 and
     * 11 clear, and no view mask contains them, so a child-only change skips every view-model read
     * and is handled only by executeBindingsOn.
     */
    private boolean onChangeInclude(in.droom.online_obv_app.databinding.LayoutCheckObvBinding Include, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Furnishing-type index in slot 10, bit 0x400; it drives spinnerFurnishingType through mask
     * 0x18400.
     */
    private boolean onChangeViewModelRealEstateFurnishingTypeIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelRealEstateFurnishingTypeIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 from the purposeLayout child behaves like 0x200: it makes the binding pending but
     * touches none of this class's own views.
     */
    private boolean onChangePurposeLayout(in.droom.online_obv_app.databinding.LayoutPurposePartyBinding PurposeLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Category loader in slot 12, bit 0x1000; it drives progressBar3 through mask 0x19000.
     */
    private boolean onChangeViewModelRealEstateCategoryLoader(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelRealEstateCategoryLoader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * City index in slot 13, bit 0x2000; it drives spinnerCity through mask 0x1a000.
     */
    private boolean onChangeViewModelRealEstateCityIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelRealEstateCityIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Furnishing-type loader in slot 14, bit 0x4000; it drives progressBar8 through mask 0x1c000.
     */
    private boolean onChangeViewModelRealEstateFurnishingTypeLoader(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelRealEstateFurnishingTypeLoader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The work runs on a local copy of the bits, taken and zeroed under the lock, so changes
        // that arrive during the pass set fresh bits in mDirtyFlags for the next pass. Values are
        // read into locals first, then written to views, then the two children are run.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelRealEstateAreaLoaderViewModelBooleanShowViewGONE = 0;
        int viewModelRealEstatePropertyAgeLoaderViewModelBooleanShowViewGONE = 0;
        int viewModelRealEstateCategoryLoaderViewModelBooleanShowViewGONE = 0;
        int viewModelRealEstatePropertyTypeLoaderViewModelBooleanShowViewGONE = 0;
        int viewModelRealEstateCityLoaderViewModelBooleanShowViewGONE = 0;
        int viewModelRealEstateFurnishingTypeLoaderViewModelBooleanShowViewGONE = 0;
        java.lang.Integer viewModelRealEstateCityIndexValue = null;
        java.lang.String viewModelRealEstateSizeGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelRealEstateAreaLoader = null;
        java.lang.Integer viewModelRealEstateFurnishingTypeIndexValue = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelRealEstateSize = null;
        java.lang.Boolean viewModelRealEstatePropertyAgeLoaderViewModelBooleanShow = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelRealEstatePropertyTypeLoader = null;
        java.lang.Boolean viewModelRealEstateCategoryLoaderViewModelBooleanShow = null;
        java.lang.Boolean viewModelRealEstateAreaLoaderViewModelBooleanShow = null;
        java.lang.Integer viewModelRealEstatePropertyTypeIndexValue = null;
        java.lang.Boolean viewModelRealEstatePropertyTypeLoaderViewModelBooleanShow = null;
        // Read once, so the whole pass works against one view model even if setViewModel is called
        // meanwhile.
        in.droom.online_obv_app.real_estate.view_model.RealEstateViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelRealEstateFurnishingTypeLoaderViewModelBooleanShow = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelRealEstatePropertyAgeIndex = null;
        java.lang.Integer viewModelRealEstateCategoryIndexValue = null;
        java.lang.Integer viewModelRealEstatePropertyAgeIndexValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelRealEstateCityIndex = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelRealEstateCityLoader = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelRealEstateAreaIndex = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelRealEstateCategoryIndex = null;
        java.lang.Boolean viewModelRealEstateCityLoaderViewModelBooleanShow = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelRealEstatePropertyTypeIndex = null;
        java.lang.Integer viewModelRealEstateAreaIndexValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelRealEstateFurnishingTypeIndex = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelRealEstatePropertyAgeLoader = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelRealEstateFurnishingTypeLoader = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelRealEstateCategoryLoader = null;

        // 0x1f5ff gathers every bit that needs a view-model read: bits 0 to 8, 10, 12 to 14, the
        // view-model bit 15 and the full-rebind bit 16. Bits 9 and 11, the children, are left out.
        if ((dirtyFlags & 0x1f5ffL) != 0) {


            // 0x18001 is bit 0, the property-age loader, plus 0x8000 and 0x10000. Every section
            // below follows this form with its own bit, so it runs when its field fired, when the
            // view model was replaced, or when a full rebind was asked for.
            if ((dirtyFlags & 0x18001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.realEstatePropertyAgeLoader
                        viewModelRealEstatePropertyAgeLoader = viewModel.getRealEstatePropertyAgeLoader();
                    }
                    // Points slot 0 at the current ObservableField. It runs even when the getter
                    // was skipped, so with a null view model the slot is given null.
                    updateRegistration(0, viewModelRealEstatePropertyAgeLoader);


                    if (viewModelRealEstatePropertyAgeLoader != null) {
                        // read viewModel.realEstatePropertyAgeLoader.get()
                        viewModelRealEstatePropertyAgeLoaderViewModelBooleanShow = viewModelRealEstatePropertyAgeLoader.get();
                    }
                // Records in the local copy which branch applies, 0x40000 for true and 0x20000
                // otherwise. safeUnbox turns a null Boolean into false, so a null loader or a null
                // value gives GONE: get() returning null hides progressBar7, and Boolean.TRUE
                // shows it.
                if((dirtyFlags & 0x18001L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelRealEstatePropertyAgeLoaderViewModelBooleanShow)) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.realEstatePropertyAgeLoader.get())
                    viewModelRealEstatePropertyAgeLoaderViewModelBooleanShowViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelRealEstatePropertyAgeLoaderViewModelBooleanShow)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }


            if ((dirtyFlags & 0x18002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.realEstatePropertyTypeLoader
                        viewModelRealEstatePropertyTypeLoader = viewModel.getRealEstatePropertyTypeLoader();
                    }
                    // Slot 1 follows the property-type loader; its value becomes progressBar4's
                    // visibility.
                    updateRegistration(1, viewModelRealEstatePropertyTypeLoader);


                    if (viewModelRealEstatePropertyTypeLoader != null) {
                        // read viewModel.realEstatePropertyTypeLoader.get()
                        viewModelRealEstatePropertyTypeLoaderViewModelBooleanShow = viewModelRealEstatePropertyTypeLoader.get();
                    }
                if((dirtyFlags & 0x18002L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelRealEstatePropertyTypeLoaderViewModelBooleanShow)) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.realEstatePropertyTypeLoader.get())
                    viewModelRealEstatePropertyTypeLoaderViewModelBooleanShowViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelRealEstatePropertyTypeLoaderViewModelBooleanShow)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }


            // Area index, slot 2: the LiveData is re-read and re-registered on a LiveData slot,
            // which observes through the lifecycle owner rather than directly.
            if ((dirtyFlags & 0x18004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.realEstateAreaIndex
                        viewModelRealEstateAreaIndex = viewModel.getRealEstateAreaIndex();
                    }
                    updateLiveDataRegistration(2, viewModelRealEstateAreaIndex);


                    if (viewModelRealEstateAreaIndex != null) {
                        // read viewModel.realEstateAreaIndex.value
                        viewModelRealEstateAreaIndexValue = viewModelRealEstateAreaIndex.getValue();
                    }
            }


            // City loader, slot 3: mask 0x18008 is 0x8 plus the view-model and full-rebind bits.
            if ((dirtyFlags & 0x18008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.realEstateCityLoader
                        viewModelRealEstateCityLoader = viewModel.getRealEstateCityLoader();
                    }
                    updateRegistration(3, viewModelRealEstateCityLoader);


                    if (viewModelRealEstateCityLoader != null) {
                        // read viewModel.realEstateCityLoader.get()
                        viewModelRealEstateCityLoaderViewModelBooleanShow = viewModelRealEstateCityLoader.get();
                    }
                if((dirtyFlags & 0x18008L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelRealEstateCityLoaderViewModelBooleanShow)) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.realEstateCityLoader.get())
                    viewModelRealEstateCityLoaderViewModelBooleanShowViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelRealEstateCityLoaderViewModelBooleanShow)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }


            // Property-type index, slot 4, mask 0x18010.
            if ((dirtyFlags & 0x18010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.realEstatePropertyTypeIndex
                        viewModelRealEstatePropertyTypeIndex = viewModel.getRealEstatePropertyTypeIndex();
                    }
                    updateLiveDataRegistration(4, viewModelRealEstatePropertyTypeIndex);


                    if (viewModelRealEstatePropertyTypeIndex != null) {
                        // read viewModel.realEstatePropertyTypeIndex.value
                        viewModelRealEstatePropertyTypeIndexValue = viewModelRealEstatePropertyTypeIndex.getValue();
                    }
            }


            // Property-age index, slot 5, mask 0x18020.
            if ((dirtyFlags & 0x18020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.realEstatePropertyAgeIndex
                        viewModelRealEstatePropertyAgeIndex = viewModel.getRealEstatePropertyAgeIndex();
                    }
                    updateLiveDataRegistration(5, viewModelRealEstatePropertyAgeIndex);


                    if (viewModelRealEstatePropertyAgeIndex != null) {
                        // read viewModel.realEstatePropertyAgeIndex.value
                        viewModelRealEstatePropertyAgeIndexValue = viewModelRealEstatePropertyAgeIndex.getValue();
                    }
            }


            if ((dirtyFlags & 0x18040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.realEstateSize
                        viewModelRealEstateSize = viewModel.getRealEstateSize();
                    }
                    // Slot 6 follows the size ObservableField; with a null view model or null
                    // field, viewModelRealEstateSizeGet stays null and null is passed to setText
                    // below.
                    updateRegistration(6, viewModelRealEstateSize);


                    if (viewModelRealEstateSize != null) {
                        // read viewModel.realEstateSize.get()
                        viewModelRealEstateSizeGet = viewModelRealEstateSize.get();
                    }
            }


            // Category index, slot 7, mask 0x18080.
            if ((dirtyFlags & 0x18080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.realEstateCategoryIndex
                        viewModelRealEstateCategoryIndex = viewModel.getRealEstateCategoryIndex();
                    }
                    updateLiveDataRegistration(7, viewModelRealEstateCategoryIndex);


                    if (viewModelRealEstateCategoryIndex != null) {
                        // read viewModel.realEstateCategoryIndex.value
                        viewModelRealEstateCategoryIndexValue = viewModelRealEstateCategoryIndex.getValue();
                    }
            }


            // Area loader, slot 8: mask 0x18100 is 0x100 plus 0x8000 and 0x10000; its value
            // becomes progressBar6's visibility.
            if ((dirtyFlags & 0x18100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.realEstateAreaLoader
                        viewModelRealEstateAreaLoader = viewModel.getRealEstateAreaLoader();
                    }
                    updateRegistration(8, viewModelRealEstateAreaLoader);


                    if (viewModelRealEstateAreaLoader != null) {
                        // read viewModel.realEstateAreaLoader.get()
                        viewModelRealEstateAreaLoaderViewModelBooleanShow = viewModelRealEstateAreaLoader.get();
                    }
                if((dirtyFlags & 0x18100L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelRealEstateAreaLoaderViewModelBooleanShow)) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.realEstateAreaLoader.get())
                    viewModelRealEstateAreaLoaderViewModelBooleanShowViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelRealEstateAreaLoaderViewModelBooleanShow)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }


            // Furnishing-type index, slot 10, mask 0x18400; slots 9 and 11 are skipped because
            // they belong to the children.
            if ((dirtyFlags & 0x18400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.realEstateFurnishingTypeIndex
                        viewModelRealEstateFurnishingTypeIndex = viewModel.getRealEstateFurnishingTypeIndex();
                    }
                    updateLiveDataRegistration(10, viewModelRealEstateFurnishingTypeIndex);


                    if (viewModelRealEstateFurnishingTypeIndex != null) {
                        // read viewModel.realEstateFurnishingTypeIndex.value
                        viewModelRealEstateFurnishingTypeIndexValue = viewModelRealEstateFurnishingTypeIndex.getValue();
                    }
            }


            // 0x19000 is 0x1000 (category loader) plus 0x8000 and 0x10000.
            if ((dirtyFlags & 0x19000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.realEstateCategoryLoader
                        viewModelRealEstateCategoryLoader = viewModel.getRealEstateCategoryLoader();
                    }
                    updateRegistration(12, viewModelRealEstateCategoryLoader);


                    if (viewModelRealEstateCategoryLoader != null) {
                        // read viewModel.realEstateCategoryLoader.get()
                        viewModelRealEstateCategoryLoaderViewModelBooleanShow = viewModelRealEstateCategoryLoader.get();
                    }
                if((dirtyFlags & 0x19000L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelRealEstateCategoryLoaderViewModelBooleanShow)) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.realEstateCategoryLoader.get())
                    viewModelRealEstateCategoryLoaderViewModelBooleanShowViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelRealEstateCategoryLoaderViewModelBooleanShow)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }


            // 0x1a000 is 0x2000 (city index) plus 0x8000 and 0x10000.
            if ((dirtyFlags & 0x1a000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.realEstateCityIndex
                        viewModelRealEstateCityIndex = viewModel.getRealEstateCityIndex();
                    }
                    updateLiveDataRegistration(13, viewModelRealEstateCityIndex);


                    if (viewModelRealEstateCityIndex != null) {
                        // read viewModel.realEstateCityIndex.value
                        viewModelRealEstateCityIndexValue = viewModelRealEstateCityIndex.getValue();
                    }
            }


            // 0x1c000 is 0x4000 plus 0x8000 and 0x10000. Worked case: if only the furnishing
            // loader fired, the copy is 0x4000; it matches this read section and the progressBar8
            // block but no other mask, so nothing else in the form is touched.
            if ((dirtyFlags & 0x1c000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.realEstateFurnishingTypeLoader
                        viewModelRealEstateFurnishingTypeLoader = viewModel.getRealEstateFurnishingTypeLoader();
                    }
                    updateRegistration(14, viewModelRealEstateFurnishingTypeLoader);


                    if (viewModelRealEstateFurnishingTypeLoader != null) {
                        // read viewModel.realEstateFurnishingTypeLoader.get()
                        viewModelRealEstateFurnishingTypeLoaderViewModelBooleanShow = viewModelRealEstateFurnishingTypeLoader.get();
                    }
                if((dirtyFlags & 0x1c000L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelRealEstateFurnishingTypeLoaderViewModelBooleanShow)) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.realEstateFurnishingTypeLoader.get())
                    viewModelRealEstateFurnishingTypeLoaderViewModelBooleanShowViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelRealEstateFurnishingTypeLoaderViewModelBooleanShow)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Only the size, view-model or full-rebind bits rewrite the text, so spinner or loader
        // changes never touch what the user is typing.
        if ((dirtyFlags & 0x18040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, viewModelRealEstateSizeGet);
        }
        // Gated by bit 0x10000 alone, so the text watcher and six selection hooks are installed on
        // the first pass and again after each invalidateAll, but not by setViewModel. The
        // listeners read mViewModel each time they fire, so they still write to whichever view
        // model is current.
        if ((dirtyFlags & 0x10000L) != 0) {

            // The three plain text callbacks are null; only the inverse listener hears about
            // edits.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextandroidTextAttrChanged);
            // Links each spinner to its inverse listener, which stores that spinner's value into
            // the matching index LiveData.
            in.droom.online_obv_app.util.BindingAdaptorsKt.changeSelectedIndexSpinner(this.spinnerAgeOfProperty, spinnerAgeOfPropertyselectedIndexToSpinnerAttrChanged);
            in.droom.online_obv_app.util.BindingAdaptorsKt.changeSelectedIndexSpinner(this.spinnerCategory, spinnerCategoryselectedIndexToSpinnerAttrChanged);
            in.droom.online_obv_app.util.BindingAdaptorsKt.changeSelectedIndexSpinner(this.spinnerCity, spinnerCityselectedIndexToSpinnerAttrChanged);
            in.droom.online_obv_app.util.BindingAdaptorsKt.changeSelectedIndexSpinner(this.spinnerFurnishingType, spinnerFurnishingTypeselectedIndexToSpinnerAttrChanged);
            in.droom.online_obv_app.util.BindingAdaptorsKt.changeSelectedIndexSpinner(this.spinnerLocationArea, spinnerLocationAreaselectedIndexToSpinnerAttrChanged);
            in.droom.online_obv_app.util.BindingAdaptorsKt.changeSelectedIndexSpinner(this.spinnerPropertyType, spinnerPropertyTypeselectedIndexToSpinnerAttrChanged);
        }
        // Loader mapping: progressBar3 follows category, 4 property type, 5 city, 6 area, 7
        // property age and 8 furnishing type. Each block uses the same mask as the read section
        // that computed its value, so it never applies the initial 0 of its local, which is
        // View.VISIBLE.
        if ((dirtyFlags & 0x19000L) != 0) {

            this.progressBar3.setVisibility(viewModelRealEstateCategoryLoaderViewModelBooleanShowViewGONE);
        }
        if ((dirtyFlags & 0x18002L) != 0) {

            this.progressBar4.setVisibility(viewModelRealEstatePropertyTypeLoaderViewModelBooleanShowViewGONE);
        }
        if ((dirtyFlags & 0x18008L) != 0) {

            this.progressBar5.setVisibility(viewModelRealEstateCityLoaderViewModelBooleanShowViewGONE);
        }
        if ((dirtyFlags & 0x18100L) != 0) {

            this.progressBar6.setVisibility(viewModelRealEstateAreaLoaderViewModelBooleanShowViewGONE);
        }
        if ((dirtyFlags & 0x18001L) != 0) {

            this.progressBar7.setVisibility(viewModelRealEstatePropertyAgeLoaderViewModelBooleanShowViewGONE);
        }
        if ((dirtyFlags & 0x1c000L) != 0) {

            this.progressBar8.setVisibility(viewModelRealEstateFurnishingTypeLoaderViewModelBooleanShowViewGONE);
        }
        if ((dirtyFlags & 0x18020L) != 0) {

            // The index LiveData itself is passed; the adapter observes it and moves the spinner.
            in.droom.online_obv_app.util.BindingAdaptorsKt.setSelectedValueToSpinner(this.spinnerAgeOfProperty, viewModelRealEstatePropertyAgeIndex);
        }
        // Each spinner is handed the LiveData object rather than its current value, so a null view
        // model or null field passes null here.
        if ((dirtyFlags & 0x18080L) != 0) {

            in.droom.online_obv_app.util.BindingAdaptorsKt.setSelectedValueToSpinner(this.spinnerCategory, viewModelRealEstateCategoryIndex);
        }
        // City selection is refreshed by 0x2000, 0x8000 or 0x10000.
        if ((dirtyFlags & 0x1a000L) != 0) {

            in.droom.online_obv_app.util.BindingAdaptorsKt.setSelectedValueToSpinner(this.spinnerCity, viewModelRealEstateCityIndex);
        }
        // Furnishing-type selection is refreshed by 0x400, 0x8000 or 0x10000.
        if ((dirtyFlags & 0x18400L) != 0) {

            in.droom.online_obv_app.util.BindingAdaptorsKt.setSelectedValueToSpinner(this.spinnerFurnishingType, viewModelRealEstateFurnishingTypeIndex);
        }
        // Location-area selection is refreshed by 0x4, 0x8000 or 0x10000.
        if ((dirtyFlags & 0x18004L) != 0) {

            in.droom.online_obv_app.util.BindingAdaptorsKt.setSelectedValueToSpinner(this.spinnerLocationArea, viewModelRealEstateAreaIndex);
        }
        // Property-type selection is refreshed by 0x10, 0x8000 or 0x10000.
        if ((dirtyFlags & 0x18010L) != 0) {

            in.droom.online_obv_app.util.BindingAdaptorsKt.setSelectedValueToSpinner(this.spinnerPropertyType, viewModelRealEstatePropertyTypeIndex);
        }
        // The option lists are bound when the view model is set and on a full rebind.
        if ((dirtyFlags & 0x18000L) != 0 && viewModel != null) {
            // With a null view model the block is skipped and the spinners keep the lists they
            // already had. Within a pass these list setters run after the selection setters above;
            // category and property type use their own setters, and the other four take string
            // lists.
            in.droom.online_obv_app.util.BindingAdaptorsKt.setListToSpinner(this.spinnerCategory, viewModel.getRealEstateCategory());
            in.droom.online_obv_app.util.BindingAdaptorsKt.setPropertyTypeListToSpinner(this.spinnerPropertyType, viewModel.getRealEstatePropertyType());
            in.droom.online_obv_app.util.BindingAdaptorsKt.setStringListToSpinner(this.spinnerCity, viewModel.getRealEstateCity());
            in.droom.online_obv_app.util.BindingAdaptorsKt.setStringListToSpinner(this.spinnerLocationArea, viewModel.getRealEstateArea());
            in.droom.online_obv_app.util.BindingAdaptorsKt.setStringListToSpinner(this.spinnerAgeOfProperty, viewModel.getRealEstatePropertyAge());
            in.droom.online_obv_app.util.BindingAdaptorsKt.setStringListToSpinner(this.spinnerFurnishingType, viewModel.getRealEstateFurnishingType());
        }
        // Both children run at the end of every pass, whatever bits were set, so a change marked
        // only by bit 0x200 or 0x800 reaches them here.
        executeBindingsOn(purposeLayout);
        executeBindingsOn(include);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.realEstatePropertyAgeLoader
        flag 1 (0x2L): viewModel.realEstatePropertyTypeLoader
        flag 2 (0x4L): viewModel.realEstateAreaIndex
        flag 3 (0x8L): viewModel.realEstateCityLoader
        flag 4 (0x10L): viewModel.realEstatePropertyTypeIndex
        flag 5 (0x20L): viewModel.realEstatePropertyAgeIndex
        flag 6 (0x40L): viewModel.realEstateSize
        flag 7 (0x80L): viewModel.realEstateCategoryIndex
        flag 8 (0x100L): viewModel.realEstateAreaLoader
        flag 9 (0x200L): include
        flag 10 (0x400L): viewModel.realEstateFurnishingTypeIndex
        flag 11 (0x800L): purposeLayout
        flag 12 (0x1000L): viewModel.realEstateCategoryLoader
        flag 13 (0x2000L): viewModel.realEstateCityIndex
        flag 14 (0x4000L): viewModel.realEstateFurnishingTypeLoader
        flag 15 (0x8000L): viewModel
        flag 16 (0x10000L): full rebind
        flag 17 (0x20000L): viewModel.realEstatePropertyAgeLoader.get() == true ? View.VISIBLE : View.GONE
        flag 18 (0x40000L): viewModel.realEstatePropertyAgeLoader.get() == true ? View.VISIBLE : View.GONE
        flag 19 (0x80000L): viewModel.realEstatePropertyTypeLoader.get() == true ? View.VISIBLE : View.GONE
        flag 20 (0x100000L): viewModel.realEstatePropertyTypeLoader.get() == true ? View.VISIBLE : View.GONE
        flag 21 (0x200000L): viewModel.realEstateCityLoader.get() == true ? View.VISIBLE : View.GONE
        flag 22 (0x400000L): viewModel.realEstateCityLoader.get() == true ? View.VISIBLE : View.GONE
        flag 23 (0x800000L): viewModel.realEstateFurnishingTypeLoader.get() == true ? View.VISIBLE : View.GONE
        flag 24 (0x1000000L): viewModel.realEstateFurnishingTypeLoader.get() == true ? View.VISIBLE : View.GONE
        flag 25 (0x2000000L): viewModel.realEstateCategoryLoader.get() == true ? View.VISIBLE : View.GONE
        flag 26 (0x4000000L): viewModel.realEstateCategoryLoader.get() == true ? View.VISIBLE : View.GONE
        flag 27 (0x8000000L): viewModel.realEstateAreaLoader.get() == true ? View.VISIBLE : View.GONE
        flag 28 (0x10000000L): viewModel.realEstateAreaLoader.get() == true ? View.VISIBLE : View.GONE
    flag mapping end*/
}

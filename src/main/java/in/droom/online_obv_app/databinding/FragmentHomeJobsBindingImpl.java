/*
 * Keeps a jobs form screen in step with a JobsViewModel. Six LabelledSpinner selections are
 * two-way bound to MutableLiveData<Integer> indexes, six ProgressBars are shown or hidden from
 * ObservableField<Boolean> loaders, and the spinners' option lists are read from the view model.
 * Every change reaches the views through one long of dirty bits: setViewModel, invalidateAll and
 * the onChange helpers reached from onFieldChange each set a bit under the object's lock and then
 * ask for a rebind. executeBindings takes and clears those bits, re-registers only the observables
 * whose bits are set, and writes only the affected views, while six InverseBindingListener fields
 * copy user picks back into the view model. Two included layouts run as child bindings and are
 * invalidated, checked, given the lifecycle owner and executed together with this one.
 */
package in.droom.online_obv_app.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import in.droom.online_obv_app.BR;

/**
 * Fills the view fields inherited from FragmentHomeJobsBinding from the mapped views array, and
 * drives them from the inherited mViewModel. Dirty bits 0x1 to 0x2000 belong to observable slots 0
 * to 13 in onFieldChange order, 0x4000 means a new view model was set, and 0x8000 means a full
 * invalidate.
 */
public class FragmentHomeJobsBindingImpl extends in.droom.online_obv_app.databinding.FragmentHomeJobsBinding  {

    /**
     * Describes the included layouts. Inside views slot 1, the parentLayout ConstraintLayout, the
     * layouts layout_purpose_party and layout_check_obv are included, and their bindings land in
     * slots 14 and 15 of the views array.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids to views-array slots for views that are found by id rather than by a binding
     * tag. These four views are only handed to the superclass constructor and are not bound to any
     * data in this class.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 20 matches the slot count that the public constructor passes to mapBindings. Slots 0
        // to 13 hold tagged views, 14 and 15 the included bindings, and 16 to 19 the id-mapped
        // views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1, 
            new String[] {"layout_purpose_party", "layout_check_obv"},
            new int[] {14, 15},
            new int[] {in.droom.online_obv_app.R.layout.layout_purpose_party,
                in.droom.online_obv_app.R.layout.layout_check_obv});
        sViewsWithIds = new android.util.SparseIntArray();
        // middleGuideline goes to slot 16, tv_parent_header to 17, barrier2 to 18 and barrier to
        // 19, matching the casts in the private constructor.
        sViewsWithIds.put(in.droom.online_obv_app.R.id.middleGuideline, 16);
        sViewsWithIds.put(in.droom.online_obv_app.R.id.tv_parent_header, 17);
        sViewsWithIds.put(in.droom.online_obv_app.R.id.barrier2, 18);
        sViewsWithIds.put(in.droom.online_obv_app.R.id.barrier, 19);
    }
    /**
     * Fires when the category spinner reports a new selection. It reads the selected index with
     * changeSelectedValueToSpinner and writes it into the view model's category index LiveData.
     * The listener is installed on the spinner only in a pass with bit 0x8000 set, and it reads
     * mViewModel each time it fires, so swapping the view model later needs no new listener.
     */
    private androidx.databinding.InverseBindingListener spinnerJobCategoryselectedIndexToSpinnerAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getJobCategoryIndex()
            //         is viewModel.getJobCategoryIndex().setValue((java.lang.Integer) callbackArg_0)
            int callbackArg_0 = in.droom.online_obv_app.util.BindingAdaptorsKt.changeSelectedValueToSpinner(spinnerJobCategory);
            // localize variables for thread safety
            // viewModel.getJobCategoryIndex()
            androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelJobCategoryIndex = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            in.droom.online_obv_app.jobs.view_model.JobsViewModel viewModel = mViewModel;
            // viewModel.getJobCategoryIndex() != null
            boolean viewModelJobCategoryIndexJavaLangObjectNull = false;



            // With no view model, or a view model that returns no LiveData, the pick is dropped
            // silently. Nothing is kept for a view model that arrives later.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // The LiveData is fetched afresh on every callback, so the write always goes to
                // whatever object the current view model returns.
                viewModelJobCategoryIndex = viewModel.getJobCategoryIndex();

                viewModelJobCategoryIndexJavaLangObjectNull = (viewModelJobCategoryIndex) != (null);
                if (viewModelJobCategoryIndexJavaLangObjectNull) {




                    // MutableLiveData.setValue has to run on the main thread. While slot 8
                    // observes this LiveData, the write sets dirty bit 0x100, and the next
                    // executeBindings hands the LiveData back to setSelectedValueToSpinner for the
                    // same spinner.
                    viewModelJobCategoryIndex.setValue(((int) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same path as the category listener, but for the college tier spinner and
     * getJobCollegeTierIndex. Its LiveData is observed in slot 0, so a write from here sets dirty
     * bit 0x1.
     */
    private androidx.databinding.InverseBindingListener spinnerJobCollegeTierselectedIndexToSpinnerAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getJobCollegeTierIndex()
            //         is viewModel.getJobCollegeTierIndex().setValue((java.lang.Integer) callbackArg_0)
            int callbackArg_0 = in.droom.online_obv_app.util.BindingAdaptorsKt.changeSelectedValueToSpinner(spinnerJobCollegeTier);
            // localize variables for thread safety
            // viewModel.getJobCollegeTierIndex()
            androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelJobCollegeTierIndex = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            in.droom.online_obv_app.jobs.view_model.JobsViewModel viewModel = mViewModel;
            // viewModel.getJobCollegeTierIndex() != null
            boolean viewModelJobCollegeTierIndexJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelJobCollegeTierIndex = viewModel.getJobCollegeTierIndex();

                viewModelJobCollegeTierIndexJavaLangObjectNull = (viewModelJobCollegeTierIndex) != (null);
                if (viewModelJobCollegeTierIndexJavaLangObjectNull) {




                    // The int cast changes nothing here; setValue boxes the index to Integer
                    // through the LiveData's type parameter.
                    viewModelJobCollegeTierIndex.setValue(((int) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same path for the education level spinner and getJobEducationLevelIndex. That LiveData is
     * observed in slot 6, whose dirty bit is 0x40.
     */
    private androidx.databinding.InverseBindingListener spinnerJobEducationLevelselectedIndexToSpinnerAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getJobEducationLevelIndex()
            //         is viewModel.getJobEducationLevelIndex().setValue((java.lang.Integer) callbackArg_0)
            int callbackArg_0 = in.droom.online_obv_app.util.BindingAdaptorsKt.changeSelectedValueToSpinner(spinnerJobEducationLevel);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getJobEducationLevelIndex()
            androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelJobEducationLevelIndex = null;
            // viewModel
            in.droom.online_obv_app.jobs.view_model.JobsViewModel viewModel = mViewModel;
            // viewModel.getJobEducationLevelIndex() != null
            boolean viewModelJobEducationLevelIndexJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelJobEducationLevelIndex = viewModel.getJobEducationLevelIndex();

                viewModelJobEducationLevelIndexJavaLangObjectNull = (viewModelJobEducationLevelIndex) != (null);
                if (viewModelJobEducationLevelIndexJavaLangObjectNull) {





                    viewModelJobEducationLevelIndex.setValue(((int) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same path for the experience spinner and getJobExperienceIndex. That LiveData is observed in
     * slot 4, whose dirty bit is 0x10.
     */
    private androidx.databinding.InverseBindingListener spinnerJobExperienceselectedIndexToSpinnerAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getJobExperienceIndex()
            //         is viewModel.getJobExperienceIndex().setValue((java.lang.Integer) callbackArg_0)
            int callbackArg_0 = in.droom.online_obv_app.util.BindingAdaptorsKt.changeSelectedValueToSpinner(spinnerJobExperience);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getJobExperienceIndex()
            androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelJobExperienceIndex = null;
            // viewModel.getJobExperienceIndex() != null
            boolean viewModelJobExperienceIndexJavaLangObjectNull = false;
            // viewModel
            in.droom.online_obv_app.jobs.view_model.JobsViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelJobExperienceIndex = viewModel.getJobExperienceIndex();

                viewModelJobExperienceIndexJavaLangObjectNull = (viewModelJobExperienceIndex) != (null);
                if (viewModelJobExperienceIndexJavaLangObjectNull) {




                    viewModelJobExperienceIndex.setValue(((int) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same path for the location spinner and getJobLocationIndex. That LiveData is observed in
     * slot 1, whose dirty bit is 0x2.
     */
    private androidx.databinding.InverseBindingListener spinnerJobLocationselectedIndexToSpinnerAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getJobLocationIndex()
            //         is viewModel.getJobLocationIndex().setValue((java.lang.Integer) callbackArg_0)
            int callbackArg_0 = in.droom.online_obv_app.util.BindingAdaptorsKt.changeSelectedValueToSpinner(spinnerJobLocation);
            // localize variables for thread safety
            // viewModel.getJobLocationIndex() != null
            boolean viewModelJobLocationIndexJavaLangObjectNull = false;
            // viewModel.getJobLocationIndex()
            androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelJobLocationIndex = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            in.droom.online_obv_app.jobs.view_model.JobsViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelJobLocationIndex = viewModel.getJobLocationIndex();

                viewModelJobLocationIndexJavaLangObjectNull = (viewModelJobLocationIndex) != (null);
                if (viewModelJobLocationIndexJavaLangObjectNull) {




                    viewModelJobLocationIndex.setValue(((int) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same path for the profile type spinner and getJobProfileTypeIndex. That LiveData is observed
     * in slot 9, whose dirty bit is 0x200.
     */
    private androidx.databinding.InverseBindingListener spinnerProfileTypeselectedIndexToSpinnerAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getJobProfileTypeIndex()
            //         is viewModel.getJobProfileTypeIndex().setValue((java.lang.Integer) callbackArg_0)
            int callbackArg_0 = in.droom.online_obv_app.util.BindingAdaptorsKt.changeSelectedValueToSpinner(spinnerProfileType);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getJobProfileTypeIndex()
            androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelJobProfileTypeIndex = null;
            // viewModel.getJobProfileTypeIndex() != null
            boolean viewModelJobProfileTypeIndexJavaLangObjectNull = false;
            // viewModel
            in.droom.online_obv_app.jobs.view_model.JobsViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelJobProfileTypeIndex = viewModel.getJobProfileTypeIndex();

                viewModelJobProfileTypeIndexJavaLangObjectNull = (viewModelJobProfileTypeIndex) != (null);
                if (viewModelJobProfileTypeIndexJavaLangObjectNull) {




                    viewModelJobProfileTypeIndex.setValue(((int) (callbackArg_0)));
                }
            }
        }
    };

    // dirty flag bits; all set so the first pass binds everything
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Public entry point. mapBindings walks the inflated root and fills a 20-slot array with the
     * tagged views, the two included bindings and the id-mapped views, and the private constructor
     * then consumes that array.
     */
    public FragmentHomeJobsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each array slot to the view type the superclass expects. The 14 passed to super is the
     * number of observable slots, matching cases 0 to 13 of onFieldChange.
     */
    private FragmentHomeJobsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 14
            , (androidx.constraintlayout.widget.Barrier) bindings[19]
            , (androidx.constraintlayout.widget.Barrier) bindings[18]
            , (in.droom.online_obv_app.databinding.LayoutCheckObvBinding) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (in.droom.online_obv_app.customviews.CustomScrollView) bindings[0]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.ProgressBar) bindings[13]
            , (in.droom.online_obv_app.databinding.LayoutPurposePartyBinding) bindings[14]
            , (in.droom.online_obv_app.customviews.LabelledSpinner) bindings[2]
            , (in.droom.online_obv_app.customviews.LabelledSpinner) bindings[12]
            , (in.droom.online_obv_app.customviews.LabelledSpinner) bindings[10]
            , (in.droom.online_obv_app.customviews.LabelledSpinner) bindings[6]
            , (in.droom.online_obv_app.customviews.LabelledSpinner) bindings[8]
            , (in.droom.online_obv_app.customviews.LabelledSpinner) bindings[4]
            , (in.droom.online_obv_app.customviews.RubikMediumTextView) bindings[17]
            );
        // Attaches the check layout's binding to this one as its container; purposeLayout is
        // attached the same way below.
        setContainedBinding(this.include);
        // Clears the tag that mapBindings used to locate each bound view. The id-mapped views were
        // found by id and need no clearing.
        this.mainLayout.setTag(null);
        this.parentLayout.setTag(null);
        this.progressBar3.setTag(null);
        this.progressBar4.setTag(null);
        this.progressBar5.setTag(null);
        this.progressBar6.setTag(null);
        this.progressBar7.setTag(null);
        this.progressBar8.setTag(null);
        setContainedBinding(this.purposeLayout);
        this.spinnerJobCategory.setTag(null);
        this.spinnerJobCollegeTier.setTag(null);
        this.spinnerJobEducationLevel.setTag(null);
        this.spinnerJobExperience.setTag(null);
        this.spinnerJobLocation.setTag(null);
        this.spinnerProfileType.setTag(null);
        // Stores this binding on the root view so that it can later be looked up from that view.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with 0x8000 and schedules the first
        // pass. 0x8000 alone satisfies every mask in executeBindings, so the first pass still
        // binds everything.
        invalidateAll();
    }

    /**
     * Forces a full rebind. The plain assignment drops any partial bits, which is harmless because
     * 0x8000 already covers every block in executeBindings, including the one that installs the
     * six inverse listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8000L;
        }
        // The included bindings are invalidated as well, so their next pass rebinds everything
        // too.
        purposeLayout.invalidateAll();
        include.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding has any dirty bit set or if either included binding still has
     * pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that the setters and onChange helpers use, so a bit
        // that was just set is not missed.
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

    /**
     * Only variable id 1 is known, and it is routed to setViewModel. Any other id returns false
     * and changes nothing. A non-null value that is not a JobsViewModel fails the cast with
     * ClassCastException, while null passes through and clears the model.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((in.droom.online_obv_app.jobs.view_model.JobsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, sets bit 0x4000, announces property 1 and asks for a rebind. 0x4000 is in
     * every data mask, so the next pass re-reads all twelve observables and the option lists from
     * the new model. It does not reinstall the inverse listeners, which are tied to 0x8000 only.
     */
    @Override
    public void setViewModel(in.droom.online_obv_app.jobs.view_model.JobsViewModel ViewModel) {
        // The field is assigned before the flag is set, so the pass that the flag triggers reads
        // the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        // Uses the same id 1 that setVariable routes here, so anything listening for that property
        // learns of the swap.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Passes the owner on to both included bindings, so any LiveData they observe follows the same
     * lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        purposeLayout.setLifecycleOwner(lifecycleOwner);
        include.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Sends each observable slot to its change handler. Slots 0 to 9, 12 and 13 are the view
     * model's indexes and loaders, and slots 10 and 11 are the included bindings. An unknown slot
     * returns false, so no rebind is requested for it.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelJobCollegeTierIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelJobLocationIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelJobLocationLoader((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelJobCategoryLoader((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelJobExperienceIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelJobCollegeTierLoader((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelJobEducationLevelIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelJobExperienceLoader((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelJobCategoryIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeViewModelJobProfileTypeIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangeInclude((in.droom.online_obv_app.databinding.LayoutCheckObvBinding) object, fieldId);
            case 11 :
                return onChangePurposeLayout((in.droom.online_obv_app.databinding.LayoutPurposePartyBinding) object, fieldId);
            case 12 :
                return onChangeViewModelJobProfileTypeLoader((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onChangeViewModelJobEducationLevelLoader((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to a whole-object change (BR._all) and ignores every other field id. It sets bit
     * 0x1, so the next pass re-registers slot 0 and reapplies the college tier spinner's index.
     */
    private boolean onChangeViewModelJobCollegeTierIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelJobCollegeTierIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2 for a whole-object change to the location index. That bit re-registers slot 1
     * and reapplies spinnerJobLocation.
     */
    private boolean onChangeViewModelJobLocationIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelJobLocationIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4 for a change to the location loader. That bit recomputes and writes the
     * visibility of progressBar6.
     */
    private boolean onChangeViewModelJobLocationLoader(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelJobLocationLoader, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8 for a change to the category loader. That bit drives progressBar3.
     */
    private boolean onChangeViewModelJobCategoryLoader(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelJobCategoryLoader, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x10 for a change to the experience index. That bit reapplies spinnerJobExperience.
     */
    private boolean onChangeViewModelJobExperienceIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelJobExperienceIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x20 for a change to the college tier loader. That bit drives progressBar8.
     */
    private boolean onChangeViewModelJobCollegeTierLoader(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelJobCollegeTierLoader, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x40 for a change to the education level index. That bit reapplies
     * spinnerJobEducationLevel.
     */
    private boolean onChangeViewModelJobEducationLevelIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelJobEducationLevelIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x80 for a change to the experience loader. That bit drives progressBar5.
     */
    private boolean onChangeViewModelJobExperienceLoader(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelJobExperienceLoader, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x100 for a change to the category index. That bit reapplies spinnerJobCategory.
     */
    private boolean onChangeViewModelJobCategoryIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelJobCategoryIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x200 for a change to the profile type index. That bit reapplies
     * spinnerProfileType.
     */
    private boolean onChangeViewModelJobProfileTypeIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelJobProfileTypeIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x400 for the check include. No mask in executeBindings contains 0x400, so this bit
     * only makes hasPendingBindings true and leads to a pass whose executeBindingsOn calls run the
     * include.
     */
    private boolean onChangeInclude(in.droom.online_obv_app.databinding.LayoutCheckObvBinding Include, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x800 for the purpose include. Like 0x400, it matches no data mask, so a pass
     * caused by it alone only runs the included bindings.
     */
    private boolean onChangePurposeLayout(in.droom.online_obv_app.databinding.LayoutPurposePartyBinding PurposeLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x1000 for a change to the profile type loader. That bit drives progressBar4.
     */
    private boolean onChangeViewModelJobProfileTypeLoader(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelJobProfileTypeLoader, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2000 for a change to the education level loader. That bit drives progressBar7.
     */
    private boolean onChangeViewModelJobEducationLevelLoader(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelJobEducationLevelLoader, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes in two phases. The first phase reads and re-registers the dirty
     * observables and works out the bar visibilities, and the second writes the views under the
     * same masks. Each mask is the item's own bit OR'd with 0xc000, so a new model or a full
     * invalidate refreshes everything. Example: if only the category loader changed, dirtyFlags is
     * 0x8, so only the 0xc008 blocks run and only progressBar3 is touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a copy of the flags and clears them under the lock. A change that arrives while
        // the views are being written then sets a new bit and leads to another pass, rather than
        // being wiped out by a later reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        in.droom.online_obv_app.jobs.view_model.JobsViewModel viewModel = mViewModel;
        // viewModel.getJobCollegeTierIndex()
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelJobCollegeTierIndex = null;
        // viewModel.getJobLocationIndex()
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelJobLocationIndex = null;
        // viewModel.getJobCategoryIndex()
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelJobCategoryIndex = null;
        // viewModel.getJobEducationLevelIndex()
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelJobEducationLevelIndex = null;
        // viewModel.getJobExperienceIndex()
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelJobExperienceIndex = null;
        // viewModel.getJobProfileTypeIndex()
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelJobProfileTypeIndex = null;
        // viewModel.getJobLocationLoader()
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelJobLocationLoader = null;
        // viewModel.getJobCategoryLoader()
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelJobCategoryLoader = null;
        // viewModel.getJobCollegeTierLoader()
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelJobCollegeTierLoader = null;
        // viewModel.getJobExperienceLoader()
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelJobExperienceLoader = null;
        // viewModel.getJobProfileTypeLoader()
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelJobProfileTypeLoader = null;
        // viewModel.getJobEducationLevelLoader()
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelJobEducationLevelLoader = null;
        // viewModel.getJobLocationLoader().get()
        java.lang.Boolean viewModelJobLocationLoaderGet = null;
        // viewModel.getJobCategoryLoader().get()
        java.lang.Boolean viewModelJobCategoryLoaderGet = null;
        // viewModel.getJobCollegeTierLoader().get()
        java.lang.Boolean viewModelJobCollegeTierLoaderGet = null;
        // viewModel.getJobExperienceLoader().get()
        java.lang.Boolean viewModelJobExperienceLoaderGet = null;
        // viewModel.getJobProfileTypeLoader().get()
        java.lang.Boolean viewModelJobProfileTypeLoaderGet = null;
        // viewModel.getJobEducationLevelLoader().get()
        java.lang.Boolean viewModelJobEducationLevelLoaderGet = null;
        // safeUnbox(viewModel.getJobLocationLoader().get())
        boolean safeUnboxViewModelJobLocationLoaderGet = false;
        // safeUnbox(viewModel.getJobCategoryLoader().get())
        boolean safeUnboxViewModelJobCategoryLoaderGet = false;
        // safeUnbox(viewModel.getJobCollegeTierLoader().get())
        boolean safeUnboxViewModelJobCollegeTierLoaderGet = false;
        // safeUnbox(viewModel.getJobExperienceLoader().get())
        boolean safeUnboxViewModelJobExperienceLoaderGet = false;
        // safeUnbox(viewModel.getJobProfileTypeLoader().get())
        boolean safeUnboxViewModelJobProfileTypeLoaderGet = false;
        // safeUnbox(viewModel.getJobEducationLevelLoader().get())
        boolean safeUnboxViewModelJobEducationLevelLoaderGet = false;
        // visibility of the job location loader
        int viewModelJobLocationLoaderViewVISIBLEViewGONE = 0;
        // visibility of the job category loader
        int viewModelJobCategoryLoaderViewVISIBLEViewGONE = 0;
        // visibility of the college tier loader
        int viewModelJobCollegeTierLoaderViewVISIBLEViewGONE = 0;
        // visibility of the job experience loader
        int viewModelJobExperienceLoaderViewVISIBLEViewGONE = 0;
        // visibility of the profile type loader
        int viewModelJobProfileTypeLoaderViewVISIBLEViewGONE = 0;
        // visibility of the education level loader
        int viewModelJobEducationLevelLoaderViewVISIBLEViewGONE = 0;

        // 0xf3ff covers every slot bit plus 0x4000 and 0x8000, but not 0x400 or 0x800. A pass
        // caused only by an included binding therefore skips all view model reads. Example:
        // dirtyFlags 0x800 gives 0x800 & 0xf3ff = 0.
        if ((dirtyFlags & 0xf3ffL) != 0) {


            // Runs when bit 0x1, 0x4000 or 0x8000 is set. The college tier LiveData stays null
            // when there is no model.
            if ((dirtyFlags & 0xc001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getJobCollegeTierIndex()
                        viewModelJobCollegeTierIndex = viewModel.getJobCollegeTierIndex();
                    }
                    // Points slot 0 at the current LiveData. Registering null or a different
                    // object moves the observer off the previous one, so only the current model's
                    // LiveData can set bit 0x1.
                    updateLiveDataRegistration(0, viewModelJobCollegeTierIndex);


                    if (viewModelJobCollegeTierIndex != null) {
                        // read viewModel.getJobCollegeTierIndex().getValue()
                        viewModelJobCollegeTierIndex.getValue();
                    }
            }
            // Location index block: bit 0x2 plus the model and full bits, feeding slot 1.
            if ((dirtyFlags & 0xc002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getJobLocationIndex()
                        viewModelJobLocationIndex = viewModel.getJobLocationIndex();
                    }
                    updateLiveDataRegistration(1, viewModelJobLocationIndex);


                    if (viewModelJobLocationIndex != null) {
                        // read viewModel.getJobLocationIndex().getValue()
                        viewModelJobLocationIndex.getValue();
                    }
            }
            // Location loader block. updateRegistration ties slot 2 to the ObservableField, so a
            // later set() on it reaches onFieldChange as slot 2.
            if ((dirtyFlags & 0xc004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getJobLocationLoader()
                        viewModelJobLocationLoader = viewModel.getJobLocationLoader();
                    }
                    updateRegistration(2, viewModelJobLocationLoader);


                    if (viewModelJobLocationLoader != null) {
                        // read viewModel.getJobLocationLoader().get()
                        viewModelJobLocationLoaderGet = viewModelJobLocationLoader.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getJobLocationLoader().get())
                    safeUnboxViewModelJobLocationLoaderGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelJobLocationLoaderGet);
                    // safeUnbox turns a null Boolean into false, so a missing model, a missing
                    // field or an unset field all hide the bar. The branch bits record which side
                    // was taken, 0x80000 when shown and 0x40000 when hidden, and they are set only
                    // in the local copy of the flags.
                    if((dirtyFlags & 0xc004L) != 0) {
                        if(safeUnboxViewModelJobLocationLoaderGet) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getJobLocationLoader().get()) ? View.VISIBLE : View.GONE
                    viewModelJobLocationLoaderViewVISIBLEViewGONE = ((safeUnboxViewModelJobLocationLoaderGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Category loader block for slot 3, gated by 0x8 plus the model and full bits.
            if ((dirtyFlags & 0xc008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getJobCategoryLoader()
                        viewModelJobCategoryLoader = viewModel.getJobCategoryLoader();
                    }
                    updateRegistration(3, viewModelJobCategoryLoader);


                    if (viewModelJobCategoryLoader != null) {
                        // read viewModel.getJobCategoryLoader().get()
                        viewModelJobCategoryLoaderGet = viewModelJobCategoryLoader.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getJobCategoryLoader().get())
                    safeUnboxViewModelJobCategoryLoaderGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelJobCategoryLoaderGet);
                    // Records 0x800000 when the category bar will be shown and 0x400000 when it
                    // will be hidden.
                    if((dirtyFlags & 0xc008L) != 0) {
                        if(safeUnboxViewModelJobCategoryLoaderGet) {
                                dirtyFlags |= 0x800000L;
                        }
                        else {
                                dirtyFlags |= 0x400000L;
                        }
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getJobCategoryLoader().get()) ? View.VISIBLE : View.GONE
                    viewModelJobCategoryLoaderViewVISIBLEViewGONE = ((safeUnboxViewModelJobCategoryLoaderGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Experience index block for slot 4, gated by 0x10 plus the model and full bits.
            if ((dirtyFlags & 0xc010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getJobExperienceIndex()
                        viewModelJobExperienceIndex = viewModel.getJobExperienceIndex();
                    }
                    updateLiveDataRegistration(4, viewModelJobExperienceIndex);


                    if (viewModelJobExperienceIndex != null) {
                        // read viewModel.getJobExperienceIndex().getValue()
                        viewModelJobExperienceIndex.getValue();
                    }
            }
            // College tier loader block for slot 5, gated by 0x20 plus the model and full bits.
            if ((dirtyFlags & 0xc020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getJobCollegeTierLoader()
                        viewModelJobCollegeTierLoader = viewModel.getJobCollegeTierLoader();
                    }
                    updateRegistration(5, viewModelJobCollegeTierLoader);


                    if (viewModelJobCollegeTierLoader != null) {
                        // read viewModel.getJobCollegeTierLoader().get()
                        viewModelJobCollegeTierLoaderGet = viewModelJobCollegeTierLoader.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getJobCollegeTierLoader().get())
                    safeUnboxViewModelJobCollegeTierLoaderGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelJobCollegeTierLoaderGet);
                    // Records 0x200000 when the college tier bar will be shown and 0x100000 when
                    // it will be hidden.
                    if((dirtyFlags & 0xc020L) != 0) {
                        if(safeUnboxViewModelJobCollegeTierLoaderGet) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getJobCollegeTierLoader().get()) ? View.VISIBLE : View.GONE
                    viewModelJobCollegeTierLoaderViewVISIBLEViewGONE = ((safeUnboxViewModelJobCollegeTierLoaderGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Education level index block for slot 6, gated by 0x40 plus the model and full bits.
            if ((dirtyFlags & 0xc040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getJobEducationLevelIndex()
                        viewModelJobEducationLevelIndex = viewModel.getJobEducationLevelIndex();
                    }
                    updateLiveDataRegistration(6, viewModelJobEducationLevelIndex);


                    if (viewModelJobEducationLevelIndex != null) {
                        // read viewModel.getJobEducationLevelIndex().getValue()
                        viewModelJobEducationLevelIndex.getValue();
                    }
            }
            // Experience loader block for slot 7, gated by 0x80 plus the model and full bits.
            if ((dirtyFlags & 0xc080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getJobExperienceLoader()
                        viewModelJobExperienceLoader = viewModel.getJobExperienceLoader();
                    }
                    updateRegistration(7, viewModelJobExperienceLoader);


                    if (viewModelJobExperienceLoader != null) {
                        // read viewModel.getJobExperienceLoader().get()
                        viewModelJobExperienceLoaderGet = viewModelJobExperienceLoader.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getJobExperienceLoader().get())
                    safeUnboxViewModelJobExperienceLoaderGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelJobExperienceLoaderGet);
                    // Records 0x2000000 when the experience bar will be shown and 0x1000000 when
                    // it will be hidden.
                    if((dirtyFlags & 0xc080L) != 0) {
                        if(safeUnboxViewModelJobExperienceLoaderGet) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getJobExperienceLoader().get()) ? View.VISIBLE : View.GONE
                    viewModelJobExperienceLoaderViewVISIBLEViewGONE = ((safeUnboxViewModelJobExperienceLoaderGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Category index block for slot 8, gated by 0x100 plus the model and full bits.
            if ((dirtyFlags & 0xc100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getJobCategoryIndex()
                        viewModelJobCategoryIndex = viewModel.getJobCategoryIndex();
                    }
                    updateLiveDataRegistration(8, viewModelJobCategoryIndex);


                    if (viewModelJobCategoryIndex != null) {
                        // read viewModel.getJobCategoryIndex().getValue()
                        viewModelJobCategoryIndex.getValue();
                    }
            }
            // Profile type index block for slot 9, gated by 0x200 plus the model and full bits.
            if ((dirtyFlags & 0xc200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getJobProfileTypeIndex()
                        viewModelJobProfileTypeIndex = viewModel.getJobProfileTypeIndex();
                    }
                    updateLiveDataRegistration(9, viewModelJobProfileTypeIndex);


                    if (viewModelJobProfileTypeIndex != null) {
                        // read viewModel.getJobProfileTypeIndex().getValue()
                        viewModelJobProfileTypeIndex.getValue();
                    }
            }
            // 0xd000 is bit 0x1000 for slot 12 plus 0x4000 and 0x8000. Slots 10 and 11 belong to
            // the includes, which is why the loaders pick up again at 12.
            if ((dirtyFlags & 0xd000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getJobProfileTypeLoader()
                        viewModelJobProfileTypeLoader = viewModel.getJobProfileTypeLoader();
                    }
                    updateRegistration(12, viewModelJobProfileTypeLoader);


                    if (viewModelJobProfileTypeLoader != null) {
                        // read viewModel.getJobProfileTypeLoader().get()
                        viewModelJobProfileTypeLoaderGet = viewModelJobProfileTypeLoader.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getJobProfileTypeLoader().get())
                    safeUnboxViewModelJobProfileTypeLoaderGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelJobProfileTypeLoaderGet);
                    // Records 0x20000 when the profile type bar will be shown and 0x10000 when it
                    // will be hidden.
                    if((dirtyFlags & 0xd000L) != 0) {
                        if(safeUnboxViewModelJobProfileTypeLoaderGet) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getJobProfileTypeLoader().get()) ? View.VISIBLE : View.GONE
                    viewModelJobProfileTypeLoaderViewVISIBLEViewGONE = ((safeUnboxViewModelJobProfileTypeLoaderGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xe000 is bit 0x2000 for slot 13 plus the model and full bits.
            if ((dirtyFlags & 0xe000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getJobEducationLevelLoader()
                        viewModelJobEducationLevelLoader = viewModel.getJobEducationLevelLoader();
                    }
                    updateRegistration(13, viewModelJobEducationLevelLoader);


                    if (viewModelJobEducationLevelLoader != null) {
                        // read viewModel.getJobEducationLevelLoader().get()
                        viewModelJobEducationLevelLoaderGet = viewModelJobEducationLevelLoader.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getJobEducationLevelLoader().get())
                    safeUnboxViewModelJobEducationLevelLoaderGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelJobEducationLevelLoaderGet);
                    // Records 0x8000000 when the education level bar will be shown and 0x4000000
                    // when it will be hidden.
                    if((dirtyFlags & 0xe000L) != 0) {
                        if(safeUnboxViewModelJobEducationLevelLoaderGet) {
                                dirtyFlags |= 0x8000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000L;
                        }
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getJobEducationLevelLoader().get()) ? View.VISIBLE : View.GONE
                    viewModelJobEducationLevelLoaderViewVISIBLEViewGONE = ((safeUnboxViewModelJobEducationLevelLoaderGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Second phase. Each bar is written under exactly the mask that computed its visibility
        // above. This matters because the local default 0 equals View.VISIBLE, so writing a bar
        // whose value was not computed in this pass would show it. The experience loader drives
        // progressBar5.
        if ((dirtyFlags & 0xc080L) != 0) {

            this.progressBar5.setVisibility((viewModelJobExperienceLoaderViewVISIBLEViewGONE));
        }
        // The location loader drives progressBar6.
        if ((dirtyFlags & 0xc004L) != 0) {

            this.progressBar6.setVisibility((viewModelJobLocationLoaderViewVISIBLEViewGONE));
        }
        // The education level loader drives progressBar7.
        if ((dirtyFlags & 0xe000L) != 0) {

            this.progressBar7.setVisibility((viewModelJobEducationLevelLoaderViewVISIBLEViewGONE));
        }
        // The profile type loader drives progressBar4.
        if ((dirtyFlags & 0xd000L) != 0) {

            this.progressBar4.setVisibility((viewModelJobProfileTypeLoaderViewVISIBLEViewGONE));
        }
        // The category loader drives progressBar3.
        if ((dirtyFlags & 0xc008L) != 0) {

            this.progressBar3.setVisibility((viewModelJobCategoryLoaderViewVISIBLEViewGONE));
        }
        // The college tier loader drives progressBar8.
        if ((dirtyFlags & 0xc020L) != 0) {

            this.progressBar8.setVisibility((viewModelJobCollegeTierLoaderViewVISIBLEViewGONE));
        }
        // Passes the LiveData object itself, not its value, to setSelectedValueToSpinner; it is
        // null when there is no model.
        if ((dirtyFlags & 0xc100L) != 0) {

            in.droom.online_obv_app.util.BindingAdaptorsKt.setSelectedValueToSpinner(this.spinnerJobCategory, viewModelJobCategoryIndex);
        }
        // Only a full invalidate, from the constructor or invalidateAll, installs the six inverse
        // listeners. setViewModel's 0x4000 does not, and none is needed because each listener
        // reads mViewModel when it fires.
        if ((dirtyFlags & 0x8000L) != 0) {

            in.droom.online_obv_app.util.BindingAdaptorsKt.changeSelectedIndexSpinner(this.spinnerJobCategory, (androidx.databinding.InverseBindingListener)spinnerJobCategoryselectedIndexToSpinnerAttrChanged);
            in.droom.online_obv_app.util.BindingAdaptorsKt.changeSelectedIndexSpinner(this.spinnerJobCollegeTier, (androidx.databinding.InverseBindingListener)spinnerJobCollegeTierselectedIndexToSpinnerAttrChanged);
            in.droom.online_obv_app.util.BindingAdaptorsKt.changeSelectedIndexSpinner(this.spinnerJobEducationLevel, (androidx.databinding.InverseBindingListener)spinnerJobEducationLevelselectedIndexToSpinnerAttrChanged);
            in.droom.online_obv_app.util.BindingAdaptorsKt.changeSelectedIndexSpinner(this.spinnerJobExperience, (androidx.databinding.InverseBindingListener)spinnerJobExperienceselectedIndexToSpinnerAttrChanged);
            in.droom.online_obv_app.util.BindingAdaptorsKt.changeSelectedIndexSpinner(this.spinnerJobLocation, (androidx.databinding.InverseBindingListener)spinnerJobLocationselectedIndexToSpinnerAttrChanged);
            in.droom.online_obv_app.util.BindingAdaptorsKt.changeSelectedIndexSpinner(this.spinnerProfileType, (androidx.databinding.InverseBindingListener)spinnerProfileTypeselectedIndexToSpinnerAttrChanged);
        }
        // Applies the college tier LiveData to its spinner when bit 0x1, 0x4000 or 0x8000 is set.
        if ((dirtyFlags & 0xc001L) != 0) {

            in.droom.online_obv_app.util.BindingAdaptorsKt.setSelectedValueToSpinner(this.spinnerJobCollegeTier, viewModelJobCollegeTierIndex);
        }
        // Applies the education level LiveData to its spinner under 0x40 plus the model and full
        // bits.
        if ((dirtyFlags & 0xc040L) != 0) {

            in.droom.online_obv_app.util.BindingAdaptorsKt.setSelectedValueToSpinner(this.spinnerJobEducationLevel, viewModelJobEducationLevelIndex);
        }
        // Applies the experience LiveData to its spinner under 0x10 plus the model and full bits.
        if ((dirtyFlags & 0xc010L) != 0) {

            in.droom.online_obv_app.util.BindingAdaptorsKt.setSelectedValueToSpinner(this.spinnerJobExperience, viewModelJobExperienceIndex);
        }
        // Applies the location LiveData to its spinner under 0x2 plus the model and full bits.
        if ((dirtyFlags & 0xc002L) != 0) {

            in.droom.online_obv_app.util.BindingAdaptorsKt.setSelectedValueToSpinner(this.spinnerJobLocation, viewModelJobLocationIndex);
        }
        // Applies the profile type LiveData to its spinner under 0x200 plus the model and full
        // bits.
        if ((dirtyFlags & 0xc200L) != 0) {

            in.droom.online_obv_app.util.BindingAdaptorsKt.setSelectedValueToSpinner(this.spinnerProfileType, viewModelJobProfileTypeIndex);
        }
        // The option lists are bound when the view model is set and on a full rebind.
        if ((dirtyFlags & 0xc000L) != 0 && viewModel != null) {
            // The category, profile type and experience spinners get their own typed setters,
            // while location, education level and college tier take plain string lists. No slot
            // observes these lists, so changes inside them are picked up only on a later 0x4000 or
            // 0x8000 pass.
            in.droom.online_obv_app.util.BindingAdaptorsKt.setJobCategorySpinner(this.spinnerJobCategory, viewModel.getJobCategory());
            in.droom.online_obv_app.util.BindingAdaptorsKt.setJobProfileTypeSpinner(this.spinnerProfileType, viewModel.getJobProfileType());
            in.droom.online_obv_app.util.BindingAdaptorsKt.setJobExperienceSpinner(this.spinnerJobExperience, viewModel.getJobExperience());
            in.droom.online_obv_app.util.BindingAdaptorsKt.setStringListToSpinner(this.spinnerJobLocation, viewModel.getJobLocation());
            in.droom.online_obv_app.util.BindingAdaptorsKt.setStringListToSpinner(this.spinnerJobEducationLevel, viewModel.getJobEducationLevel());
            in.droom.online_obv_app.util.BindingAdaptorsKt.setStringListToSpinner(this.spinnerJobCollegeTier, viewModel.getJobCollegeTier());
        }
        // The included bindings execute after this binding's own views, each applying only its own
        // pending bits.
        executeBindingsOn(purposeLayout);
        executeBindingsOn(include);
    }
}

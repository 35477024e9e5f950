/*
 * Keeps the second NPS dialog step's views in step with an NPSViewModel. Four observable fields of
 * the view model (feedback, step2Answer, step2Question, isPostingData) drive the question text,
 * the feedback box's text and visibility, and the visibility of button2 and the progress bar.
 * Changes are recorded as bits in mDirtyFlags by invalidateAll, setViewModel or onFieldChange;
 * executeBindings later takes and clears those bits and touches only the views whose bits were
 * set. Text typed into the feedback EditText flows back into viewModel.feedback through an inverse
 * listener, and the two buttons reach _internalCallbackOnClick, which calls step2Submit or
 * step2Back.
 */
package in.droom.online_obv_app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.droom.online_obv_app.R;

/**
 * Implements the callback Listener so that each OnClickListener built in the constructor can call
 * back into _internalCallbackOnClick with its own source id.
 */
public class NpsDialogSecondStepLayoutBindingImpl extends NpsDialogSecondStepLayoutBinding implements in.droom.online_obv_app.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views that have an id but no binding expression; mapBindings puts each at the given
        // index of the bindings array, after slots 0 to 5, which hold the root and the bound
        // views.
        sViewsWithIds.put(R.id.leftGuideline, 6);
        sViewsWithIds.put(R.id.rightGuideline, 7);
        sViewsWithIds.put(R.id.view, 8);
        sViewsWithIds.put(R.id.view3, 9);
        sViewsWithIds.put(R.id.view4, 10);
        sViewsWithIds.put(R.id.secondStepRG, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slot 5 is the second button, which has no public field; its click goes to mCallback2 and so
     * to step2Back.
     */
    @NonNull
    private final android.widget.Button mboundView5;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    /**
     * mCallback1 (source id 1) is set on button2 and calls step2Submit; mCallback2 (source id 2)
     * is set on mboundView5 and calls step2Back.
     */
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener textInputLayoutandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the EditText's text changes (setTextWatcher in executeBindings installs it)
        // and copies the current text into viewModel.feedback; if the view model or its feedback
        // field is null, the edit is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.feedback
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textInputLayout);
            // localize variables for thread safety
            // viewModel
            in.droom.online_obv_app.nps.view_model.NPSViewModel viewModel = mViewModel;
            // viewModel.feedback
            androidx.databinding.ObservableField<java.lang.String> viewModelFeedback = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // mViewModel is read once into a local so the null check and the calls below see the
            // same object even if setViewModel runs meanwhile.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelFeedback = viewModel.getFeedback();

                boolean viewModelFeedbackJavaLangObjectNull = false;
                viewModelFeedbackJavaLangObjectNull = (viewModelFeedback) != (null);
                if (viewModelFeedbackJavaLangObjectNull) {
                    // When the value differs, set notifies observers, including this binding
                    // through slot 0, so onChangeViewModelFeedback marks bit 0x1.
                    viewModelFeedback.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Bit layout: 0x1 feedback, 0x2 step2Answer, 0x4 step2Question, 0x8 isPostingData, 0x10 the
     * viewModel variable, 0x20 full rebind with listener setup. Starting at -1 sets every bit, so
     * hasPendingBindings is true even before the constructor's invalidateAll narrows it to 0x20.
     */
    private long mDirtyFlags = -1L;

    public NpsDialogSecondStepLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a 12-slot array: slots 0 to 5 for the bound
        // views and slots 6 to 11 for the ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private NpsDialogSecondStepLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots (0 to 3) this binding can register, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.RadioGroup) bindings[11]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            );
        // Clears the tag on each bound view once mapBindings has located it.
        this.button2.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.progressBar2.setTag(null);
        this.textInputLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new in.droom.online_obv_app.generated.callback.OnClickListener(this, 2);
        mCallback1 = new in.droom.online_obv_app.generated.callback.OnClickListener(this, 1);
        // Sets only bit 0x20. Every group mask in executeBindings includes that bit, so the first
        // pass reads all fields and installs the click listeners and the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, because 0x20 alone already selects every group
                // (0x31, 0x32, 0x34 and 0x38 all contain it).
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1, the view model, is accepted; any other id returns false to tell the
        // caller the variable does not belong to this layout.
        if (1 == variableId) {
            setViewModel((in.droom.online_obv_app.nps.view_model.NPSViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable in.droom.online_obv_app.nps.view_model.NPSViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in all four group masks, so a new view model makes the next pass re-read
            // and re-register all four fields. It does not reinstall listeners, which only bit
            // 0x20 does.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 feedback, 1
        // step2Answer, 2 step2Question, 3 isPostingData. An unknown slot returns false and marks
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFeedback((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelStep2Answer((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelStep2Question((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelIsPostingData((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFeedback(androidx.databinding.ObservableField<java.lang.String> ViewModelFeedback, int fieldId) {
        // fieldId 0 is what ObservableField reports when its whole value changes; any other id
        // returns false and marks nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStep2Answer(androidx.databinding.ObservableField<java.lang.String> ViewModelStep2Answer, int fieldId) {
        // Same rule as feedback; bit 0x2 is tested only by the step2Answer group (mask 0x32).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStep2Question(androidx.databinding.ObservableField<java.lang.String> ViewModelStep2Question, int fieldId) {
        // Bit 0x4 is tested only by the step2Question group (mask 0x34).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsPostingData(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsPostingData, int fieldId) {
        // Bit 0x8 is tested only by the isPostingData group (mask 0x38).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while views are
        // being updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFeedbackGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelStep2Answer = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIsPostingDataGetInt0 = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelFeedback = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelStep2Question = null;
        java.lang.String viewModelStep2AnswergetString = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsPostingData = null;
        java.lang.String viewModelStep2QuestiongetString = null;
        in.droom.online_obv_app.nps.view_model.NPSViewModel viewModel = mViewModel;
        int viewModelStep2AnswerViewModelStep2AnswerIsEqualsIgnoreCaseOthersViewVISIBLEViewGONE = 0;
        boolean viewModelStep2AnswerGetEqualsOthers = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIsPostingDataGetViewINVISIBLEViewVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsPostingDataGet = false;


        // 0x3f covers bits 0x1 through 0x20; if none of them is set, the view model is not read at
        // all.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Feedback group: runs for bit 0x1, 0x10 or 0x20.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.feedback
                        viewModelFeedback = viewModel.getFeedback();
                    }
                    // Replaces whatever slot 0 observed before with the current feedback field;
                    // with a null field the slot ends up watching nothing.
                    updateRegistration(0, viewModelFeedback);


                    if (viewModelFeedback != null) {
                        // read viewModel.feedback.get()
                        viewModelFeedbackGet = viewModelFeedback.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.step2Answer
                        viewModelStep2Answer = viewModel.getStep2Answer();
                    }
                    updateRegistration(1, viewModelStep2Answer);


                    // A null field and a null value both end as false below, which hides the
                    // feedback box.
                    if (viewModelStep2Answer != null) {
                        // read viewModel.step2Answer.get()
                        viewModelStep2AnswergetString = viewModelStep2Answer.get();
                    }


                    // read viewModel.step2Answer.get().equalsIgnoreCase("others")
                    viewModelStep2AnswerGetEqualsOthers = (viewModelStep2AnswergetString != null) ? (viewModelStep2AnswergetString.equalsIgnoreCase("others")) : (false);
                // Worked case: step2Answer "Others" or "OTHERS" gives VISIBLE for the feedback
                // box, because the match ignores case; null or "Price" gives GONE, so the box
                // takes no space.
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelStep2AnswerGetEqualsOthers) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // read (viewModel.step2Answer.get().equalsIgnoreCase("others")) ? (View.VISIBLE) : (View.GONE)
                viewModelStep2AnswerViewModelStep2AnswerIsEqualsIgnoreCaseOthersViewVISIBLEViewGONE = ((viewModelStep2AnswerGetEqualsOthers) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Question group: runs for bit 0x4, 0x10 or 0x20.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.step2Question
                        viewModelStep2Question = viewModel.getStep2Question();
                    }
                    updateRegistration(2, viewModelStep2Question);


                    if (viewModelStep2Question != null) {
                        // read viewModel.step2Question.get()
                        viewModelStep2QuestiongetString = viewModelStep2Question.get();
                    }
            }
            // isPostingData group: runs for bit 0x8, 0x10 or 0x20.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPostingData
                        viewModelIsPostingData = viewModel.isPostingData();
                    }
                    updateRegistration(3, viewModelIsPostingData);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPostingData.get())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsPostingDataGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsPostingData != null ? viewModelIsPostingData.get() : null);
                // safeUnbox turns a null field or null value into false. With true, button2
                // becomes INVISIBLE (it keeps its space) and progressBar2 VISIBLE; with false or
                // null, button2 is VISIBLE and progressBar2 GONE, so the two never show together.
                if((dirtyFlags & 0x38L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsPostingDataGet) {
                            dirtyFlags |= 0x880L;
                    }
                    else {
                            dirtyFlags |= 0x440L;
                    }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPostingData.get()) ? View.INVISIBLE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsPostingDataGetViewINVISIBLEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsPostingDataGet) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isPostingData.get()) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsPostingDataGetInt0 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsPostingDataGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Only a full invalidation installs listeners. The callbacks and the inverse listener read
        // mViewModel when an event fires, so they keep working after setViewModel without being
        // reinstalled.
        if ((dirtyFlags & 0x20L) != 0) {

            this.button2.setOnClickListener(mCallback1);
            this.mboundView5.setOnClickListener(mCallback2);
            // The three nulls leave the before, on and after text hooks empty; only the inverse
            // listener is passed.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textInputLayout, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textInputLayoutandroidTextAttrChanged);
        }
        // Uses the values computed above under the same mask, so a view is changed only when its
        // group was recomputed in this pass.
        if ((dirtyFlags & 0x38L) != 0) {

            this.button2.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsPostingDataGetViewINVISIBLEViewVISIBLE);
            this.progressBar2.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsPostingDataGetInt0);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // This write can make the EditText's watcher fire again;
            // TextViewBindingAdapter.setText skips text equal to what is already shown, which
            // stops a loop with viewModel.feedback.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textInputLayout, viewModelFeedbackGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.textInputLayout.setVisibility(viewModelStep2AnswerViewModelStep2AnswerIsEqualsIgnoreCaseOthersViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, viewModelStep2QuestiongetString);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The view argument is not used. A null view model makes either click do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                in.droom.online_obv_app.nps.view_model.NPSViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.step2Submit();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                in.droom.online_obv_app.nps.view_model.NPSViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.step2Back();
                }
                break;
            }
        }
    }
}

/*
 * Keeps a rating dialog's views in step with an NPSViewModel and sends score taps back to it.
 * Changes to three observable fields of the view model arrive in onFieldChange, which sets a bit
 * in mDirtyFlags. executeBindings then takes and clears those flags under the object lock and
 * recomputes only the sections whose bits were set. The rating picks a selected or plain bordered
 * background for each score view, rate0TV to rate10TV, and each count string sets one pair of text
 * views. A tap on a score view reaches _internalCallbackOnClick with a source id that becomes the
 * score passed to onRatingChange.
 */
package in.droom.online_obv_app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.droom.online_obv_app.R;

/**
 * Implements the abstract layout binding and is also the single Listener behind all eleven click
 * listener objects, so every score tap arrives in _internalCallbackOnClick together with its
 * source id.
 */
public class NpsDialogRatingLayoutBindingImpl extends NpsDialogRatingLayoutBinding implements in.droom.online_obv_app.generated.callback.OnClickListener.Listener {

    /**
     * Left null, so mapBindings is given no included layouts to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the resource ids of views that have an id but no bound expression to their slot in the
     * bindings array; mapBindings uses it to place them at indices 16 to 27, after the bound views
     * at 0 to 15.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number must match the cast the private constructor applies to it: for example,
        // slot 16 is read back as the left Guideline and slot 25 as the RadioGroup.
        sViewsWithIds.put(R.id.leftGuideline, 16);
        sViewsWithIds.put(R.id.rightGuideline, 17);
        sViewsWithIds.put(R.id.view, 18);
        sViewsWithIds.put(R.id.view3, 19);
        sViewsWithIds.put(R.id.view4, 20);
        sViewsWithIds.put(R.id.textView, 21);
        sViewsWithIds.put(R.id.textView1, 22);
        sViewsWithIds.put(R.id.textView2, 23);
        sViewsWithIds.put(R.id.textView3, 24);
        sViewsWithIds.put(R.id.userTypeRG, 25);
        sViewsWithIds.put(R.id.rb_individual, 26);
        sViewsWithIds.put(R.id.rb_dealer, 27);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    /**
     * Each listener field is assigned once in the constructor and wraps one source id from 1 to
     * 11; a field's number is not its source id (mCallback3 carries id 1).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * Public entry point: mapBindings walks the inflated root and collects its views into an
     * array, which is handed to the private constructor.
     */
    public NpsDialogRatingLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the size of the bindings array: the 16 bound views at slots 0 to 15 plus the 12
        // id-only views listed in sViewsWithIds. Adding or removing views means changing this
        // count and the slot indices together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type and passes the views up in the order the parent constructor
     * takes them. A slot whose view is of another type throws ClassCastException here.
     */
    private NpsDialogRatingLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable local fields this binding watches, ids 0 to 2. They match
        // the updateRegistration calls in executeBindings and the cases of onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[27]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[26]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.RadioGroup) bindings[25]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[20]
            );
        // Slot 0, the root ConstraintLayout, is held in this class's own field.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags on the root and on each bound view once mapBindings has located them.
        this.mboundView0.setTag(null);
        this.rate0TV.setTag(null);
        this.rate10TV.setTag(null);
        this.rate1TV.setTag(null);
        this.rate2TV.setTag(null);
        this.rate3TV.setTag(null);
        this.rate4TV.setTag(null);
        this.rate5TV.setTag(null);
        this.rate6TV.setTag(null);
        this.rate7TV.setTag(null);
        this.rate8TV.setTag(null);
        this.rate9TV.setTag(null);
        this.textView4.setTag(null);
        this.textView5.setTag(null);
        this.textView6.setTag(null);
        this.textView7.setTag(null);
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback9 = new in.droom.online_obv_app.generated.callback.OnClickListener(this, 7);
        // Source ids run in score order: id 1 belongs to rate0TV and id 11 to rate10TV, and
        // _internalCallbackOnClick passes the id minus 1 as the score. Attaching a listener to a
        // different view changes which score that view reports.
        mCallback13 = new in.droom.online_obv_app.generated.callback.OnClickListener(this, 11);
        mCallback8 = new in.droom.online_obv_app.generated.callback.OnClickListener(this, 6);
        mCallback7 = new in.droom.online_obv_app.generated.callback.OnClickListener(this, 5);
        mCallback11 = new in.droom.online_obv_app.generated.callback.OnClickListener(this, 9);
        mCallback6 = new in.droom.online_obv_app.generated.callback.OnClickListener(this, 4);
        mCallback12 = new in.droom.online_obv_app.generated.callback.OnClickListener(this, 10);
        mCallback5 = new in.droom.online_obv_app.generated.callback.OnClickListener(this, 3);
        mCallback4 = new in.droom.online_obv_app.generated.callback.OnClickListener(this, 2);
        mCallback10 = new in.droom.online_obv_app.generated.callback.OnClickListener(this, 8);
        mCallback3 = new in.droom.online_obv_app.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty as the last step, after all views and listeners exist, so the
        // first executeBindings pass sets every background, text, visibility and listener.
        invalidateAll();
    }

    /**
     * Forces a full rebind. It replaces the flags rather than ORing them in, because bit 0x10
     * alone already selects every section of executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Example: with only 0x10 set, each mask 0x1f, 0x19, 0x1a, 0x1c and 0x10 tests
                // nonzero (0x10 & 0x19 = 0x10), so all views are refreshed and the listeners are
                // attached again. The field's all-ones starting value is overwritten here when the
                // constructor calls this method.
                mDirtyFlags = 0x10L;
        }
        // Schedules a pass that runs executeBindings; that pass reads the flags set above.
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, read under the same lock that the writers and
     * executeBindings use. It turns false once executeBindings has taken and cleared the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter: id 1 is the only id handled, and it is routed to setViewModel with a cast. A
     * value of another type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1: viewModel
        if (1 == variableId) {
            setViewModel((in.droom.online_obv_app.nps.view_model.NPSViewModel) variable);
        }
        else {
            // Any other id is reported back as not set, and the binding is left unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new view model, sets bit 0x8 and schedules a rebind; executeBindings then reads
     * the three observable fields from the new object and moves the registrations to them. Null is
     * accepted; every section then works with null values.
     */
    @Override
    public void setViewModel(@Nullable in.droom.online_obv_app.nps.view_model.NPSViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is part of each of the masks 0x19, 0x1a and 0x1c, so a new view model refreshes
            // all three sections. It does not reattach the listeners, which read mViewModel only
            // when a view is tapped.
            mDirtyFlags |= 0x8L;
        }
        // Tells observers of this binding that property 1, the view model, has changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Called when a registered observable changes. localFieldId is the id that was passed to
     * updateRegistration: 0 for commentsCounts, 1 for rating, 2 for ratingCounts. Returns true
     * when a dirty bit was set and false for any other id.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCommentsCounts((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelRating((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelRatingCounts((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCommentsCounts(androidx.databinding.ObservableField<java.lang.String> ViewModelCommentsCounts, int fieldId) {
        // Only a change reported with field id 0 marks the comment count dirty; a change with any
        // other field id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as the comment count, but with bit 0x2, so only the rating section (mask 0x1a)
     * runs again.
     */
    private boolean onChangeViewModelRating(androidx.databinding.ObservableField<java.lang.Integer> ViewModelRating, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 0x4, which reruns only the rating-count section (mask 0x1c).
     */
    private boolean onChangeViewModelRatingCounts(androidx.databinding.ObservableField<java.lang.String> ViewModelRatingCounts, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes to the views. Each of the three sections runs only when its own
     * observable bit, the view model bit 0x8 or the full-rebind bit 0x10 is set, and its apply
     * block below uses the same mask. The listeners are set only on a full rebind.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the shared flags and clears them under the lock, so a change that
        // arrives during this pass sets a fresh bit that is kept for a later pass instead of being
        // erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals start as null, false or 0 and keep those defaults when their section is
        // skipped. The apply blocks read them only under the same mask, so a skipped section never
        // writes defaults to the views.
        java.lang.String viewModelCommentsCountsGet = null;
        java.lang.String stringConcatenationViewModelCommentsCounts = null;
        int viewModelCommentsCountsVISIBLEViewVISIBLE = 0;
        android.graphics.drawable.Drawable viewModelRatingRate0TVAndroidDrawableBackgroundOrangeBorderRate0TVAndroidDrawableBackgroundOrangeSelectedBorder = null;
        android.graphics.drawable.Drawable viewModelRatingRate10TVAndroidDrawableBackgroundGreenSelectedBorderRate10TVAndroidDrawableBackgroundGreenBorder = null;
        android.graphics.drawable.Drawable viewModelRatingRate1TVAndroidDrawableBackgroundOrangeSelectedBorderRate1TVAndroidDrawableBackgroundOrangeBorder = null;
        java.lang.String viewModelRatingCountsGet = null;
        android.graphics.drawable.Drawable viewModelRatingRate6TVAndroidDrawableBackgroundOrangeSelectedBorderRate6TVAndroidDrawableBackgroundOrangeBorder = null;
        android.graphics.drawable.Drawable viewModelRatingRate8TVAndroidDrawableBackgroundYellowSelectedBorderRate8TVAndroidDrawableBackgroundYellowBorder = null;
        android.graphics.drawable.Drawable viewModelRatingRate3TVAndroidDrawableBackgroundOrangeSelectedBorderRate3TVAndroidDrawableBackgroundOrangeBorder = null;
        android.graphics.drawable.Drawable viewModelRatingRate4TVAndroidDrawableBackgroundOrangeSelectedBorderRate4TVAndroidDrawableBackgroundOrangeBorder = null;
        android.graphics.drawable.Drawable viewModelRatingRate2TVAndroidDrawableBackgroundOrangeSelectedBorderRate2TVAndroidDrawableBackgroundOrangeBorder = null;
        android.graphics.drawable.Drawable viewModelRatingRate9TVAndroidDrawableBackgroundGreenSelectedBorderRate9TVAndroidDrawableBackgroundGreenBorder = null;
        android.graphics.drawable.Drawable viewModelRatingRate5TVAndroidDrawableBackgroundOrangeSelectedBorderRate5TVAndroidDrawableBackgroundOrangeBorder = null;
        android.graphics.drawable.Drawable viewModelRatingRate7TVAndroidDrawableBackgroundYellowSelectedBorderRate7TVAndroidDrawableBackgroundYellowBorder = null;
        java.lang.Integer viewModelRatingGet = null;
        boolean viewModelRating0ViewModelRating9 = false;
        boolean viewModelRating0ViewModelRating1 = false;
        boolean viewModelRating0ViewModelRating10 = false;
        boolean viewModelRating0ViewModelRating4 = false;
        boolean viewModelRating0ViewModelRating7 = false;
        boolean viewModelRating0ViewModelRating2 = false;
        boolean viewModelRating0ViewModelRating5 = false;
        boolean viewModelRatingCountsEqualsIgnoreCase1 = false;
        boolean viewModelCommentsCountsEqualsIgnoreCase1 = false;
        boolean viewModelRating0ViewModelRating8 = false;
        boolean viewModelRating0ViewModelRating0 = false;
        boolean viewModelRating0ViewModelRating3 = false;
        int viewModelRatingCountsVISIBLEViewGONE = 0;
        boolean viewModelRating0ViewModelRating6 = false;

        androidx.databinding.ObservableField<java.lang.String> viewModelCommentsCounts = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelRating = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelRatingCounts = null;
        in.droom.online_obv_app.nps.view_model.NPSViewModel viewModel = mViewModel;

        // 0x1f covers bits 0 to 4. When none of them is set, nothing is read from the view model,
        // and every apply block below is skipped as well, since each mask lies within 0x1f.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Comment-count section, run for bit 0x1, 0x8 or 0x10. Example: the value "-1", in any
            // letter case, gives GONE for textView6 and textView7; the value "12" gives VISIBLE
            // and the text 12.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.commentsCounts
                        viewModelCommentsCounts = viewModel.getCommentsCounts();
                    }
                    // Registers again under local id 0 each time the section runs, so after the
                    // view model is replaced, changes come from the new object's field and arrive
                    // as onFieldChange case 0.
                    updateRegistration(0, viewModelCommentsCounts);


                    // A null view model or a null field leaves the value null. The null check
                    // below then yields false, so the views stay VISIBLE, and the string
                    // concatenation turns null into the text "null".
                    if (viewModelCommentsCounts != null) {
                        // read viewModel.commentsCounts.get()
                        viewModelCommentsCountsGet = viewModelCommentsCounts.get();
                    }


                    // read viewModel.commentsCounts.get().equalsIgnoreCase("-1")
                    viewModelCommentsCountsEqualsIgnoreCase1 = false;
                    // viewModel.commentsCounts.get() != null
                    if (viewModelCommentsCountsGet != null) {
                        // read viewModel.commentsCounts.get().equalsIgnoreCase("-1")
                        viewModelCommentsCountsEqualsIgnoreCase1 = viewModelCommentsCountsGet.equalsIgnoreCase("-1");
                    }
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelCommentsCountsEqualsIgnoreCase1) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read ("" + viewModel.commentsCounts.get())
                    stringConcatenationViewModelCommentsCounts = "" + viewModelCommentsCountsGet;


                    // read viewModel.commentsCounts.get().equalsIgnoreCase("-1") ? View.GONE : View.VISIBLE
                    viewModelCommentsCountsVISIBLEViewVISIBLE = ((viewModelCommentsCountsEqualsIgnoreCase1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            // Rating section, run for bit 0x2, 0x8 or 0x10. For each score from 0 to 10 it tests
            // the rating for equality and picks a selected or plain bordered drawable: orange for
            // 0 to 6, yellow for 7 and 8, green for 9 and 10. Example: a rating of 8 gives rate8TV
            // the yellow selected border and every other score view its plain border, while a
            // rating outside 0 to 10 leaves all eleven plain.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.rating
                        viewModelRating = viewModel.getRating();
                    }
                    // Local id 1 ties this field to onFieldChange case 1 and bit 0x2.
                    updateRegistration(1, viewModelRating);


                    // safeUnbox turns a null Integer into 0, so a missing view model or an unset
                    // rating marks rate0TV as selected.
                    if (viewModelRating != null) {
                        // read viewModel.rating.get()
                        viewModelRatingGet = viewModelRating.get();
                    }


                    // read viewModel.rating.get() == 9
                    viewModelRating0ViewModelRating9 = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelRatingGet)) == (9);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelRating0ViewModelRating9) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read viewModel.rating.get() == 9 ? @drawable/background_green_selected_border : @drawable/background_green_border
                    viewModelRatingRate9TVAndroidDrawableBackgroundGreenSelectedBorderRate9TVAndroidDrawableBackgroundGreenBorder = ((viewModelRating0ViewModelRating9) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(rate9TV.getContext(), R.drawable.background_green_selected_border)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(rate9TV.getContext(), R.drawable.background_green_border)));


                    // read viewModel.rating.get() == 1
                    viewModelRating0ViewModelRating1 = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelRatingGet)) == (1);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelRating0ViewModelRating1) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read viewModel.rating.get() == 1 ? @drawable/background_orange_selected_border : @drawable/background_orange_border
                    viewModelRatingRate1TVAndroidDrawableBackgroundOrangeSelectedBorderRate1TVAndroidDrawableBackgroundOrangeBorder = ((viewModelRating0ViewModelRating1) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(rate1TV.getContext(), R.drawable.background_orange_selected_border)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(rate1TV.getContext(), R.drawable.background_orange_border)));


                    // read viewModel.rating.get() == 10
                    viewModelRating0ViewModelRating10 = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelRatingGet)) == (10);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelRating0ViewModelRating10) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read viewModel.rating.get() == 10 ? @drawable/background_green_selected_border : @drawable/background_green_border
                    viewModelRatingRate10TVAndroidDrawableBackgroundGreenSelectedBorderRate10TVAndroidDrawableBackgroundGreenBorder = ((viewModelRating0ViewModelRating10) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(rate10TV.getContext(), R.drawable.background_green_selected_border)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(rate10TV.getContext(), R.drawable.background_green_border)));


                    // read viewModel.rating.get() == 4
                    viewModelRating0ViewModelRating4 = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelRatingGet)) == (4);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelRating0ViewModelRating4) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }


                    // read viewModel.rating.get() == 4 ? @drawable/background_orange_selected_border : @drawable/background_orange_border
                    viewModelRatingRate4TVAndroidDrawableBackgroundOrangeSelectedBorderRate4TVAndroidDrawableBackgroundOrangeBorder = ((viewModelRating0ViewModelRating4) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(rate4TV.getContext(), R.drawable.background_orange_selected_border)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(rate4TV.getContext(), R.drawable.background_orange_border)));


                    // read viewModel.rating.get() == 7
                    viewModelRating0ViewModelRating7 = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelRatingGet)) == (7);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelRating0ViewModelRating7) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }


                    // read viewModel.rating.get() == 7 ? @drawable/background_yellow_selected_border : @drawable/background_yellow_border
                    viewModelRatingRate7TVAndroidDrawableBackgroundYellowSelectedBorderRate7TVAndroidDrawableBackgroundYellowBorder = ((viewModelRating0ViewModelRating7) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(rate7TV.getContext(), R.drawable.background_yellow_selected_border)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(rate7TV.getContext(), R.drawable.background_yellow_border)));


                    // read viewModel.rating.get() == 2
                    viewModelRating0ViewModelRating2 = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelRatingGet)) == (2);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelRating0ViewModelRating2) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read viewModel.rating.get() == 2 ? @drawable/background_orange_selected_border : @drawable/background_orange_border
                    viewModelRatingRate2TVAndroidDrawableBackgroundOrangeSelectedBorderRate2TVAndroidDrawableBackgroundOrangeBorder = ((viewModelRating0ViewModelRating2) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(rate2TV.getContext(), R.drawable.background_orange_selected_border)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(rate2TV.getContext(), R.drawable.background_orange_border)));


                    // read viewModel.rating.get() == 5
                    viewModelRating0ViewModelRating5 = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelRatingGet)) == (5);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelRating0ViewModelRating5) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read viewModel.rating.get() == 5 ? @drawable/background_orange_selected_border : @drawable/background_orange_border
                    viewModelRatingRate5TVAndroidDrawableBackgroundOrangeSelectedBorderRate5TVAndroidDrawableBackgroundOrangeBorder = ((viewModelRating0ViewModelRating5) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(rate5TV.getContext(), R.drawable.background_orange_selected_border)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(rate5TV.getContext(), R.drawable.background_orange_border)));


                    // read viewModel.rating.get() == 8
                    viewModelRating0ViewModelRating8 = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelRatingGet)) == (8);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelRating0ViewModelRating8) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }


                    // read viewModel.rating.get() == 8 ? @drawable/background_yellow_selected_border : @drawable/background_yellow_border
                    viewModelRatingRate8TVAndroidDrawableBackgroundYellowSelectedBorderRate8TVAndroidDrawableBackgroundYellowBorder = ((viewModelRating0ViewModelRating8) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(rate8TV.getContext(), R.drawable.background_yellow_selected_border)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(rate8TV.getContext(), R.drawable.background_yellow_border)));


                    // read viewModel.rating.get() == 0
                    viewModelRating0ViewModelRating0 = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelRatingGet)) == (0);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelRating0ViewModelRating0) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.rating.get() == 0 ? @drawable/background_orange_selected_border : @drawable/background_orange_border
                    viewModelRatingRate0TVAndroidDrawableBackgroundOrangeBorderRate0TVAndroidDrawableBackgroundOrangeSelectedBorder = ((viewModelRating0ViewModelRating0) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(rate0TV.getContext(), R.drawable.background_orange_selected_border)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(rate0TV.getContext(), R.drawable.background_orange_border)));


                    // read viewModel.rating.get() == 3
                    viewModelRating0ViewModelRating3 = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelRatingGet)) == (3);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelRating0ViewModelRating3) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read viewModel.rating.get() == 3 ? @drawable/background_orange_selected_border : @drawable/background_orange_border
                    viewModelRatingRate3TVAndroidDrawableBackgroundOrangeSelectedBorderRate3TVAndroidDrawableBackgroundOrangeBorder = ((viewModelRating0ViewModelRating3) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(rate3TV.getContext(), R.drawable.background_orange_selected_border)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(rate3TV.getContext(), R.drawable.background_orange_border)));


                    // read viewModel.rating.get() == 6
                    viewModelRating0ViewModelRating6 = (androidx.databinding.ViewDataBinding.safeUnbox(viewModelRatingGet)) == (6);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelRating0ViewModelRating6) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // read viewModel.rating.get() == 6 ? @drawable/background_orange_selected_border : @drawable/background_orange_border
                    viewModelRatingRate6TVAndroidDrawableBackgroundOrangeSelectedBorderRate6TVAndroidDrawableBackgroundOrangeBorder = ((viewModelRating0ViewModelRating6) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(rate6TV.getContext(), R.drawable.background_orange_selected_border)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(rate6TV.getContext(), R.drawable.background_orange_border)));
            }

            // Rating-count section, run for bit 0x4, 0x8 or 0x10. The value "-1", in any letter
            // case, hides textView4 and textView5; any other value, null included, shows them.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ratingCounts
                        viewModelRatingCounts = viewModel.getRatingCounts();
                    }
                    // Local id 2 ties this field to onFieldChange case 2 and bit 0x4.
                    updateRegistration(2, viewModelRatingCounts);


                    if (viewModelRatingCounts != null) {
                        // read viewModel.ratingCounts.get()
                        viewModelRatingCountsGet = viewModelRatingCounts.get();
                    }


                    // read viewModel.ratingCounts.get().equalsIgnoreCase("-1")
                    viewModelRatingCountsEqualsIgnoreCase1 = false;
                    // viewModel.ratingCounts.get() != null
                    if (viewModelRatingCountsGet != null) {
                        // read viewModel.ratingCounts.get().equalsIgnoreCase("-1")
                        viewModelRatingCountsEqualsIgnoreCase1 = viewModelRatingCountsGet.equalsIgnoreCase("-1");
                    }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelRatingCountsEqualsIgnoreCase1) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }


                    // read viewModel.ratingCounts.get().equalsIgnoreCase("-1") ? View.GONE : View.VISIBLE
                    viewModelRatingCountsVISIBLEViewGONE = ((viewModelRatingCountsEqualsIgnoreCase1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Uses the same mask as the rating section, so it applies only drawables that section has
        // just computed. With a different mask, the null defaults of the locals would be written
        // as backgrounds.
        if ((dirtyFlags & 0x1aL) != 0) {

            // Each drawable was loaded with its own score view's context, once per view per pass.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rate0TV, viewModelRatingRate0TVAndroidDrawableBackgroundOrangeBorderRate0TVAndroidDrawableBackgroundOrangeSelectedBorder);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rate10TV, viewModelRatingRate10TVAndroidDrawableBackgroundGreenSelectedBorderRate10TVAndroidDrawableBackgroundGreenBorder);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rate1TV, viewModelRatingRate1TVAndroidDrawableBackgroundOrangeSelectedBorderRate1TVAndroidDrawableBackgroundOrangeBorder);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rate2TV, viewModelRatingRate2TVAndroidDrawableBackgroundOrangeSelectedBorderRate2TVAndroidDrawableBackgroundOrangeBorder);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rate3TV, viewModelRatingRate3TVAndroidDrawableBackgroundOrangeSelectedBorderRate3TVAndroidDrawableBackgroundOrangeBorder);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rate4TV, viewModelRatingRate4TVAndroidDrawableBackgroundOrangeSelectedBorderRate4TVAndroidDrawableBackgroundOrangeBorder);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rate5TV, viewModelRatingRate5TVAndroidDrawableBackgroundOrangeSelectedBorderRate5TVAndroidDrawableBackgroundOrangeBorder);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rate6TV, viewModelRatingRate6TVAndroidDrawableBackgroundOrangeSelectedBorderRate6TVAndroidDrawableBackgroundOrangeBorder);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rate7TV, viewModelRatingRate7TVAndroidDrawableBackgroundYellowSelectedBorderRate7TVAndroidDrawableBackgroundYellowBorder);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rate8TV, viewModelRatingRate8TVAndroidDrawableBackgroundYellowSelectedBorderRate8TVAndroidDrawableBackgroundYellowBorder);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rate9TV, viewModelRatingRate9TVAndroidDrawableBackgroundGreenSelectedBorderRate9TVAndroidDrawableBackgroundGreenBorder);
        }
        // Listeners are attached only on a full rebind (bit 0x10). They never change and read
        // mViewModel at tap time, so a new view model needs no reattachment.
        if ((dirtyFlags & 0x10L) != 0) {

            // Pairs each score view with the listener whose source id is its score plus 1: rate0TV
            // gets id 1, and rate10TV gets mCallback13 with id 11.
            this.rate0TV.setOnClickListener(mCallback3);
            this.rate10TV.setOnClickListener(mCallback13);
            this.rate1TV.setOnClickListener(mCallback4);
            this.rate2TV.setOnClickListener(mCallback5);
            this.rate3TV.setOnClickListener(mCallback6);
            this.rate4TV.setOnClickListener(mCallback7);
            this.rate5TV.setOnClickListener(mCallback8);
            this.rate6TV.setOnClickListener(mCallback9);
            this.rate7TV.setOnClickListener(mCallback10);
            this.rate8TV.setOnClickListener(mCallback11);
            this.rate9TV.setOnClickListener(mCallback12);
        }
        // Rating-count apply block: sets textView4's text to the raw field value and gives
        // textView4 and textView5 the same visibility.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView4, viewModelRatingCountsGet);
            this.textView4.setVisibility(viewModelRatingCountsVISIBLEViewGONE);
            this.textView5.setVisibility(viewModelRatingCountsVISIBLEViewGONE);
        }
        // Comment-count apply block: textView6 shows the concatenated text and shares one
        // visibility value with textView7.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView6, stringConcatenationViewModelCommentsCounts);
            this.textView6.setVisibility(viewModelCommentsCountsVISIBLEViewVISIBLE);
            this.textView7.setVisibility(viewModelCommentsCountsVISIBLEViewVISIBLE);
        }
    }
    /**
     * Entry point for all eleven score listeners: sourceId selects the score, and the view model,
     * read fresh at tap time, receives it. Any id outside 1 to 11 matches no case and does
     * nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Worked mapping: sourceId n calls onRatingChange(n - 1), so id 1 (rate0TV) sends 0 and id
        // 11 (rate10TV) sends 10.
        switch(sourceId) {
            case 1: {
                // viewModel
                in.droom.online_obv_app.nps.view_model.NPSViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // When no view model is set, the tap is ignored; the same guard is repeated in
                // every case below.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onRatingChange(0);
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                in.droom.online_obv_app.nps.view_model.NPSViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Id 2 comes from mCallback4 on rate1TV and reports the score 1.
                    viewModel.onRatingChange(1);
                }
                break;
            }
            case 3: {
                // viewModel
                in.droom.online_obv_app.nps.view_model.NPSViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onRatingChange(2);
                }
                break;
            }
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                in.droom.online_obv_app.nps.view_model.NPSViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onRatingChange(3);
                }
                break;
            }
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                in.droom.online_obv_app.nps.view_model.NPSViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onRatingChange(4);
                }
                break;
            }
            case 6: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                in.droom.online_obv_app.nps.view_model.NPSViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onRatingChange(5);
                }
                break;
            }
            case 7: {
                // viewModel
                in.droom.online_obv_app.nps.view_model.NPSViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Id 7 comes from mCallback9 on rate6TV and reports the score 6.
                    viewModel.onRatingChange(6);
                }
                break;
            }
            case 8: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                in.droom.online_obv_app.nps.view_model.NPSViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onRatingChange(7);
                }
                break;
            }
            case 9: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                in.droom.online_obv_app.nps.view_model.NPSViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onRatingChange(8);
                }
                break;
            }
            case 10: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                in.droom.online_obv_app.nps.view_model.NPSViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onRatingChange(9);
                }
                break;
            }
            case 11: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                in.droom.online_obv_app.nps.view_model.NPSViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Highest score: rate10TV's listener, mCallback13, carries id 11 and reports
                    // 10.
                    viewModel.onRatingChange(10);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.commentsCounts
        flag 1 (0x2L): viewModel.rating
        flag 2 (0x4L): viewModel.ratingCounts
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): all bindings
        flags 5 and above record which branch each rating and count condition took
    flag mapping end*/
}

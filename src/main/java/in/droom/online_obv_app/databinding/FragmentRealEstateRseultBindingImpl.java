/*
 * Builds a FragmentRealEstateRseultBinding from an inflated layout and keeps track of pending
 * binding work for it and its two included children. The static tables place each view in one slot
 * of a 24-entry array, and the constructor casts those slots into the superclass fields.
 * mDirtyFlags is a bit mask guarded by this object's monitor. invalidateAll and the onChange
 * handlers set its bits, hasPendingBindings reads it along with the children, and executeBindings
 * clears it and then brings realStateResult and didYouKnow up to date. Unlike the jobs result
 * binding, local field 0 here is the top include and 1 is didYouKnow.
 */
package in.droom.online_obv_app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import in.droom.online_obv_app.R;

public class FragmentRealEstateRseultBindingImpl extends FragmentRealEstateRseultBinding {

    /**
     * Tells mapBindings which slots hold included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 24 to match mapBindings. The view in slot 1 contains both includes:
        // layout_real_estate_result_top goes to slot 2 and layout_did_you_know to slot 3, in
        // listed order.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(1, 
            new String[] {"layout_real_estate_result_top", "layout_did_you_know"},
            new int[] {2, 3},
            new int[] {R.layout.layout_real_estate_result_top,
                R.layout.layout_did_you_know});
        // Each view id gets a fixed slot from 4 to 23. For example, R.id.tv_obv_result_price maps
        // to 6, bindings[6] is the last argument of the super call below, and it becomes
        // tvObvResultPrice.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_obv_real_estate_result, 4);
        sViewsWithIds.put(R.id.layout_obv_result_price, 5);
        sViewsWithIds.put(R.id.tv_obv_result_price, 6);
        sViewsWithIds.put(R.id.layout_conditions, 7);
        sViewsWithIds.put(R.id.selector_bad_rsr, 8);
        sViewsWithIds.put(R.id.selector_fair_rsr, 9);
        sViewsWithIds.put(R.id.selector_good_rsr, 10);
        sViewsWithIds.put(R.id.selector_verygood_rsr, 11);
        sViewsWithIds.put(R.id.selector_excellent_rsr, 12);
        sViewsWithIds.put(R.id.tv_buy_germ_shield_package, 13);
        sViewsWithIds.put(R.id.tv_check_another_property, 14);
        sViewsWithIds.put(R.id.layout_indicator_rsr, 15);
        sViewsWithIds.put(R.id.img_obv_rsr, 16);
        sViewsWithIds.put(R.id.img_obv_needle_rsr, 17);
        sViewsWithIds.put(R.id.layout_droom_assist, 18);
        sViewsWithIds.put(R.id.btn_da_phone, 19);
        sViewsWithIds.put(R.id.img_da_logo, 20);
        sViewsWithIds.put(R.id.layout_da_phone, 21);
        sViewsWithIds.put(R.id.footer, 22);
        sViewsWithIds.put(R.id.disclaimer, 23);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * mapBindings walks root once and returns the 24-slot array that the private constructor
     * unpacks.
     */
    public FragmentRealEstateRseultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must agree with what was mapped into each slot, or ClassCastException is thrown
     * here. The 2 gives one observable slot per included binding.
     */
    private FragmentRealEstateRseultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.RelativeLayout) bindings[19]
            , (in.droom.online_obv_app.databinding.LayoutDidYouKnowBinding) bindings[3]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[5]
            , (in.droom.online_obv_app.databinding.LayoutRealEstateResultTopBinding) bindings[2]
            , (in.droom.online_obv_app.customviews.CustomScrollView) bindings[0]
            , (in.droom.online_obv_app.customviews.ConditionSelectorView) bindings[8]
            , (in.droom.online_obv_app.customviews.ConditionSelectorView) bindings[12]
            , (in.droom.online_obv_app.customviews.ConditionSelectorView) bindings[9]
            , (in.droom.online_obv_app.customviews.ConditionSelectorView) bindings[10]
            , (in.droom.online_obv_app.customviews.ConditionSelectorView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // Ties the include to this binding, so rebinds it requests are handled through this
        // binding.
        setContainedBinding(this.didYouKnow);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Clears the tags of the two views held only by position, now that mapping has found them.
        this.mboundView1.setTag(null);
        // Registered after mboundView1 is set, but before invalidateAll runs, so the child is in
        // place when it is invalidated.
        setContainedBinding(this.realStateResult);
        this.scrollView.setTag(null);
        // Stores this binding on the root, so looking it up from that view returns this instance.
        setRootTag(root);
        // Overwrites the all-ones value the field initializer gave mDirtyFlags when super
        // returned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings true until executeBindings clears
                // it.
                mDirtyFlags = 0x8L;
        }
        // The children are invalidated as well, then requestRebind schedules one pass for all of
        // them.
        realStateResult.invalidateAll();
        didYouKnow.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own flags under the lock first; the children are checked only if no bit is
        // set, and the first pending one returns true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (realStateResult.hasPendingBindings()) {
            return true;
        }
        if (didYouKnow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only id 1 and casts its value to RealEstateViewModel, so a wrong type throws
        // ClassCastException while null is allowed. Other ids return false with no change.
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((in.droom.online_obv_app.real_estate.view_model.RealEstateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference only; it sets no dirty bit and requests no rebind.
     */
    public void setViewModel(@Nullable in.droom.online_obv_app.real_estate.view_model.RealEstateViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner on to both children so they observe under the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        realStateResult.setLifecycleOwner(lifecycleOwner);
        didYouKnow.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is realStateResult and 1 is didYouKnow, the reverse of the jobs result
        // binding; keep these cases in line with the flag map. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeRealStateResult((in.droom.online_obv_app.databinding.LayoutRealEstateResultTopBinding) object, fieldId);
            case 1 :
                return onChangeDidYouKnow((in.droom.online_obv_app.databinding.LayoutDidYouKnowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRealStateResult(in.droom.online_obv_app.databinding.LayoutRealEstateResultTopBinding RealStateResult, int fieldId) {
        // Only field id 0 of the child sets bit 0x1L; other ids return false and leave the flags
        // alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDidYouKnow(in.droom.online_obv_app.databinding.LayoutDidYouKnowBinding DidYouKnow, int fieldId) {
        // Same rule as onChangeRealStateResult, setting bit 0x2L instead.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing before the children run means a change reported during the pass sets a bit
        // again and triggers another pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // realStateResult is executed before didYouKnow.
        executeBindingsOn(realStateResult);
        executeBindingsOn(didYouKnow);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): realStateResult
        flag 1 (0x2L): didYouKnow
    flag mapping end*/
}

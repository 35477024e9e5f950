/*
 * Concrete binding for layout_check_obv that finds the reset and next buttons by id and declares
 * no bindable variables or observed fields. Construction fills a three-slot array from the view
 * tree, passes the buttons to the parent, links the root and marks the binding dirty. The rebind
 * this requests only clears mDirtyFlags, because executeBindings writes no view properties.
 */
package in.droom.online_obv_app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.droom.online_obv_app.R;

public class LayoutCheckObvBindingImpl extends LayoutCheckObvBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array from mapBindings; slot 0 holds the root
        // LinearLayout, so btn_reset lands in 1 and btn_next in 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_reset, 1);
        sViewsWithIds.put(R.id.btn_next, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutCheckObvBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 is one root slot plus the two mapped ids, and it must be larger than the
        // highest slot index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutCheckObvBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: btnNext takes slot 2 and
        // btnReset slot 1. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (in.droom.online_obv_app.customviews.RubikMediumButton) bindings[2]
            , (in.droom.online_obv_app.customviews.RubikMediumButton) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag links the root view back to this binding so that a later lookup from the view
        // finds it.
        setRootTag(root);
        // Sets mDirtyFlags to 1 after the field initializer has run, so hasPendingBindings reports
        // true until the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Accepts every id and discards the value, since there is no variable to store.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a rebind only resets the flags, and hasPendingBindings then
            // returns false.
            mDirtyFlags = 0;
        }
    }
    /**
     * All 64 bits are set until the constructor's invalidateAll narrows the value to 1; any
     * nonzero value means a rebind is pending.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

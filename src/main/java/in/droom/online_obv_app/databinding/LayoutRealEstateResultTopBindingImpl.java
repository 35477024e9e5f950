/*
 * Gives typed access to the views of an inflated real-estate result header; it declares no
 * variables and observes nothing, so a binding pass only clears the pending flag. The static table
 * gives view ids slots 1 to 10 of the array that mapBindings fills, and slot 0 holds the root. The
 * private constructor then passes those slots to the superclass by position.
 */
package in.droom.online_obv_app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.droom.online_obv_app.R;

public class LayoutRealEstateResultTopBindingImpl extends LayoutRealEstateResultTopBinding {

    /**
     * No included layouts, so mapBindings only looks for the root and the ids listed below.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id's slot number is its index in the bindings array, and the constructor reads the
        // views back from those same indexes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_header_car, 1);
        sViewsWithIds.put(R.id.img_car, 2);
        sViewsWithIds.put(R.id.img_taxi, 3);
        sViewsWithIds.put(R.id.tv_residential_apartment_location, 4);
        sViewsWithIds.put(R.id.spinner_real_estate_result, 5);
        sViewsWithIds.put(R.id.img_trust, 6);
        sViewsWithIds.put(R.id.layout_result_summary, 7);
        sViewsWithIds.put(R.id.tv_property_size, 8);
        sViewsWithIds.put(R.id.tv_property_age, 9);
        sViewsWithIds.put(R.id.tv_property_furnishing_type, 10);
    }

    public LayoutRealEstateResultTopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: index 0 for the root plus the ten ids registered above. The count must
        // stay above the highest slot in the table, or mapBindings would write past the end of the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayoutRealEstateResultTopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Spinner) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the root view's tag before setRootTag records this binding on the root.
        this.layoutTop.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there is nothing to bind; this plain assignment also
                // replaces the all-ones starting value.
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
        // Accepts any variable id and ignores the value, yet still reports the variable as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Concrete binding for layout_job_result_top that collects ten views by id plus the root
 * LinearLayout into an eleven-slot array and hands them to the parent constructor. There are no
 * variables or observed fields, so setVariable stores nothing and onFieldChange never reports a
 * change. executeBindings only clears the mDirtyFlags that the constructor's invalidateAll set.
 */
package in.droom.online_obv_app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.droom.online_obv_app.R;

public class LayoutJobResultTopBindingImpl extends LayoutJobResultTopBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots follow insertion here, from layout_header_car in 1 to tv_experience in 10, and
        // slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_header_car, 1);
        sViewsWithIds.put(R.id.img_car, 2);
        sViewsWithIds.put(R.id.img_taxi, 3);
        sViewsWithIds.put(R.id.tv_job_location, 4);
        sViewsWithIds.put(R.id.spinner_job_result, 5);
        sViewsWithIds.put(R.id.img_trust, 6);
        sViewsWithIds.put(R.id.layout_result_summary, 7);
        sViewsWithIds.put(R.id.tv_education_level, 8);
        sViewsWithIds.put(R.id.tv_college_tier, 9);
        sViewsWithIds.put(R.id.tv_experience, 10);
    }

    public LayoutJobResultTopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 covers slot 0 plus slots 1 to 10; it must exceed the highest slot in the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayoutJobResultTopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot of its own id, not its position in the list: imgCar reads slot
        // 2 (img_car), tvCollegeTier slot 9 and tvEducationLevel slot 8. Editing the map therefore
        // means editing these indices as well.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Spinner) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            );
        // layoutTop is slot 0, the root, so no separate root field is kept.
        this.layoutTop.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind as the last construction step, after all
        // fields are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending, so 1 is enough.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until the next executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true for every id; no value is kept.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observable fields registered, there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The rebind writes nothing to the views and only resets the pending state.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits start set; the constructor's invalidateAll narrows the value to 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

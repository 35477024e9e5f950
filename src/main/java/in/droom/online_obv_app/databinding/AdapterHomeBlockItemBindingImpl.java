/*
 * Concrete binding for adapter_home_block_item. At construction the library scans the inflated
 * tree once, and the views are cast out of a six-slot array into the parent's fields.
 * sViewsWithIds gives slots 1 to 5 to the views that have ids, and slot 0 holds the root CardView.
 * A single dirty flag records pending work, but the rebind pass only clears it and sets nothing on
 * the views.
 */
package in.droom.online_obv_app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.customviews.RubikBoldTextView;
import in.droom.online_obv_app.customviews.RubikRegularTextView;

public class AdapterHomeBlockItemBindingImpl extends AdapterHomeBlockItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The private constructor indexes by these slot numbers. For example, tv_left_time goes to
        // slot 2 but is passed as the fourth view argument, after ivProduct from slot 4.
        sViewsWithIds.put(R.id.container_time, 1);
        sViewsWithIds.put(R.id.tv_left_time, 2);
        sViewsWithIds.put(R.id.tv_right_time, 3);
        sViewsWithIds.put(R.id.iv_product, 4);
        sViewsWithIds.put(R.id.tv_vehicle_name, 5);
    }

    public AdapterHomeBlockItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the root card plus the five views that have ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdapterHomeBlockItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[0]
            , (ConstraintLayout) bindings[1]
            , (AppCompatImageView) bindings[4]
            , (RubikBoldTextView) bindings[2]
            , (RubikBoldTextView) bindings[3]
            , (RubikRegularTextView) bindings[5]
            );
        // cardRoot is bindings[0], the root, so this clears the root's inflation tag before
        // setRootTag stores the binding there.
        this.cardRoot.setTag(null);
        setRootTag(root);
        // Sets the flag and requests a first rebind.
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
            // Any nonzero flag means executeBindings has not run since the last invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since the local field count passed up is 0.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is accepted and discarded; no field keeps it.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all the rebind does, so text and images must be set on the
            // fields directly.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

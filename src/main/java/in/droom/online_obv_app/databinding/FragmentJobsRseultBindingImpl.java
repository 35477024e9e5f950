/*
 * Fills the fields of FragmentJobsRseultBinding by walking the inflated layout once, then tracks
 * which parts still need their bindings applied. Static tables map each view to a slot of a
 * 24-entry array, and the constructor casts those slots into the superclass fields and registers
 * the two included bindings as children. A long bit mask, mDirtyFlags, guarded by this object's
 * monitor, records pending work. invalidateAll and the onChange handlers set bits,
 * hasPendingBindings reads them together with the children's state, and executeBindings clears
 * them before running the children.
 */
package in.droom.online_obv_app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import in.droom.online_obv_app.R;

public class FragmentJobsRseultBindingImpl extends FragmentJobsRseultBinding {

    /**
     * Describes which slots hold included layouts instead of views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 24 to match the slot count passed to mapBindings. Index 1 says the view in slot 1
        // contains both includes, whose bindings go to slots 2 and 3 in the order the names are
        // listed: layout_job_result_top to 2 and layout_did_you_know to 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(1, 
            new String[] {"layout_job_result_top", "layout_did_you_know"},
            new int[] {2, 3},
            new int[] {R.layout.layout_job_result_top,
                R.layout.layout_did_you_know});
        // Maps a view id to its slot and covers slots 4 to 23; slots 0 to 3 are the root, the
        // container and the two includes. For example, R.id.btn_da_phone maps to 19, and
        // bindings[19] is the first view argument of the super call below, so it becomes
        // btnDaPhone.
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
     * mapBindings fills a 24-slot array from root, and the private constructor then consumes it.
     */
    public FragmentJobsRseultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view that landed in that slot, or construction fails with
     * ClassCastException. The 2 is the number of observable slots, one per included binding.
     */
    private FragmentJobsRseultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.RelativeLayout) bindings[19]
            , (in.droom.online_obv_app.databinding.LayoutDidYouKnowBinding) bindings[3]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (in.droom.online_obv_app.databinding.LayoutJobResultTopBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[5]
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
        // Registers the includes as children of this binding, so rebinds they request are handled
        // through this binding.
        setContainedBinding(this.didYouKnow);
        setContainedBinding(this.jobResult);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Clears the tags of the two views that are held only by position, now that mapping has
        // found them.
        this.mboundView1.setTag(null);
        this.scrollView.setTag(null);
        // Stores this binding on the root view, so a later lookup from that view returns this
        // instance instead of mapping the layout again.
        setRootTag(root);
        // Runs after the field initializer, which set every bit of mDirtyFlags when super
        // returned, and replaces that value with 0x8L.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value is enough to make hasPendingBindings report pending work.
                mDirtyFlags = 0x8L;
        }
        // The children are invalidated too, so the next pass refreshes them along with this
        // binding; requestRebind then schedules that pass.
        jobResult.invalidateAll();
        didYouKnow.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own flags under the lock, then checks the children after the lock is
        // released; the first pending one ends the search.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (jobResult.hasPendingBindings()) {
            return true;
        }
        if (didYouKnow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 1 is accepted, and its value is cast to JobsViewModel, so an object of another
        // type throws ClassCastException while null passes through. Any other id returns false and
        // changes nothing.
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
     * Only stores the reference that getViewModel returns; no dirty bit is set and no rebind is
     * requested.
     */
    public void setViewModel(@Nullable in.droom.online_obv_app.jobs.view_model.JobsViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The children get the same owner, so any values they observe follow the same lifecycle as
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        jobResult.setLifecycleOwner(lifecycleOwner);
        didYouKnow.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks which child changed, following the flag map at the end of the class:
        // 0 is didYouKnow and 1 is jobResult. Unknown ids return false, which means no rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeDidYouKnow((in.droom.online_obv_app.databinding.LayoutDidYouKnowBinding) object, fieldId);
            case 1 :
                return onChangeJobResult((in.droom.online_obv_app.databinding.LayoutJobResultTopBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDidYouKnow(in.droom.online_obv_app.databinding.LayoutDidYouKnowBinding DidYouKnow, int fieldId) {
        // Only field id 0 of the child marks it dirty; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeJobResult(in.droom.online_obv_app.databinding.LayoutJobResultTopBinding JobResult, int fieldId) {
        // Same rule as onChangeDidYouKnow, but sets bit 0x2L.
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
        // Flags are cleared before the children run, so a change reported while they execute sets
        // a bit again and is not lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // jobResult is brought up to date before didYouKnow.
        executeBindingsOn(jobResult);
        executeBindingsOn(didYouKnow);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): didYouKnow
        flag 1 (0x2L): jobResult
    flag mapping end*/
}

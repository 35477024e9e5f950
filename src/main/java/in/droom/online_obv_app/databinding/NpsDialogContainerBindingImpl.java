/*
 * Drives the NPS dialog container. It maps the root, the close and feedback views and three
 * included step layouts into fields, then shows at most one step layout: the one whose number
 * equals the view model's step. Changes arrive through setViewModel or the observed step field;
 * each sets a bit in mDirtyFlags and requests a rebind. executeBindings later reads and clears
 * those bits and does only the work they call for. The three child bindings are invalidated,
 * flushed and given the lifecycle owner along with this binding.
 */
package in.droom.online_obv_app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.droom.online_obv_app.BR;
import in.droom.online_obv_app.R;
import in.droom.online_obv_app.nps.view_model.NPSViewModel;

public class NpsDialogContainerBindingImpl extends NpsDialogContainerBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Seven slots: 0 is the root ConstraintLayout, 1 is linearLayout2, 2 to 4 are the included
    // step bindings, and 5 and 6 are the two views found by id.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
    // The three included layouts sit inside slot 1 and receive slots 2, 3 and 4 in the order
    // listed.
    sIncludes.setIncludes(1, 
        new String[] {"nps_dialog_rating_layout", "nps_dialog_second_step_layout", "nps_dialog_thank_you_layout"},
        new int[] {2, 3, 4},
        new int[] {R.layout.nps_dialog_rating_layout, R.layout.nps_dialog_second_step_layout, R.layout.nps_dialog_thank_you_layout});
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.crossBTN, 5);
    sViewsWithIds.put(R.id.npsFeedbackBTN, 6);
  }

  /**
   * Bit map: 0x1 rating layout, 0x2 thank-you layout, 0x4 second-step layout, 0x8 viewModel.step,
   * 0x10 viewModel, 0x20 full invalidation.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public NpsDialogContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private NpsDialogContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // A local field count of 4 reserves observer slots 0 to 3, the ids that onFieldChange switches
    // on.
    super(bindingComponent, root, 4
        , (android.widget.ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[1]
        , (in.droom.online_obv_app.util.VerticalLabelView) bindings[6]
        , (in.droom.online_obv_app.databinding.NpsDialogRatingLayoutBinding) bindings[2]
        , (in.droom.online_obv_app.databinding.NpsDialogSecondStepLayoutBinding) bindings[3]
        , (in.droom.online_obv_app.databinding.NpsDialogThankYouLayoutBinding) bindings[4]
        );
    this.linearLayout2.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Marks each child as contained, so its rebind requests go through this binding instead of
    // being scheduled on their own.
    setContainedBinding(this.npsRatingLayout);
    setContainedBinding(this.npsSecondStep);
    setContainedBinding(this.npsThankyouLayout);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A plain assignment, not an OR: 0x20 falls inside both masks that executeBindings tests,
      // 0x38 and 0x30, so the next pass redoes visibility and the view model.
      mDirtyFlags = 0x20L;
    }
    // Children are invalidated too, because this binding's own flag does not make them redraw.
    npsRatingLayout.invalidateAll();
    npsSecondStep.invalidateAll();
    npsThankyouLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Pending if this binding or any child still has work; the checks stop at the first true.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (npsRatingLayout.hasPendingBindings()) {
      return true;
    }
    if (npsSecondStep.hasPendingBindings()) {
      return true;
    }
    if (npsThankyouLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 1 is the view model, matching notifyPropertyChanged(1) in setViewModel. Any other id
    // returns false and stores nothing, and a value under id 1 that is not an NPSViewModel throws
    // ClassCastException.
    if (1 == variableId) {
      setViewModel((NPSViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable NPSViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // The OR keeps bits that are already pending, such as a step change not yet bound.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(1);
    // Schedules the pass; updateRegistration picks up the new model's step field during that pass.
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Children get the same owner, so any lifecycle-aware data they observe follows this binding's
    // owner.
    npsRatingLayout.setLifecycleOwner(lifecycleOwner);
    npsSecondStep.setLifecycleOwner(lifecycleOwner);
    npsThankyouLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Id 3 is registered by updateRegistration in executeBindings; ids 0 to 2 go to the handlers
    // for the three child bindings.
    switch (localFieldId) {
      case 0 :
        return onChangeNpsRatingLayout((in.droom.online_obv_app.databinding.NpsDialogRatingLayoutBinding) object, fieldId);
      case 1 :
        return onChangeNpsThankyouLayout((in.droom.online_obv_app.databinding.NpsDialogThankYouLayoutBinding) object, fieldId);
      case 2 :
        return onChangeNpsSecondStep((in.droom.online_obv_app.databinding.NpsDialogSecondStepLayoutBinding) object, fieldId);
      case 3 :
        return onChangeViewModelStep((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeNpsRatingLayout(in.droom.online_obv_app.databinding.NpsDialogRatingLayoutBinding NpsRatingLayout, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeNpsThankyouLayout(in.droom.online_obv_app.databinding.NpsDialogThankYouLayoutBinding NpsThankyouLayout, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeNpsSecondStep(in.droom.online_obv_app.databinding.NpsDialogSecondStepLayoutBinding NpsSecondStep, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelStep(androidx.databinding.ObservableField<java.lang.Integer> ViewModelStep, int fieldId) {
    // ObservableField.set notifies with BR._all, so each new step value sets 0x8 and returns true
    // to request a rebind; notifications for other field ids are ignored.
    if (fieldId == BR._all) {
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
    synchronized(this) {
      // Snapshots and clears the flags under the lock, so a change that arrives during this pass
      // sets fresh bits and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Integer viewModelStepGet = null;
    androidx.databinding.ObservableField<java.lang.Integer> viewModelStep = null;
    in.droom.online_obv_app.nps.view_model.NPSViewModel viewModel = mViewModel;
    int viewModelStepInt = 0;
    boolean viewModelStepIntEqual1 = false;
    boolean viewModelStepIntEqual2 = false;
    boolean viewModelStepIntEqual3 = false;
    int viewModelStepIntEqual1ViewVISIBLEViewGONE = 0;
    int viewModelStepIntEqual2ViewVISIBLEViewGONE = 0;
    int viewModelStepIntEqual3ViewVISIBLEViewGONE = 0;

    // 0x38 covers a step change, a new view model and a full invalidation; any of these can change
    // which step is visible.
    if ((dirtyFlags & 0x38L) != 0) {
        if (viewModel != null) {
          // read viewModel.step
          viewModelStep = viewModel.getStep();
        }
        // Registers on the current step field, or unregisters when it is null, so replacing the
        // model stops listening to the previous model's field.
        updateRegistration(3, viewModelStep);

        if (viewModelStep != null) {
          // read viewModel.step.get()
          viewModelStepGet = viewModelStep.get();
        }
        // safeUnbox turns a missing model, field or value into 0, which matches none of 1, 2 or 3,
        // so all three step layouts end up GONE.
        viewModelStepInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStepGet);

        // Example: step 2 gives false, true, false here, so only npsSecondStep becomes VISIBLE
        // below; a step of 4 hides all three.
        viewModelStepIntEqual3 = viewModelStepInt == 3;
        viewModelStepIntEqual2 = viewModelStepInt == 2;
        viewModelStepIntEqual1 = viewModelStepInt == 1;
        if((dirtyFlags & 0x38L) != 0) {
          if(viewModelStepIntEqual3) {
            dirtyFlags |= 0x200L;
          }
          else {
            dirtyFlags |= 0x100L;
          }
        }
        if((dirtyFlags & 0x38L) != 0) {
          if(viewModelStepIntEqual2) {
            dirtyFlags |= 0x800L;
          }
          else {
            dirtyFlags |= 0x400L;
          }
        }
        if((dirtyFlags & 0x38L) != 0) {
          if(viewModelStepIntEqual1) {
            dirtyFlags |= 0x80L;
          }
          else {
            dirtyFlags |= 0x40L;
          }
        }

        // each step's layout is shown only while it is the current step
        viewModelStepIntEqual3ViewVISIBLEViewGONE = viewModelStepIntEqual3 ? View.VISIBLE : View.GONE;
        viewModelStepIntEqual2ViewVISIBLEViewGONE = viewModelStepIntEqual2 ? View.VISIBLE : View.GONE;
        viewModelStepIntEqual1ViewVISIBLEViewGONE = viewModelStepIntEqual1 ? View.VISIBLE : View.GONE;
    }

        if ((dirtyFlags & 0x38L) != 0) {
          this.npsRatingLayout.getRoot().setVisibility(viewModelStepIntEqual1ViewVISIBLEViewGONE);
          this.npsSecondStep.getRoot().setVisibility(viewModelStepIntEqual2ViewVISIBLEViewGONE);
          this.npsThankyouLayout.getRoot().setVisibility(viewModelStepIntEqual3ViewVISIBLEViewGONE);
        }
        // 0x30 leaves out a step change on its own: the children keep the same model and only
        // visibility changes.
        if ((dirtyFlags & 0x30L) != 0) {
          this.npsRatingLayout.setViewModel(viewModel);
          this.npsSecondStep.setViewModel(viewModel);
          this.npsThankyouLayout.setViewModel(viewModel);
        }
        // Flushes each child's pending bindings in this same pass, after the new model has been
        // handed to them.
        executeBindingsOn(npsRatingLayout);
        executeBindingsOn(npsSecondStep);
        executeBindingsOn(npsThankyouLayout);
    }
}

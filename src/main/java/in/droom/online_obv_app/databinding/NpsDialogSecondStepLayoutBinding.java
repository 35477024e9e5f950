/*
 * Declares the binding type for the second-step layout of the same dialog. It holds final
 * references to that layout's button, progress bar, radio group, text input, guidelines and plain
 * views, plus the bound view model. Its static factories inflate or bind
 * R.layout.nps_dialog_second_step_layout, and a concrete subclass must implement setViewModel.
 */
package in.droom.online_obv_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.nps.view_model.NPSViewModel;

public abstract class NpsDialogSecondStepLayoutBinding extends ViewDataBinding {
    @NonNull
    public final Button button2;
    @NonNull
    public final Guideline leftGuideline;
    @NonNull
    public final ProgressBar progressBar2;
    @NonNull
    public final Guideline rightGuideline;
    @NonNull
    public final RadioGroup secondStepRG;
    @NonNull
    public final EditText textInputLayout;
    @NonNull
    public final TextView textView;
    @NonNull
    public final View view;
    @NonNull
    public final View view3;
    @NonNull
    public final View view4;
    /**
     * The view model returned by getViewModel; it stays null until it is set.
     */
    @Bindable
    protected NPSViewModel mViewModel;

    /**
     * Stores the views mapped from the inflated layout. _localFieldCount tells the parent how many
     * observable fields the subclass watches.
     */
    protected NpsDialogSecondStepLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, Button button2,
                                               Guideline leftGuideline, ProgressBar progressBar2, Guideline rightGuideline, RadioGroup secondStepRG, EditText textInputLayout, TextView textView,
                                               View view, View view3, View view4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button2 = button2;
        this.leftGuideline = leftGuideline;
        this.progressBar2 = progressBar2;
        this.rightGuideline = rightGuideline;
        this.secondStepRG = secondStepRG;
        this.textInputLayout = textInputLayout;
        this.textView = textView;
        this.view = view;
        this.view3 = view3;
        this.view4 = view4;
    }

    /**
     * An implementation must store the model in mViewModel, or getViewModel will not return it.
     */
    public abstract void setViewModel(@Nullable in.droom.online_obv_app.nps.view_model.NPSViewModel viewModel);

    @Nullable
    public in.droom.online_obv_app.nps.view_model.NPSViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Inflates with the library's default component; root and attachToRoot follow the usual
     * LayoutInflater rules.
     */
    @NonNull
    public static NpsDialogSecondStepLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NpsDialogSecondStepLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The result is cast to this type, so the layout resource must map to a subclass of this
        // binding.
        return ViewDataBinding.<NpsDialogSecondStepLayoutBinding>inflateInternal(inflater, R.layout.nps_dialog_second_step_layout, root, attachToRoot, component);
    }

    @NonNull
    public static NpsDialogSecondStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static NpsDialogSecondStepLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<NpsDialogSecondStepLayoutBinding>inflateInternal(inflater, R.layout.nps_dialog_second_step_layout, null, false, component);
    }

    /**
     * Binds a view of this layout that is already inflated, using the default component.
     */
    public static NpsDialogSecondStepLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NpsDialogSecondStepLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (NpsDialogSecondStepLayoutBinding) bind(component, view, R.layout.nps_dialog_second_step_layout);
    }
}

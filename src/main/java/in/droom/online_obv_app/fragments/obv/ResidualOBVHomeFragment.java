/*
 * Drives the residual-price tab: it inflates its own layout, builds a presenter that also serves
 * as the residual-specific presenter, and wires a second trim spinner plus two lease-term and two
 * mileage-limit fields. Each field pair shares one TextWatcher, so every keystroke in either field
 * pushes the whole current text to the same presenter setter. Listeners and watchers call
 * presenter and residualPresenter, so setPresenter must have run before any input arrives. The
 * presenter reports back through showMileageError, resetErrors and onResidualPriceResult, and the
 * last of these opens the result screen.
 */
package in.droom.online_obv_app.fragments.obv;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.activity.OBVResultActivity;
import in.droom.online_obv_app.customviews.LabelledSpinner;
import in.droom.online_obv_app.fragments.obv.presenters.OBVResidualPricePresenter;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.HashMap;

/**
 * OBV Home fragment for calculating Residual Price.
 */
public class ResidualOBVHomeFragment extends BaseOBVHomeFragment implements OBVContract.ResidualPriceView {

    private TextInputLayout     tl_lease_term, tl_lease_term_new,tl_mileage_limit, tl_mileage_limit_new;
    private EditText            et_lease_term, et_lease_term_new, et_mileage_limit, et_mileage_limit_new;
    private LabelledSpinner     spinner_trim_new;
    private OBVContract.ResidualPricePresenter  residualPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_residual_price_tab, container, false);
        return view;
    }

    @Override
    public void setPresenter() {
        // Creates the residual presenter with this fragment as its view, tagged PRESENTER_RESIDUAL
        // so results are routed as residual ones.
        presenter       		= new OBVResidualPricePresenter(this, OBVContract.PRESENTER_RESIDUAL, 1);
        // Keeps a typed reference for the residual-only setters used by the watchers; the cast
        // throws ClassCastException if presenter is any other type.
        residualPresenter  = (OBVContract.ResidualPricePresenter) presenter;
    }

    @Override
    public String getSubTitle() {
        return getString(R.string.residual_price_desc);
    }

    @Override
    public void setupUI(){
        super.setupUI();
        spinner_trim_new        = (LabelledSpinner) view.findViewById(R.id.spinner_trim_new);
        spinner_trim_new.getSpinner().setAdapter(adapter_trim);
        spinner_trim_new.setErrorLabelEnabled(false);
        // Every touch event hides the keyboard, but trims are fetched only on ACTION_UP; returning
        // false leaves the touch unconsumed so the spinner still opens.
        spinner_trim_new.getSpinner().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                GlobalMethods.hideKeyboard(mActivity);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Slot 0 matches the index passed to setTrimSelection below, so fetching and
                    // selecting refer to the same trim list.
                    presenter.fetchTrims(0, false);
                }
                return false;
            }
        });

        spinner_trim_new.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The selection of this trim spinner is stored at index 0.
                presenter.setTrimSelection(0, i);
                // Position 0 counts as no choice: the label is cleared and the text greyed, while
                // picking position 2, for example, shows the "Trim" label in graphite.
                if (i > 0) {
                    spinner_trim_new.setLabelText("Trim");
                    spinner_trim_new.setColor(R.color.graphite);
                } else {
                    spinner_trim_new.setColor(R.color.grey);
                    spinner_trim_new.setLabelText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        tl_lease_term = (TextInputLayout) view.findViewById(R.id.tl_lease_term);
        et_lease_term = (EditText) view.findViewById(R.id.et_lease_term);
        // Both lease-term fields share this watcher, so whichever field was edited last sets the
        // lease term.
        et_lease_term.addTextChangedListener(textWatcherForTerm);

        tl_lease_term_new = (TextInputLayout) view.findViewById(R.id.tl_lease_term_new);
        et_lease_term_new = (EditText) view.findViewById(R.id.et_lease_term_new);
        et_lease_term_new.addTextChangedListener(textWatcherForTerm);

        tl_mileage_limit = (TextInputLayout) view.findViewById(R.id.tl_mileage_limit);
        et_mileage_limit = (EditText) view.findViewById(R.id.et_mileage_limit);
        et_mileage_limit.addTextChangedListener(textWatcherForMileage);
        // The keyboard action on a mileage field submits the form; returning false leaves the
        // action unconsumed.
        et_mileage_limit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                presenter.onSubmit();
                return false;
            }
        });

        tl_mileage_limit_new = (TextInputLayout) view.findViewById(R.id.tl_mileage_limit_new);
        et_mileage_limit_new = (EditText) view.findViewById(R.id.et_mileage_limit_new);
        et_mileage_limit_new.addTextChangedListener(textWatcherForMileage);
        et_mileage_limit_new.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                presenter.onSubmit();
                return false;
            }
        });

        // Removes any editor-action listener on the kms field, so on this tab only the mileage
        // fields submit from the keyboard.
        et_kms.setOnEditorActionListener(null);
    }

    @Override
    public void prePopulateData() {
        // Runs after the base defaults, then fixes this tab to a used vehicle sold by a dealer,
        // with search mode 0.
        super.prePopulateData();
        presenter.setConditionType(OBVContract.CONDITION_USED);
        presenter.setPurpose(OBVContract.PURPOSE_SELL);
        presenter.setCustomerType(OBVContract.CUSTOMER_DEALER);
        presenter.onToggleSearchMode(0);
    }

    /**
     * The mode argument is ignored; the same message is shown on both mileage layouts.
     */
    @Override
    public void showMileageError(int mode, String message) {
        tl_mileage_limit.setErrorEnabled(true);
        tl_mileage_limit.setError(message);

        tl_mileage_limit_new.setErrorEnabled(true);
        tl_mileage_limit_new.setError(message);
    }

    @Override
    public void onToggleSearchVisibility(int mode, boolean visibility) {
        // Skips view updates once the fragment is no longer attached to its activity.
        if (!isAdded())
            return;
        super.onToggleSearchVisibility(mode, visibility);

        // When search is visible, the year and trim spinners are hidden; otherwise both are shown
        // again.
        if (visibility) {
            spinner_year.setVisibility(View.GONE);
            spinner_trim_new.setVisibility(View.GONE);
        } else {
            spinner_year.setVisibility(View.VISIBLE);
            spinner_trim_new.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResidualPriceResult(HashMap<String, String> params, OBVDataModel dataModel, boolean isRepeat) {
        // Opens the result screen tagged as a residual result, passing the request params and the
        // model unchanged.
        OBVResultActivity.start(mActivity, params, dataModel, OBVContract.PRESENTER_RESIDUAL, isRepeat);
    }

    @Override
    public void resetErrors() {
        tl_lease_term.setErrorEnabled(false);
        tl_lease_term.setError(null);
        tl_lease_term_new.setErrorEnabled(false);
        tl_lease_term_new.setError(null);

        tl_mileage_limit.setErrorEnabled(false);
        tl_mileage_limit.setError(null);
        tl_mileage_limit_new.setErrorEnabled(false);
        tl_mileage_limit_new.setError(null);
    }

    @Override
    public void resetTextFields() {
        searchView.setText("");
        // Clearing these fields fires their watchers, so the presenter also receives empty lease
        // term and mileage limit strings.
        et_lease_term.setText("");
        et_lease_term_new.setText("");
        et_mileage_limit.setText("");
        et_mileage_limit_new.setText("");
        GlobalMethods.hideKeyboard(mActivity);
    }

    TextWatcher textWatcherForTerm = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Receives the field's full current text, not just the change, so typing "36" calls
            // setLeaseTerm("3") and then setLeaseTerm("36").
            residualPresenter.setLeaseTerm(s.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    TextWatcher textWatcherForMileage = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // As with the lease term, each keystroke sends the whole field text, and the last
            // edited mileage field wins.
            residualPresenter.setMileageLimit(s.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
}

/*
 * Builds the future-price tab: on top of the shared vehicle form from BaseOBVHomeFragment it adds
 * a trim spinner, two expected-year spinners and two expected-kms fields, each pair being
 * alternate copies of the same input. Every change in these widgets goes straight to one
 * OBVFuturePricePresenter, which is held both as the generic presenter and as
 * futurePricePresenter. The presenter answers through the FuturePriceView methods to refresh the
 * year list, show errors or open OBVResultActivity. setPresenter has to run before setupUI,
 * because setupUI builds the year adapter from the presenter's list.
 */
package in.droom.online_obv_app.fragments.obv;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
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
import in.droom.online_obv_app.adapters.CustomSpinnerAdapter;
import in.droom.online_obv_app.customviews.LabelledSpinner;
import in.droom.online_obv_app.fragments.obv.presenters.OBVFuturePricePresenter;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;
import java.util.HashMap;

public class FuturePriceOBVHomeFragment extends BaseOBVHomeFragment implements OBVContract.FuturePriceView {

    private LabelledSpinner spinner_expected_year;
    private LabelledSpinner spinner_expected_year_new;
    private LabelledSpinner spinner_trim_new;
    private OBVContract.FuturePricePresenter futurePricePresenter;
    private CustomSpinnerAdapter adapter_expected_year;
    private TextInputLayout tl_expected_kms, tl_expected_kms_new;
    private EditText et_expected_kms, et_expected_kms_new;

    /**
     * Both expected-kms fields share this watcher, so whichever one is edited, each keystroke
     * sends its full current text to the presenter. Clearing a field with setText("") also sends
     * an empty string.
     */
    TextWatcher kmsTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            futurePricePresenter.setFutureKms(charSequence.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_future_price_tab, container, false);
        return view;
    }

    @Override
    public String getSubTitle() {
        return getString(R.string.future_price_desc);
    }

    @Override
    public void setPresenter() {
        // presenter and futurePricePresenter point at one object; the cast exposes the future-year
        // and future-kms methods that the generic presenter type lacks.
        presenter = new OBVFuturePricePresenter(this, 1);
        futurePricePresenter = (OBVContract.FuturePricePresenter) presenter;
    }

    @Override
    public void setupUI() {
        super.setupUI();

        spinner_trim_new = view.findViewById(R.id.spinner_trim_new);
        spinner_trim_new.setErrorLabelEnabled(false);
        // Returning false leaves the touch unconsumed, so the spinner still opens its dropdown as
        // usual.
        spinner_trim_new.getSpinner().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

        spinner_trim_new.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The trim choice is reported for custType 0, like the fetch and reset calls in
                // this fragment.
                presenter.setTrimSelection(0, position);

                // Position 0 counts as no choice, so the floating label is hidden and the text
                // greyed. For example, picking position 2 shows the trim label in graphite, and
                // going back to 0 clears it again.
                if(position > 0) {
                    spinner_trim_new.setLabelText(getString(R.string.trim));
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
        // Reuses the inherited adapter_trim, so this spinner lists whatever trims that adapter
        // holds.
        spinner_trim_new.getSpinner().setAdapter(adapter_trim);

        // Expected year spinners share one adapter
        adapter_expected_year = new CustomSpinnerAdapter(futurePricePresenter.getFutureYearList(0), false, true);

        // A single notifyDataSetChanged in updateFutureYearsView redraws both year spinners. The
        // adapter is created from the presenter's custType 0 list, which is why
        // futurePricePresenter must already be set at this point.
        spinner_expected_year = view.findViewById(R.id.spinner_expected_year);

        spinner_expected_year.setErrorLabelEnabled(false);
        spinner_expected_year.getSpinner().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The year list is requested on every finger lift, that is each time the user
                // opens the spinner; false is returned so the dropdown still opens.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    futurePricePresenter.fetchFutureYears(0);
                }
                return false;
            }
        });
        spinner_expected_year.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                ((OBVFuturePricePresenter)presenter).setFutureYearSelection(position);

                // Same label rule as the trim spinner: position 0 means nothing chosen, so the
                // label is cleared and the colour greyed.
                if(position > 0) {
                    spinner_expected_year.setLabelText(getString(R.string.future_year));
                    spinner_expected_year.setColor(R.color.graphite);
                } else {
                    spinner_expected_year.setColor(R.color.grey);
                    spinner_expected_year.setLabelText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner_expected_year.getSpinner().setAdapter(adapter_expected_year);

        spinner_expected_year_new = view.findViewById(R.id.spinner_expected_year_new);
        spinner_expected_year_new.setErrorLabelEnabled(false);
        spinner_expected_year_new.getSpinner().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // This copy asks for the same custType 0 years, so both copies show one list.
                    futurePricePresenter.fetchFutureYears(0);
                }
                return false;
            }
        });
        spinner_expected_year_new.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Both copies report to the same presenter call, so the spinner touched last
                // decides the stored year.
                futurePricePresenter.setFutureYearSelection(position);

                if(position > 0) {
                    spinner_expected_year_new.setLabelText(getString(R.string.future_year));
                    spinner_expected_year_new.setColor(R.color.graphite);
                } else {
                    spinner_expected_year_new.setColor(R.color.grey);
                    spinner_expected_year_new.setLabelText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner_expected_year_new.getSpinner().setAdapter(adapter_expected_year);


        // Drops any editor-action listener the base class set on the current-kms field, so its
        // keyboard action no longer triggers anything; submission is wired to the expected-kms
        // fields below.
        et_kms.setOnEditorActionListener(null);

        // Expected kms fields
        tl_expected_kms = view.findViewById(R.id.tl_expected_kms);
        et_expected_kms = view.findViewById(R.id.et_expected_kms);
        // LengthFilter caps input at six characters, so a digits-only entry can be 999999 at most.
        et_expected_kms.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        et_expected_kms.addTextChangedListener(kmsTextWatcher);
        // The keyboard action key submits the form; returning false leaves the event unconsumed,
        // so the system's default handling for that key still runs.
        et_expected_kms.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                presenter.onSubmit();
                return false;
            }
        });

        // The second expected-kms field is wired exactly like the first and shares kmsTextWatcher.
        tl_expected_kms_new = view.findViewById(R.id.tl_expected_kms_new);
        et_expected_kms_new = view.findViewById(R.id.et_expected_kms_new);
        et_expected_kms_new.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        et_expected_kms_new.addTextChangedListener(kmsTextWatcher);
        et_expected_kms_new.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                presenter.onSubmit();
                return false;
            }
        });
    }

    @Override
    public void prePopulateData() {
        super.prePopulateData();
        // Fixes the form to a used vehicle sold by a dealer, then clears any future-year choice
        // before switching search mode for custType 0.
        presenter.setConditionType(OBVContract.CONDITION_USED);
        presenter.setPurpose(OBVContract.PURPOSE_SELL);
        presenter.setCustomerType(OBVContract.CUSTOMER_DEALER);
        futurePricePresenter.resetFutureYear(0);

        presenter.onToggleSearchMode(0);
    }

    @Override
    public void updateConditionView(int condition) {
        super.updateConditionView(condition);

        // Clearing both fields also sends an empty future kms to the presenter through
        // kmsTextWatcher.
        et_expected_kms.setText("");
        et_expected_kms_new.setText("");
        futurePricePresenter.resetFutureYear(0);
    }

    @Override
    public void showFutureKmsError(int custType, String msg) {
        // The message is set on both expected-kms layouts, so it shows on whichever copy is
        // visible.
        tl_expected_kms.setError(msg);
        tl_expected_kms_new.setError(msg);
    }

    @Override
    public void showFutureYearError(int custType, String msg) {
        spinner_expected_year_new.setErrorText(msg);
        spinner_expected_year.setErrorText(msg);
    }

    @Override
    public void updateFutureYearsView(ArrayList<String> models) {
        // Both year spinners share adapter_expected_year, so one notify redraws them both, and
        // their errors are cleared now that a fresh list is offered.
        adapter_expected_year.notifyDataSetChanged();
        spinner_expected_year.setErrorText(null);
        spinner_expected_year_new.setErrorText(null);
    }

    @Override
    public void onToggleSearchVisibility(int custType, boolean visible) {
        super.onToggleSearchVisibility(custType, visible);
        // While search mode is visible, the manual year and trim spinners are hidden; they come
        // back when it is turned off.
        if(visible) {
            spinner_year.setVisibility(View.GONE);
            spinner_trim_new.setVisibility(View.GONE);
        } else {
            spinner_year.setVisibility(View.VISIBLE);
            spinner_trim_new.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFuturePriceResult(HashMap<String, String> params, OBVDataModel dataModel, boolean dataFromCache) {
        // Opens the result screen tagged PRESENTER_FUTURE and passes the cache flag through
        // unchanged.
        OBVResultActivity.start(mActivity, params, dataModel, OBVContract.PRESENTER_FUTURE, dataFromCache);
    }

    @Override
    public void resetErrors() {
        // Clears the inherited kms error and the errors on both future-year spinners.
        tl_kms.setError(null);
        spinner_expected_year.setErrorText(null);
        spinner_expected_year_new.setErrorText(null);
    }

    @Override
    public void resetTextFields() {
        // Empties the search box and both expected-kms fields, which also resets the presenter's
        // future kms through the watcher, then hides the keyboard.
        searchView.setText("");

        et_expected_kms.setText("");
        et_expected_kms_new.setText("");

        GlobalMethods.hideKeyboard(mActivity);
    }

}

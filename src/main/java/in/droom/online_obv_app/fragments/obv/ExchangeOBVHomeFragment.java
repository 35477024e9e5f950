/*
 * Adds a second vehicle form to the shared home screen: an exchange vehicle entered either through
 * its own search view or through make, model, year and trim spinners plus a kms field. Every view
 * callback takes a condition type; 0 is handed to the base fragment's widgets, and 1 (any value
 * other than 0 in most callbacks) drives the exchange widgets declared here. The spinners read
 * their lists from the presenter. A touch asks the presenter to fetch data, a selection sends the
 * index back to it, and the presenter answers through the update and show methods here. setupUI
 * reads lists from the presenter, so the presenter must already exist, as set by setPresenter.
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
import in.droom.online_obv_app.adapters.MMYTSpinnerAdapter;
import in.droom.online_obv_app.customviews.CustomSearchView;
import in.droom.online_obv_app.customviews.LabelledSpinner;
import in.droom.online_obv_app.fragments.obv.presenters.OBVExchangePresenter;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.SelectableItemEntity;
import in.droom.online_obv_app.util.AppConstants;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragment to get Exchange Price for user input vehicle.
 */

public class ExchangeOBVHomeFragment extends BaseOBVHomeFragment implements OBVContract.OBVExchangeView {


    /**
     * The same object as the inherited presenter, kept under its concrete type.
     */
    private OBVExchangePresenter exchangePresenter;

    private LabelledSpinner spinner_make_exch;
    private LabelledSpinner spinner_model_exch;
    private LabelledSpinner spinner_year_exch;
    private LabelledSpinner spinner_trim_exch;
    /**
     * A second trim spinner that shares adapter_trim_exch with spinner_trim_exch, so both always
     * show the same trim list.
     */
    private LabelledSpinner spinner_trim_exch_new;
    private EditText et_kms_exch;
    private TextInputLayout tl_kms_exch;
    private MMYTSpinnerAdapter adapter_make_exch;
    private CustomSpinnerAdapter adapter_model_exch;
    private CustomSpinnerAdapter adapter_year_exch;
    private CustomSpinnerAdapter adapter_trim_exch;

    private CustomSearchView searchViewExch;
    private TextView tv_enter_manually_exch;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is kept in the inherited view field, which setupUI then searches.
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_home_exchange_tab, container, false);
        return view;
    }


    @Override
    public void setPresenter() {

        // Both the view and the presenter hold references to each other; the 2 is passed through
        // as given.
        presenter = new OBVExchangePresenter(this, OBVContract.PRESENTER_EXCHANGE, 2);
        exchangePresenter = (OBVExchangePresenter) presenter;
    }



    @Override
    public String getSubTitle() {
        return getString(R.string.veh_exchange_desc);
    }


    @Override
    public void setupUI() {
        // The base setup runs first, so the inherited base widgets (et_kms, searchView,
        // spinner_year and the rest) exist before this method overrides their wiring.
        super.setupUI();

        searchViewExch = (CustomSearchView) view.findViewById(R.id.search_view_exch);
        searchViewExch.showNumberScannerIcon(AppConstants.NUMBER_SCANNER_ENABLED);
        searchViewExch.setOnSearchActionClickListener(this);

        tv_enter_manually_exch = (TextView) view.findViewById(R.id.tv_enter_manually_exch);
        tv_enter_manually_exch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //toggle to search mode
                presenter.onToggleSearchMode(1);
            }
        });

        //setup spinner & adapter for ExchangeOBVHomeFragment
        spinner_make_exch = (LabelledSpinner) view.findViewById(R.id.spinner_make_exchange);
        spinner_make_exch.setErrorLabelEnabled(false);
        // The adapter wraps the presenter's own make list for index 1. updateMakeList therefore
        // only calls notifyDataSetChanged instead of replacing the data.
        adapter_make_exch = new MMYTSpinnerAdapter(presenter.getMakeList(1), true, true);
        spinner_make_exch.getSpinner().setAdapter(adapter_make_exch);
        spinner_make_exch.getSpinner().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The fetch is triggered when the finger lifts. Returning false leaves the touch
                // unconsumed, so the spinner still opens its dropdown as usual.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    presenter.fetchMakes(1, false);
                }

                return false;
            }
        });
        spinner_make_exch.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The raw adapter position is forwarded; the presenter decides what that index
                // means, including any leading placeholder row.
                presenter.setMakeSelection(1, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinner_model_exch = (LabelledSpinner) view.findViewById(R.id.spinner_model_exchange);
        spinner_model_exch.setErrorLabelEnabled(false);
        // Like the make adapter, this one wraps the presenter's index-1 list, so later refreshes
        // only need notifyDataSetChanged.
        adapter_model_exch = new CustomSpinnerAdapter(presenter.getModelList(1), true, true);
        spinner_model_exch.getSpinner().setAdapter(adapter_model_exch);
        spinner_model_exch.getSpinner().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    presenter.fetchModels(1, false);
                }

                return false;
            }
        });
        spinner_model_exch.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                presenter.setModelSelection(1, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinner_year_exch = (LabelledSpinner) view.findViewById(R.id.spinner_year_exchange);
        spinner_year_exch.setErrorLabelEnabled(false);
        adapter_year_exch = new CustomSpinnerAdapter(presenter.getYearList(1), true, true);
        spinner_year_exch.getSpinner().setAdapter(adapter_year_exch);
        spinner_year_exch.getSpinner().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    presenter.fetchYears(1, false);
                }

                return false;
            }
        });
        // The year listener is a field rather than an inline object, so
        // updateYearListAndSelectionWithoutEvent can detach it and attach it again.
        spinner_year_exch.getSpinner().setOnItemSelectedListener(yearExchSelectionListener);

        spinner_trim_exch = (LabelledSpinner) view.findViewById(R.id.spinner_trim_exchange);
        spinner_trim_exch.setErrorLabelEnabled(false);
        // The adapter is built once and reused below by spinner_trim_exch_new, so one list backs
        // both trim spinners.
        adapter_trim_exch = new CustomSpinnerAdapter(presenter.getTrimList(1), true, true);
        spinner_trim_exch.getSpinner().setAdapter(adapter_trim_exch);
        spinner_trim_exch.getSpinner().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    presenter.fetchTrims(1, false);
                }

                return false;
            }
        });
        spinner_trim_exch.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                presenter.setTrimSelection(1, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Clears the editor-action listener on the inherited kms field, so its IME action no
        // longer calls into that listener; keyboard submit is wired to the exchange kms field
        // below.
        et_kms.setOnEditorActionListener(null); //Reset OnEditorActionListener for parent view

        et_kms_exch = (EditText) view.findViewById(R.id.et_kms_exchange);
        tl_kms_exch = (TextInputLayout) view.findViewById(R.id.tl_kms_exchange);
        // Limits the exchange kms entry to at most six characters.
        et_kms_exch.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        et_kms_exch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, whatever actionId it carries, submits. Returning false lets
                // the IME's default handling continue afterwards.
                presenter.onSubmit();
                return false;
            }
        });

        et_kms_exch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke pushes the full current text to the presenter, so the
                // presenter's kms value for index 1 always matches the field.
                presenter.setKmsSelection(1, charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        //setup second trim spinner, sharing the trim adapter
        spinner_trim_exch_new = (LabelledSpinner) view.findViewById(R.id.spinner_trim_exchange_new);
        spinner_trim_exch_new.setErrorLabelEnabled(false);
        // Reuses the first trim spinner's adapter; its touch and selection handlers below match
        // spinner_trim_exch, so either spinner updates the same index-1 trim selection.
        spinner_trim_exch_new.getSpinner().setAdapter(adapter_trim_exch);
        spinner_trim_exch_new.getSpinner().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    presenter.fetchTrims(1, false);
                }

                return false;
            }
        });
        spinner_trim_exch_new.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                presenter.setTrimSelection(1, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }


    /**
     * Detached and re-attached around programmatic year selection, so a selection made in code is
     * not reported back to the presenter as a user choice.
     */
    private AdapterView.OnItemSelectedListener yearExchSelectionListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            presenter.setYearSelection(1, i);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };


    @Override
    public void prePopulateData() {
        super.prePopulateData();
        // Prepares the presenter for a used vehicle, a dealer customer and the sell purpose, then
        // sets the search mode of both forms, index 0 first and then index 1.
        presenter.resetAll(0);
        presenter.setConditionType(OBVContract.CONDITION_USED);
        presenter.setCustomerType(OBVContract.CUSTOMER_DEALER);
        presenter.setPurpose(OBVContract.PURPOSE_SELL);
        presenter.onToggleSearchMode(0);
        presenter.onToggleSearchMode(1);
    }


    @Override
    public void updateProductList(int conditionType, ArrayList<String> products) {
        if (conditionType == 0) {
            super.updateProductList(conditionType, products);
        } else {
            // Condition types other than 0 load the search suggestions into the exchange search
            // view. showErrors(null) clears any product error shown earlier.
            searchViewExch.setData(products);
            searchViewExch.showErrors(null);
        }
    }


    @Override
    public void showYear(int conditionType) {
        if (conditionType == 0) {
            super.showYear(conditionType);
        } else {
            spinner_year_exch.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTrim(int conditionType) {
        if (conditionType == 0) {
            super.showTrim(conditionType);
        } else {
            // Both trim spinners are shown together because they share one adapter and one
            // selection.
            spinner_trim_exch_new.setVisibility(View.VISIBLE);
            spinner_trim_exch.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProductInfo(int conditionType, String title, String photoUrl) {
        if (conditionType == 0) {
            super.showProductInfo(conditionType, title, photoUrl);
        } else {
            String prefix = getString(R.string.your_vehicle);
            // The exchange search view shows the chosen vehicle as a form, with the localized
            // "your vehicle" text in front of the title.
            searchViewExch.showForm(prefix, title, photoUrl);
        }
    }

    @Override
    public void showProductLoadingSpinner(int conditionType, boolean show) {
        if (conditionType == 0)
            super.showProductLoadingSpinner(conditionType, show);
        else if (show) {
            searchViewExch.showProgress();
        } else {
            searchViewExch.hideProgress();
        }
    }


    @Override
    public void updateKmView(int conditionType, String hint) {
        // Only the super call depends on the condition type. The exchange kms field below is
        // cleared for every condition type, including 0.
        if (conditionType == 0)
            super.updateKmView(conditionType, hint);

        et_kms_exch.setText("");
        // A null hint hides the exchange kms field completely; any other hint is shown on an
        // emptied field.
        if (hint == null)
            tl_kms_exch.setVisibility(View.GONE);
        else {
            tl_kms_exch.setHint(hint);
            et_kms_exch.setText("");
            tl_kms_exch.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateMakeList(int conditionType, ArrayList<SelectableItemEntity> makes) {
        // The exchange adapters already hold the presenter's lists, so for index 1 the makes
        // argument is not read. The spinner is only told to redraw, and its error is cleared.
        if (conditionType == 1) {
            adapter_make_exch.notifyDataSetChanged();
            spinner_make_exch.setErrorText(null);
        } else
            super.updateMakeList(conditionType, makes);
    }

    @Override
    public void updateModelList(int conditionType, ArrayList<String> models) {
        if (conditionType == 1) {
            adapter_model_exch.notifyDataSetChanged();
            spinner_model_exch.setErrorText(null);
        } else
            super.updateModelList(conditionType, models);
    }

    @Override
    public void updateYearList(int conditionType, ArrayList<String> years) {
        if (conditionType == 1) {
            adapter_year_exch.notifyDataSetChanged();
            spinner_year_exch.setErrorText(null);
        } else
            super.updateYearList(conditionType, years);
    }

    @Override
    public void updateYearListAndSelectionWithoutEvent(int conditionType, ArrayList<String> years, int selectedPosition) {
        if (conditionType == 1) {
            // Detach, refresh and select, then re-attach. A Spinner reports a selection change
            // during a later layout pass, not inside setSelection, so the listener is restored
            // only after a 10 ms delay on the inherited mHandler. Otherwise the programmatic
            // selection would call presenter.setYearSelection.
            spinner_year_exch.getSpinner().setOnItemSelectedListener(null);
            adapter_year_exch.notifyDataSetChanged();
            spinner_year_exch.setSelection(selectedPosition);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    spinner_year_exch.getSpinner().setOnItemSelectedListener(yearExchSelectionListener);
                }
            }, 10);
        } else
            super.updateYearListAndSelectionWithoutEvent(conditionType, years, selectedPosition);
    }

    @Override
    public void updateTrimList(int conditionType, ArrayList<String> trims, int selectedPosition) {
        if (conditionType == 1) {
            // Both trim spinners share adapter_trim_exch, so a notify on it refreshes both. The
            // same selectedPosition is then applied to each, keeping them in step.
            adapter_trim_exch.notifyDataSetChanged();
            adapter_trim_exch.notifyDataSetChanged();
            spinner_trim_exch.setSelection(selectedPosition);
            spinner_trim_exch_new.setSelection(selectedPosition);

            spinner_trim_exch.setErrorText(null);
            spinner_trim_exch_new.setErrorText(null);
        } else
            super.updateTrimList(conditionType, trims, selectedPosition);
    }

    @Override
    public void updateConditionView(int conditionType) {
        super.updateConditionView(conditionType);
        // Only condition type 2 hides the exchange kms field; every other value shows it.
        if (conditionType == 2)
            tl_kms_exch.setVisibility(View.GONE);
        else
            tl_kms_exch.setVisibility(View.VISIBLE);
    }

    @Override
    public void onToggleSearchVisibility(int conditionType, boolean searchMode) {
        // getString needs the fragment to be attached and throws otherwise, so the callback is
        // dropped when it arrives while detached.
        if (!isAdded()) {
            return;
        }
        if (conditionType == 0) {
            super.onToggleSearchVisibility(conditionType, searchMode);
            // For the base form, search mode hides its year spinner as well as whatever the base
            // class toggles.
            if (searchMode) {
                spinner_year.setVisibility(View.GONE);
            } else
                spinner_year.setVisibility(View.VISIBLE);

        } else {
            // In search mode the exchange spinners are hidden and the label offers manual entry.
            // Without search mode the spinners are shown, and the label offers search by typing.
            // The form inside the search view is hidden in both cases, so a previously chosen
            // vehicle card does not stay on screen.
            if (searchMode) {
                searchViewExch.setVisibility(View.VISIBLE);
                searchViewExch.hideForm();
                spinner_make_exch.setVisibility(View.GONE);
                spinner_model_exch.setVisibility(View.GONE);
                spinner_model_exch.setVisibility(View.GONE);
                spinner_year_exch.setVisibility(View.GONE);
                spinner_trim_exch.setVisibility(View.GONE);
                spinner_trim_exch_new.setVisibility(View.GONE);
                tv_enter_manually_exch.setText(getString(R.string.search_product_manually));
            } else {
                searchViewExch.setVisibility(View.GONE);
                searchViewExch.hideForm();
                spinner_make_exch.setVisibility(View.VISIBLE);
                spinner_model_exch.setVisibility(View.VISIBLE);
                spinner_model_exch.setVisibility(View.VISIBLE);
                spinner_year_exch.setVisibility(View.VISIBLE);
                spinner_trim_exch.setVisibility(View.VISIBLE);
                spinner_trim_exch_new.setVisibility(View.VISIBLE);
                tv_enter_manually_exch.setText(getString(R.string.search_product_by_typing));
            }
        }
    }

    @Override
    public void onExchangePriceResult(HashMap<String, String> requestData, OBVDataModel obv, boolean searchMode) {
        // Opens the result screen, tagged with the exchange presenter type and passing on whether
        // the exchange vehicle was chosen through search.
        OBVResultActivity.start(mActivity, requestData, obv, OBVContract.PRESENTER_EXCHANGE, searchMode);

    }


    @Override
    public void resetErrors() {
        // Clears errors only on the inherited base-form widgets; resetErrorsExchange does the same
        // for the exchange widgets.
        spinner_make.setErrorText(null);
        spinner_model.setErrorText(null);
        spinner_year.setErrorText(null);
        spinner_trim.setErrorText(null);
        tl_kms.setError(null);
        tl_kms.setErrorEnabled(false);
    }

    @Override
    public void resetTextFields() {
        // Clears both search fields, base and exchange, then hides the soft keyboard.
        searchView.setText("");
        resetTextFieldsExchange();
        GlobalMethods.hideKeyboard(mActivity);
    }

    @Override
    public void resetErrorsExchange() {
        spinner_make_exch.setErrorText(null);
        spinner_model_exch.setErrorText(null);
        spinner_year_exch.setErrorText(null);
        spinner_trim_exch.setErrorText(null);
        spinner_trim_exch_new.setErrorText(null);
        // setError(null) alone leaves an empty error area reserved in the TextInputLayout.
        // Disabling the error also removes that space.
        tl_kms_exch.setError(null);
        tl_kms_exch.setErrorEnabled(false);
    }

    @Override
    public void resetTextFieldsExchange() {
        searchViewExch.setText("");
    }

    @Override
    public void showMakeError(int conditionType, String error) {
        if (conditionType == 0) {
            super.showMakeError(conditionType, error);
        } else
            spinner_make_exch.setErrorText(error);
    }

    @Override
    public void showModelError(int conditionType, String error) {
        if (conditionType == 0) {
            super.showModelError(conditionType, error);
        } else
            spinner_model_exch.setErrorText(error);
    }

    @Override
    public void showYearError(int conditionType, String error) {
        if (conditionType == 0) {
            super.showYearError(conditionType, error);
        } else
            spinner_year_exch.setErrorText(error);
    }

    @Override
    public void showTrimError(int conditionType, String error) {
        // Trim errors for index 1 appear only on spinner_trim_exch, not on spinner_trim_exch_new.
        if (conditionType == 0) {
            super.showTrimError(conditionType, error);
        } else
            spinner_trim_exch.setErrorText(error);
    }

    @Override
    public void showProductError(int conditionType, String error) {
        if (conditionType == 0) {
            super.showProductError(conditionType, error);
        } else
            searchViewExch.showErrors(error);
    }

    @Override
    public void showKmsError(int conditionType, String error) {
        if (conditionType == 0) {
            super.showKmsError(conditionType, error);
        } else {
            // Error display is enabled before the message is set, matching resetErrorsExchange,
            // which disables it again.
            tl_kms_exch.setErrorEnabled(true);
            tl_kms_exch.setError(error);
        }
    }

    @Override
    public void onAppInfoReceived(boolean error) {
        super.onAppInfoReceived(error);
        // App info can arrive before setupUI has found the search view, so the null check skips
        // the refresh until the view exists. After that, the scanner icon follows the current
        // value of AppConstants.NUMBER_SCANNER_ENABLED.
        if (searchViewExch != null) {
            searchViewExch.showNumberScannerIcon(AppConstants.NUMBER_SCANNER_ENABLED);
        }
    }
}

/*
 * Drives a vehicle valuation form: make, model, year, trim, kilometre, city, purpose and condition
 * inputs are wired to an OBVContract.Presenter, which answers by calling the update and show
 * methods here. User actions reach the presenter with a reference id: 0 for this fragment's own
 * search view and 1 for any other CustomSearchView. Home block taps skip the form:
 * onBlockItemClicked fills in defaults, and checkOBV requests a valuation, saves a success to the
 * local database and opens the result screen. When the request fails or there is no network,
 * checkOBV falls back to the newest stored row. Camera, gallery, voice and location pickers return
 * through onActivityResult, and static fields remember which scan was requested across a
 * permission round trip.
 */
package in.droom.online_obv_app.fragments.obv;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.textfield.TextInputLayout;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.activity.HomeActivity;
import in.droom.online_obv_app.activity.LocationPickerActivity;
import in.droom.online_obv_app.activity.OBVResultActivity;
import in.droom.online_obv_app.activity.WebViewActivity;
import in.droom.online_obv_app.adapters.CustomSpinnerAdapter;
import in.droom.online_obv_app.adapters.HomeBlockAdapter;
import in.droom.online_obv_app.adapters.HomeBlockItemAdapter;
import in.droom.online_obv_app.adapters.MMYTSpinnerAdapter;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.base.BaseFragment;
import in.droom.online_obv_app.customviews.CategorySelectorView;
import in.droom.online_obv_app.customviews.CustomSearchView;
import in.droom.online_obv_app.customviews.LabelledSpinner;
import in.droom.online_obv_app.main.OBVApplication;
import in.droom.online_obv_app.models.HomeBlockModel;
import in.droom.online_obv_app.models.KeyValueModel;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.OBVResponse;
import in.droom.online_obv_app.models.SelectableItemEntity;
import in.droom.online_obv_app.otp.OTPDialog;
import in.droom.online_obv_app.sqlite.DBUtil;
import in.droom.online_obv_app.util.AppConstants;
import in.droom.online_obv_app.util.DialogManager;
import in.droom.online_obv_app.util.GlobalMethods;
import in.droom.online_obv_app.util.ImageSelectionUtil;
import in.droom.online_obv_app.util.MarshmallowPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the OBVContract view side plus the search view and home block callbacks, so one
 * instance receives presenter updates, search actions and block taps. Every findViewById here
 * reads the view field rather than a method parameter, so that field must hold the inflated layout
 * before onViewCreated runs.
 */
public abstract class BaseOBVHomeFragment extends BaseFragment implements OBVContract.View, CustomSearchView.OnSearchActionClickListener, HomeBlockItemAdapter.HomeBlockListener {

    protected View btn_buy, btn_sell;
    protected View layout_used, layout_new;
    protected RadioGroup rg_party, rg_condition;
    protected RadioButton rb_dealer, rb_individual;
    protected RadioButton rb_used, rb_new;
    protected View view;
    protected LabelledSpinner spinner_make, spinner_model, spinner_year, spinner_trim, spinner_city;
    protected EditText et_kms;
    protected TextView tv_title;
    /**
     * Created in setupUI on the calling thread's looper and used here to defer re-attaching the
     * year listener.
     */
    protected Handler mHandler;
    protected CustomSpinnerAdapter adapter_city, adapter_model, adapter_trim, adapter_year;
    protected MMYTSpinnerAdapter adapter_make;
    protected CustomSearchView searchView;
    protected TextInputLayout tl_kms;
    private TextView tv_enter_manually;
    private CategorySelectorView categorySelectorView;
    /**
     * One-element backing list for the city spinner. updateCityView overwrites element 0 instead
     * of adding, so the spinner keeps exactly one entry.
     */
    private ArrayList<String> dummyCityList;
    protected OBVContract.Presenter presenter;
    protected RecyclerView recyclerHomeBlocks;
    protected HomeBlockAdapter homeBlockAdapter;
    protected AdManagerAdView bannerAdView;
    private View btn_next;
    private View btn_reset;
    /**
     * Records which search view started voice recognition, 0 for searchView and 1 for another. It
     * is set before the recognizer launches and read back in onActivityResult.
     */
    private int SEARCH_VIEW_ID = 0;
    /**
     * Static, so the values outlive a fragment instance. openMediaCaptureActivity stores the
     * search view ref id and the action type here (0 vehicle scan, otherwise number plate) before
     * any permission request, so later callbacks can replay or route the capture.
     */
    private static int SELECTED_ACTION_TYPE, SELECTED_SEARCH_VIEW;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: setupUI builds its spinner adapters from presenter lists, so the
        // presenter must exist first. prePopulateData then calls presenter.resetAll(0) after every
        // view and listener is bound.
        setPresenter();
        setupUI();
        prePopulateData();
    }

    /**
     * Turns a home block tap into either a web page or a valuation request. Top brand blocks open
     * WebViewActivity. Every other item type is completed with defaults and handed to checkOBV
     * together with its itemType.
     */
    @Override
    public void onBlockItemClicked(OBVDataModel obvDataModel, int itemType) {
        if (itemType == HomeActivity.CARS_BY_TOP_BRAND) {

            Intent intent = new Intent(mActivity, WebViewActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP means that if a WebViewActivity is already in the task, the
            // activities above it are cleared instead of stacking another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


            // Both getMake and getModel are dereferenced here, so both must be non-null. Spaces
            // become hyphens: a make of "Alpha Beta" gives the slug "Alpha-Beta", and the URL ends
            // in /used-cars/Alpha-Beta.
            String make_slug = obvDataModel.getMake().replace(" ", "-");
            String model_slug = obvDataModel.getModel().replace(" ", "-");

            String slug;
            // Inside this block itemType already equals CARS_BY_TOP_BRAND, so slug takes the make
            // slug.
            if (itemType == HomeActivity.CARS_BY_TOP_BRAND) {
                slug = make_slug;
            } else {
                slug = make_slug + "-" + model_slug + "-price";
            }
            intent.putExtra("url", "https://vehicle-valuation.example/used-cars/" + slug);
            intent.putExtra("is_from_home_block", true);
            mActivity.startActivityWithAnim(intent, true);

            return;
        }

        // Recently added items are valued as new vehicles. The feature value set here is later
        // passed to getOBVForAll as its second argument.
        if (itemType == HomeActivity.RECENTLY_ADDED) {
            obvDataModel.setFeature("new");
            obvDataModel.setCar_condition("new");
        } else {
            obvDataModel.setFeature("used");

            // Used items with no kilometre reading get 40000 as a default.
            if(TextUtils.isEmpty(obvDataModel.getKms_driven())) {
                obvDataModel.setKms_driven("40000");
            }
        }
        // A block item without a city takes the one returned by GlobalMethods.getCity().
        if(TextUtils.isEmpty(obvDataModel.getCity())) {
            String city = GlobalMethods.getCity();
            obvDataModel.setCity(city);
        }

        // Every non-brand block request goes out with transaction type "s" and customer type
        // "dealer", overwriting whatever the model carried.
        obvDataModel.setTransaction_type("s");
        obvDataModel.setCustomer_type("dealer");

        checkOBV(obvDataModel, itemType);
    }


    /**
     * Kept as a field rather than inline so updateYearListAndSelectionWithoutEvent can detach and
     * re-attach this same instance. Position 0 is treated as no selection: grey colour and a blank
     * label. Any later position shows the Year label in graphite.
     */
    private AdapterView.OnItemSelectedListener yearSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Forwarded for every position, including 0, so the presenter also hears when the year
            // goes back to the placeholder.
            presenter.setYearSelection(0, position);
            if (position > 0) {
                spinner_year.setLabelText(getString(R.string.year));
                spinner_year.setColor(R.color.graphite);
            } else {
                spinner_year.setColor(R.color.grey);
                spinner_year.setLabelText("");
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Chooses the result screen type from body.isMobile(): true gives PRESENTER_MOBILE, false
     * gives PRESENTER_USED. The request map is passed along with the body.
     */
    public void onOBVResult(HashMap<String, String> input, OBVDataModel body, boolean loadedFromDB) {
        boolean isMobile = body.isMobile();
        int resultType = isMobile ? OBVContract.PRESENTER_MOBILE : OBVContract.PRESENTER_USED;
        OBVResultActivity.start(requireActivity(), input, body, resultType, true);
    }

    /**
     * Returns true only when at least one stored row matched and the result screen was opened with
     * the first one. Callers treat false as the signal to show their own error.
     */
    public boolean getDataFromDB(HashMap<String, String> input, OBVDataModel obvDataModel) {
        // Get latest OBV Result data from DB
        ArrayList<OBVDataModel> list = DBUtil.getRecentsFromDB(obvDataModel);
        if (list.size() > 0) {
            // If data found then open result screen.
            onOBVResult(input, list.get(0), true);
            return true;
        }
        return false;
    }

    /**
     * Requests a valuation for data and opens the result screen on success. itemType is an Integer
     * compared against an int constant, so it is unboxed and must not be null. Failures and
     * offline use both try the cached result before showing an error.
     */
    public void checkOBV(final OBVDataModel data, Integer itemType) {
        // Built once and shared by the callbacks and the database fallback, so all of them see the
        // same parameters.
        final HashMap<String, String> input = data.convertOBVDataToMap();
        // Recently added items add car_condition "new" and category_id "1" to the request map.
        if (itemType == HomeActivity.RECENTLY_ADDED) {
            input.put("car_condition", "new");
            input.put("category_id", "1");
        }

        boolean isMobile = false;
        // An is_mobile value of "1", in any case, selects the phone endpoint. Null or any other
        // value uses getOBVForAll.
        if (data.getIs_mobile() != null && data.getIs_mobile().equalsIgnoreCase("1")) {
            isMobile = true;
        }
        if (GlobalMethods.isNetworkAvailable(getContext())) {
            if (!isMobile) {
                Call<OBVResponse> call;
                call = APIRequestHandler.getInstance().getOBVForAll(input, data.getFeature(), new Callback<OBVResponse>() {
                    @Override
                    public void onResponse(Call<OBVResponse> call, Response<OBVResponse> response) {
                        // Hidden first, so the spinner closes whichever branch follows.
                        hideSpinnerDialog();

                        // A null body or null code throws inside this block. Any exception becomes
                        // the generic server error dialog instead of a crash.
                        try {
                            String code = response.body().getCode();
                            if (code.equalsIgnoreCase("success")) {
                                OBVDataModel model = response.body().getData();
                                // The row is stamped with the current date before saving, so the
                                // stored copy carries the day it was fetched.
                                model.date = GlobalMethods.getCurrentDate();
                                DBUtil.saveDataToDB(model);
                                onOBVResult(input, response.body().getData(), false);
                            } else {
                                // Any code other than "success" shows the server's own errors
                                // text.
                                showDialog(response.body().getErrors());
                            }

                        } catch (Exception e) {
                            showDialog(getString(R.string.err_server_error));
                        }
                    }


                    @Override
                    public void onFailure(Call<OBVResponse> call, Throwable t) {
                        hideSpinnerDialog();
                        // On failure the newest cached row is shown if one exists. The error
                        // appears only when there is none, and it reports whether the call was
                        // cancelled.
                        if (!getDataFromDB(input, data)) {
                            showError(t, false, call.isCanceled());
                        }
                    }
                });

                showSpinnerDialog(call);
            } else {
                Call<OBVResponse> call;
                // The phone path sends a fresh map from convertOBVDataToMap, so the recently added
                // extras put into input are not in this request. The result screen and the
                // fallback still receive input.
                call = APIRequestHandler.getInstance().getOBVForPhone(data.convertOBVDataToMap(), new Callback<OBVResponse>() {
                    @Override
                    public void onResponse(Call<OBVResponse> call, Response<OBVResponse> response) {
                        hideSpinnerDialog();
                        try {
                            String code = response.body().getCode();
                            if (code.equalsIgnoreCase("success")) {
                                OBVDataModel model = response.body().getData();
                                model.date = GlobalMethods.getCurrentDate();
                                DBUtil.saveDataToDB(model);
                                onOBVResult(input, response.body().getData(), false);
                            } else {
                                showDialog(response.body().getErrors());
                            }
                        } catch (Exception e) {
                            showDialog(getString(R.string.err_server_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<OBVResponse> call, Throwable t) {
                        hideSpinnerDialog();
                        if (!getDataFromDB(input, data)) {
                            showError(t, false, call.isCanceled());
                        }
                    }
                });

                showSpinnerDialog(call);
            }
        } else {
            // Offline, the cached row is tried first and the connection failure dialog appears
            // only when none is found.
            if (!getDataFromDB(input, data)) {
                showDialog(getString(R.string.err_conn_failure));
            }
        }
    }

    /**
     * Each call builds a new adapter that replaces the previous one. Passing this fragment as the
     * listener routes taps to onBlockItemClicked.
     */
    public void updateHomeBlockData(ArrayList<HomeBlockModel> list) {
        homeBlockAdapter = new HomeBlockAdapter(getContext(), list, this);
        recyclerHomeBlocks.setAdapter(homeBlockAdapter);
    }


    /**
     * Looks up and wires every input. Year, kilometre and city widgets are looked up only when the
     * presenter's show flags allow them. Otherwise spinner_year, et_kms, tl_kms and spinner_city
     * stay null, and the matching update, error and show methods must not be called.
     */
    @Override
    public void setupUI() {

        tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(getSubTitle());

        recyclerHomeBlocks = view.findViewById(R.id.recyclerHomeBlocks);

        // Each of these checks its own presenter flag before touching its views.
        initPurposeLayout();
        initConditionLayout();
        searchView = view.findViewById(R.id.search_view);
        // Reflects AppConstants.NUMBER_SCANNER_ENABLED at setup time. onAppInfoReceived applies
        // the flag again later.
        searchView.showNumberScannerIcon(AppConstants.NUMBER_SCANNER_ENABLED);
        searchView.setOnSearchActionClickListener(this);

        tv_enter_manually = view.findViewById(R.id.tv_enter_manually);
        tv_enter_manually.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The manual entry link toggles the search mode for ref id 0.
                presenter.onToggleSearchMode(0);
            }
        });

        categorySelectorView = view.findViewById(R.id.category_selector);
        // Categories are fetched when the finger lifts. Returning false leaves the event to the
        // selector's own handling.
        categorySelectorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    presenter.fetchCategories(false);
                }
                return false;
            }
        });

        categorySelectorView.setCategorySelectedListener(new CategorySelectorView.OnCategorySelectedListener() {
            @Override
            public void onCategorySelected(int refId) {
                presenter.setCategorySelection(refId);
            }
        });

        spinner_make = view.findViewById(R.id.spinner_make);
        // updateMakeList ignores its list argument and only notifies this adapter, so new makes
        // reach the spinner through the list handed over here. The model, year and trim adapters
        // below work the same way.
        adapter_make = new MMYTSpinnerAdapter(presenter.getMakeList(0), true, true);
        spinner_make.getSpinner().setAdapter(adapter_make);
        spinner_make.setErrorLabelEnabled(false);
        // The keyboard is hidden on every touch event, and makes are fetched only on ACTION_UP.
        // Returning false lets the Spinner still open its dropdown.
        spinner_make.getSpinner().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                GlobalMethods.hideKeyboard(mActivity);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    presenter.fetchMakes(0, false);
                }
                return false;
            }
        });
        spinner_make.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Forwarded for every position, including the placeholder at 0, before the label
                // styling is applied.
                presenter.setMakeSelection(0, position);
                if (position > 0) {
                    spinner_make.setLabelText(getString(R.string.make));
                    spinner_make.setColor(R.color.graphite);
                } else {
                    spinner_make.setColor(R.color.grey);
                    spinner_make.setLabelText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_model = view.findViewById(R.id.spinner_model);
        adapter_model = new CustomSpinnerAdapter(presenter.getModelList(0), true, true);
        spinner_model.getSpinner().setAdapter(adapter_model);
        spinner_model.setErrorLabelEnabled(false);
        spinner_model.getSpinner().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                GlobalMethods.hideKeyboard(mActivity);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    presenter.fetchModels(0, false);
                }
                return false;
            }
        });
        spinner_model.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                presenter.setModelSelection(0, position);
                if (position > 0) {
                    spinner_model.setLabelText(getString(R.string.model));
                    spinner_model.setColor(R.color.graphite);
                } else {
                    spinner_model.setColor(R.color.grey);
                    spinner_model.setLabelText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Without a year the spinner is never looked up, so the later year methods depend on this
        // flag.
        if (presenter.showYear()) {
            spinner_year = view.findViewById(R.id.spinner_year);
            adapter_year = new CustomSpinnerAdapter(presenter.getYearList(0), true, true);
            spinner_year.getSpinner().setAdapter(adapter_year);
            spinner_year.setErrorLabelEnabled(false);
            spinner_year.getSpinner().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    GlobalMethods.hideKeyboard(mActivity);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        presenter.fetchYears(0, false);
                    }
                    return false;
                }
            });
            // Uses the shared field so its selection events can be suppressed temporarily later.
            spinner_year.getSpinner().setOnItemSelectedListener(yearSelectedListener);
        }

        spinner_trim = view.findViewById(R.id.spinner_trim);
        adapter_trim = new CustomSpinnerAdapter(presenter.getTrimList(0), true, true);
        spinner_trim.getSpinner().setAdapter(adapter_trim);
        spinner_trim.setErrorLabelEnabled(false);
        spinner_trim.getSpinner().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                GlobalMethods.hideKeyboard(mActivity);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    presenter.fetchTrims(0, false);
                }
                return false;
            }
        });
        spinner_trim.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                presenter.setTrimSelection(0, position);
                if (position > 0) {
                    spinner_trim.setLabelText(getString(R.string.trim));
                    spinner_trim.setColor(R.color.graphite);
                } else {
                    spinner_trim.setColor(R.color.grey);
                    spinner_trim.setLabelText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        if (presenter.showKms()) {
            et_kms = view.findViewById(R.id.et_kms);
            tl_kms = view.findViewById(R.id.tl_kms);
            // LengthFilter(6) caps the entry at six characters, so the largest reading that can be
            // typed is 999999.
            et_kms.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            et_kms.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    // The keyboard's action button submits the form. Returning false lets the
                    // default editor action run as well.
                    presenter.onSubmit();
                    return false;
                }
            });
            et_kms.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Every change pushes the full text for ref id 0. Changes made with setText in
                    // code arrive here too.
                    presenter.setKmsSelection(0, charSequence.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

        if (presenter.showCity()) {
            spinner_city = view.findViewById(R.id.spinner_city);
            spinner_city.setErrorLabelEnabled(false);

            // Seeded with the presenter's current city as the only entry.
            dummyCityList = new ArrayList<>(Arrays.asList(new String[]{presenter.getSelectedCity(0)}));
            adapter_city = new CustomSpinnerAdapter(dummyCityList, false, false);
            spinner_city.getSpinner().setAdapter(adapter_city);
            // A touch opens LocationPickerActivity instead of the dropdown, because returning true
            // consumes the event. The chosen city comes back under REQUEST_CODE_LOCATION in
            // onActivityResult.
            spinner_city.getSpinner().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        LocationPickerActivity.start(mActivity, null, false, 0, BaseActivity.REQUEST_CODE_LOCATION);
                    }
                    return true;
                }
            });
        }

        mHandler = new Handler();

        btn_next = view.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation and submission are left to the presenter.
                presenter.onSubmit();
            }
        });

        btn_reset = view.findViewById(R.id.btn_reset);
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets presenter state for ref id 0, the same call that prePopulateData makes.
                presenter.resetAll(0);
            }
        });


        bannerAdView = (AdManagerAdView) view.findViewById(R.id.bannerAdView);
        // A request with no extra targeting. The listener below is attached after loadAd has been
        // called.
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);

        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // A failed ad hides the banner so it takes no space. onAdLoaded makes it visible
                // again.
                bannerAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdSwipeGestureClicked() {
                super.onAdSwipeGestureClicked();
            }
        });
    }

    /**
     * Runs only when the presenter shows the purpose controls. Otherwise btn_buy, btn_sell,
     * rb_dealer and rb_individual stay null, and updatePurposeView and updateCustomerView
     * dereference them.
     */
    @Override
    public void initPurposeLayout() {
        if (presenter.showPurpose()) {
            btn_buy = view.findViewById(R.id.btn_buy);
            btn_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 2 = buying
                    presenter.setPurpose(OBVContract.PURPOSE_BUY);
                }
            });

            btn_sell = view.findViewById(R.id.btn_sell);
            btn_sell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 1 = selling
                    presenter.setPurpose(OBVContract.PURPOSE_SELL);
                }
            });

            rg_party = view.findViewById(R.id.rg_party);
            // Checked ids other than the dealer and individual buttons are ignored.
            rg_party.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    // customer type: 1 = dealer, 2 = individual
                    if (checkedId == R.id.rb_dealer) {
                        presenter.setCustomerType(OBVContract.CUSTOMER_DEALER);
                    } else if (checkedId == R.id.rb_individual) {
                        presenter.setCustomerType(OBVContract.CUSTOMER_INDIVIDUAL);
                    }
                }
            });

            rb_dealer = view.findViewById(R.id.rb_dealer);

            rb_individual = view.findViewById(R.id.rb_individual);
            rb_individual.setTypeface(GlobalMethods.getTypeface(GlobalMethods.DroomFonts.RUBIK_REGULAR, mActivity));

            rb_dealer.setTypeface(GlobalMethods.getTypeface(GlobalMethods.DroomFonts.RUBIK_REGULAR, mActivity));
        }
    }

    /**
     * Runs only when the presenter shows the condition controls. Otherwise layout_new,
     * layout_used, rb_used and rb_new stay null, and updateConditionView uses them.
     */
    @Override
    public void initConditionLayout() {
        if (presenter.showConditionType()) {
            layout_new = view.findViewById(R.id.layout_new);
            layout_used = view.findViewById(R.id.layout_used);
            rg_condition = view.findViewById(R.id.rg_condition);
            rg_condition.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // condition type: 1 = used, 2 = new
                    if (i == R.id.rb_new) {
                        presenter.setConditionType(OBVContract.CONDITION_NEW);
                    } else if (i == R.id.rb_used) {
                        presenter.setConditionType(OBVContract.CONDITION_USED);
                    }
                }
            });

            rb_used = view.findViewById(R.id.rb_used);
            rb_new = view.findViewById(R.id.rb_new);
            rb_used.setTypeface(GlobalMethods.getTypeface(GlobalMethods.DroomFonts.RUBIK_REGULAR, mActivity));
            rb_new.setTypeface(GlobalMethods.getTypeface(GlobalMethods.DroomFonts.RUBIK_REGULAR, mActivity));
        }
    }

    /**
     * Resets ref id 0 through the presenter, so the form opens in the presenter's reset state.
     */
    @Override
    public void prePopulateData() {
        presenter.resetAll(0);
    }

    @Override
    public void updateCategoryList(ArrayList<KeyValueModel> list) {
        categorySelectorView.setData(list);
    }

    @Override
    public void updateMakeList(int refId, ArrayList<SelectableItemEntity> list) {
        // Notifies the adapter built in setupUI and clears any earlier make error.
        adapter_make.notifyDataSetChanged();
        spinner_make.setErrorText(null);
    }

    @Override
    public void updateModelList(int refId, ArrayList<String> list) {
        adapter_model.notifyDataSetChanged();
        spinner_model.setErrorText(null);
    }

    @Override
    public void updateYearList(int refId, ArrayList<String> list) {
        adapter_year.notifyDataSetChanged();
        spinner_year.setErrorText(null);
    }

    /**
     * Changes the year selection without letting the presenter hear it. The listener is removed,
     * the data refreshed and the position set, and only afterwards is the listener restored and
     * the label styled, with the same placeholder rule as yearSelectedListener.
     */
    @Override
    public void updateYearListAndSelectionWithoutEvent(int refId, ArrayList<String> list, final int position) {
        spinner_year.getSpinner().setOnItemSelectedListener(null);
        adapter_year.notifyDataSetChanged();
        spinner_year.setSelection(position);
        // Spinner reports selection changes on a later layout pass, so re-attaching the listener
        // at once could still deliver this programmatic selection. The 10 ms post defers the
        // re-attach past it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                spinner_year.getSpinner().setOnItemSelectedListener(yearSelectedListener);
                if (position > 0) {
                    spinner_year.setLabelText(getString(R.string.year));
                    spinner_year.setColor(R.color.graphite);
                } else {
                    spinner_year.setColor(R.color.grey);
                    spinner_year.setLabelText("");
                }
            }
        }, 10);
        // Cleared straight away, before the deferred label update runs.
        spinner_year.setErrorText(null);
    }

    @Override
    public void updateTrimList(int refId, ArrayList<String> list, int selectedPosition) {
        adapter_trim.notifyDataSetChanged();
        // Unlike the year variant, the listener stays attached, so a changed position can reach
        // presenter.setTrimSelection.
        spinner_trim.setSelection(selectedPosition);
        spinner_trim.setErrorText(null);
    }

    @Override
    public void updateProductList(int refId, ArrayList<String> list) {
        searchView.setData(list);
        searchView.showErrors(null);
    }

    @Override
    public void showProductLoadingSpinner(int refId, boolean show) {
        if (show) {
            searchView.showProgress();
        } else {
            searchView.hideProgress();
        }
    }

    @Override
    public void updateCityView(int refId, String city) {
        // Overwrites the single entry instead of adding one, and needs showCity to have been true
        // in setupUI.
        dummyCityList.set(0, city);
        adapter_city.notifyDataSetChanged();
        spinner_city.setErrorText(null);
    }

    @Override
    public void updateKmView(int refId, String kmsDriven) {
        // Clearing the text fires the TextWatcher, so the presenter receives "" as the kilometre
        // value. An empty kmsDriven hides the whole input layout. Otherwise the value is shown as
        // the hint, not as the text.
        et_kms.setText("");
        if (TextUtils.isEmpty(kmsDriven)) {
            tl_kms.setVisibility(View.GONE);
        } else {
            tl_kms.setHint(kmsDriven);
            et_kms.setText("");
            tl_kms.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updatePurposeView(int purpose) {

        // A purpose of 2 disables btn_buy, enables btn_sell and labels the radio buttons "from".
        // Any other value reverses both buttons and uses the "to" labels.
        if (purpose == 2) {
            btn_buy.setEnabled(false);
            btn_sell.setEnabled(true);
            rb_individual.setText(getString(R.string.from_individual));
            rb_dealer.setText(getString(R.string.from_dealer));
        } else {
            btn_buy.setEnabled(true);
            btn_sell.setEnabled(false);
            rb_individual.setText(getString(R.string.to_individual));
            rb_dealer.setText(getString(R.string.to_dealer));
        }
    }

    @Override
    public void updateConditionView(int condition) {
        // A condition of 1 shows the used layout. Anything else shows the new one. If the button
        // was not already checked, setChecked runs rg_condition's listener, which calls
        // presenter.setConditionType. jumpDrawablesToCurrentState skips the check animation.
        if (condition == 1) {
            layout_used.setVisibility(View.VISIBLE);
            layout_new.setVisibility(View.GONE);
            rb_used.setChecked(true);
            rb_used.jumpDrawablesToCurrentState();
        } else {
            layout_used.setVisibility(View.GONE);
            layout_new.setVisibility(View.VISIBLE);
            rb_new.setChecked(true);
            rb_new.jumpDrawablesToCurrentState();
        }
    }

    @Override
    public void updateCustomerView(int customerType) {
        // A customer type of 1 checks the dealer button, and any other value checks individual.
        // Both skip the animation the same way.
        if (customerType == 1) {
            rb_dealer.setChecked(true);
            rb_dealer.jumpDrawablesToCurrentState();
        } else {
            rb_individual.setChecked(true);
            rb_individual.jumpDrawablesToCurrentState();
        }
    }

    @Override
    public void showCategoryError(int refId, String errorMsg) {
        // do nothing
    }

    @Override
    public void showProductError(int refId, String errorMsg) {
        // A null message clears the error. A non-null one also moves focus to the search view.
        searchView.showErrors(errorMsg);
        if (errorMsg != null) {
            searchView.requestFocus();
        }
    }

    @Override
    public void resetTextFields() {
        resetErrors();
    }

    @Override
    public void showMakeError(int refId, String errorMsg) {
        // Re-enables the error label that setupUI disabled. The model, year and trim variants only
        // set the text.
        spinner_make.setErrorLabelEnabled(true);
        spinner_make.setErrorText(errorMsg);
    }

    @Override
    public void showModelError(int refId, String errorMsg) {
        spinner_model.setErrorText(errorMsg);
    }

    @Override
    public void showYearError(int refId, String errorMsg) {
        spinner_year.setErrorText(errorMsg);
    }

    @Override
    public void showTrimError(int refId, String errorMsg) {
        spinner_trim.setErrorText(errorMsg);
    }

    @Override
    public void showKmsError(int refId, String errorMsg) {
        // The error is enabled before it is set, so the message is displayed under the kilometre
        // field.
        tl_kms.setErrorEnabled(true);
        tl_kms.setError(errorMsg);
    }

    /**
     * The null check covers a call that arrives before setupUI has assigned searchView. It applies
     * the scanner flag again whatever the error argument is.
     */
    public void onAppInfoReceived(boolean error) {
        if (searchView != null) {
            searchView.showNumberScannerIcon(AppConstants.NUMBER_SCANNER_ENABLED);
        }
    }

    @Override
    public void showProductInfo(int refId, String title, String photoUrl) {
        searchView.showForm(getString(R.string.your_vehicle), title, photoUrl);
    }

    @Override
    public void showYear(int refId) {
        spinner_year.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTrim(int refId) {
        spinner_trim.setVisibility(View.VISIBLE);
    }

    /**
     * The isAdded guard comes first because getString needs the fragment to be attached. Typing
     * mode shows the search view and hides the category selector and the make, model and trim
     * spinners; year, kilometre and city are left as they are. hideForm runs in both branches, so
     * any product card from an earlier search is cleared.
     */
    @Override
    public void onToggleSearchVisibility(int refId, boolean searchByTypingMode) {
        if (!isAdded()) {
            return;
        }
        if (searchByTypingMode) {
            searchView.setVisibility(View.VISIBLE);
            searchView.hideForm();
            categorySelectorView.setVisibility(View.GONE);
            spinner_make.setVisibility(View.GONE);
            spinner_model.setVisibility(View.GONE);
            spinner_trim.setVisibility(View.GONE);
            tv_enter_manually.setText(getString(R.string.search_product_manually));
        } else {
            searchView.setVisibility(View.GONE);
            searchView.hideForm();
            categorySelectorView.setVisibility(View.VISIBLE);
            spinner_make.setVisibility(View.VISIBLE);
            spinner_model.setVisibility(View.VISIBLE);
            spinner_trim.setVisibility(View.VISIBLE);
            tv_enter_manually.setText(getString(R.string.search_product_by_typing));
        }
    }

    @Override
    public boolean isNetworkAvailable() {
        return GlobalMethods.isNetworkAvailable(mActivity);
    }

    @Override
    public void showSpinnerDialog(Call call) {
        mActivity.showSpinnerDialog(call);
    }

    @Override
    public void hideSpinnerDialog() {
        mActivity.hideSpinnerDialog();
    }

    /**
     * Passes false for checkNetwork whatever the caller gives.
     */
    @Override
    public void showError(Throwable errorThrowable, boolean checkNetwork, boolean isRequestCancelled) {
        mActivity.showError(errorThrowable, false, isRequestCancelled);
    }

    @Override
    public void showDialog(String errMsg) {
        mActivity.showDialog(errMsg);
    }

    @Override
    public void showSnackbar(String message) {
        GlobalMethods.showSnackbar(mActivity, message);
    }

    public OBVContract.Presenter getPresenter() {
        return presenter;
    }

    /**
     * Writes the recognised text into searchView.
     */
    private void onVoiceSearchResult(int refId, String message) {
        searchView.setText(message);
    }

    public void showTutorial(int delay) {
        // do nothing
    }

    /**
     * Routes results from the location picker, voice recognizer, camera and gallery. Each branch
     * acts only on RESULT_OK and then expects a non-null data intent, except the camera branch,
     * which does not read it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == BaseActivity.REQUEST_CODE_LOCATION) {
            if (resultCode == Activity.RESULT_OK) {
                String location = data.getStringExtra("location");
                presenter.setCitySelection(0, location);
            }
        } else if (requestCode == BaseActivity.REQUEST_CODE_VOICE_SEARCH) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Takes the first match, which RecognizerIntent orders as the most confident. The
                // list must be non-empty.
                onVoiceSearchResult(SEARCH_VIEW_ID, matches.get(0));
            }
        } else if (requestCode == BaseActivity.REQUEST_CODE_CAMERA_SEARCH) {
            if (resultCode == Activity.RESULT_OK) {
                // action type 0 = vehicle scan, otherwise number plate scan
                if (SELECTED_ACTION_TYPE == 0) {
                    // The camera writes to the uri and file held in ImageSelectionUtil, so those
                    // fields must still hold the values set when the camera was launched.
                    presenter.onVehicleImageSelected(SELECTED_SEARCH_VIEW, ImageSelectionUtil.mCameraOutputUri, ImageSelectionUtil.mCameraOutputFile, GlobalMethods.getImageStorageFolder());
                } else {
                    presenter.onNumberPlateImageSelected(SELECTED_SEARCH_VIEW, ImageSelectionUtil.mCameraOutputUri, ImageSelectionUtil.mCameraOutputFile, GlobalMethods.getImageStorageFolder());
                }
            }
        } else if (requestCode == BaseActivity.REQUEST_CODE_GALLERY_SEARCH) {
            if (resultCode == Activity.RESULT_OK) {

                if (SELECTED_ACTION_TYPE == 0) {
                    // The gallery supplies only a content uri, so null goes in place of the file.
                    presenter.onVehicleImageSelected(SELECTED_SEARCH_VIEW, data.getData(), null, GlobalMethods.getImageStorageFolder());
                } else {
                    presenter.onNumberPlateImageSelected(SELECTED_SEARCH_VIEW, data.getData(), null, GlobalMethods.getImageStorageFolder());
                }
            }
        }
    }

    /**
     * Shows the OTP dialog, and after the OTP is submitted it runs the same presenter.onSubmit as
     * the next button.
     */
    @Override
    public void showOTPDialog() {
        new OTPDialog(mActivity, new OTPDialog.SubmitOTPListener() {
            @Override
            public void onSubmitOTP() {
                presenter.onSubmit();
            }
        }).show();
    }

    /**********************************************************************************************
     ********************************** Custom Search Events **************************************
     **********************************************************************************************/

    @Override
    public void onCustomSearchNumberPlateScanAction(CustomSearchView customSearchView) {
        // Ref id 0 means this fragment's searchView, and any other view gets 1. Action type 1 asks
        // for a number plate scan.
        int refId = 0;
        if (customSearchView == searchView) refId = 0;
        else refId = 1;
        showMediaCaptureOptionsDialog(refId, 1);
    }

    @Override
    public void onCustomSearchVehicleScanAction(CustomSearchView customSearchView) {
        int refId = 0;
        if (customSearchView == searchView) refId = 0;
        else refId = 1;
        showMediaCaptureOptionsDialog(refId, 0);
    }

    /**
     * An actionType of 0 picks the vehicle title, description and camera icon, and any other value
     * picks the number plate set. The option the user taps is passed on as position.
     */
    private void showMediaCaptureOptionsDialog(final int refId, final int actionType) {
        DialogManager.showMediaCaptureOptionsDialog(getString((actionType == 0) ? R.string.scan_vehicle : R.string.scan_numberplate), getString((actionType == 0) ? R.string.scan_vehicle_desc : R.string.scan_numberplate_desc), (actionType == 0) ? R.drawable.es_camera_blue : R.drawable.ic_search_numberplate_blue, mActivity, new DialogManager.DialogManagerCallback() {
            @Override
            public void onCallback(int position, String value) {
                openMediaCaptureActivity(refId, actionType, position);
            }
        });
    }

    // position 0 = camera, otherwise gallery
    private void openMediaCaptureActivity(int refId, int actionType, int position) {
        // Stored before any permission check so that onRequestPermissionsResult can replay this
        // request with the same ref id and action type.
        SELECTED_SEARCH_VIEW = refId;
        SELECTED_ACTION_TYPE = actionType;
        MarshmallowPermission marshmallowPermission = new MarshmallowPermission(mActivity);
        if (position == 0) {
            if (!marshmallowPermission.checkPermissionForCamera()) {
                // Code 35 matches a case in onRequestPermissionsResult. Nothing opens until
                // permission is granted.
                marshmallowPermission.requestPermissionForCamera(35);
                return;
            }
            // Each photo goes to a new timestamped .jpg file, and the result returns under
            // REQUEST_CODE_CAMERA_SEARCH.
            ImageSelectionUtil.openCameraForPhoto(mActivity, GlobalMethods.generateTimeStampPhotoFile(".jpg"), BaseActivity.REQUEST_CODE_CAMERA_SEARCH);
        } else {
            if (!marshmallowPermission.checkPermissionForExternalStorage()) {
                // Code 36 is the storage counterpart and replays the gallery path.
                marshmallowPermission.requestPermissionForExternalStorage(36);
                return;
            }
            ImageSelectionUtil.selectImageFromGallery(mActivity, BaseActivity.REQUEST_CODE_GALLERY_SEARCH);
        }
    }

    @Override
    public void showRescanDialog(final int refId, final int actionType, int errorCode) {
        DialogManager.showNewYesNoDialog(mActivity, getString(R.string.obv_full), getString(R.string.err_number_plate), getString(R.string.scan_again), getString(R.string.search_again), new DialogManager.DialogManagerCallback() {
            @Override
            public void onCallback(int position, String value) {
                if (position == 1) {
                    showMediaCaptureOptionsDialog(refId, actionType);
                } else {
                    presenter.onToggleSearchMode(refId);
                }
            }
        });
    }

    /**
     * Launches speech recognition in free-form mode using the device's default locale.
     */
    @Override
    public void onCustomSearchMicAction(CustomSearchView customSearchView) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.voice_search));
        try {
            // Recorded before launching so onActivityResult knows which search view should receive
            // the text.
            SEARCH_VIEW_ID = (customSearchView == searchView) ? 0 : 1;
            startActivityForResult(intent, BaseActivity.REQUEST_CODE_VOICE_SEARCH);
        } catch (ActivityNotFoundException a) {
            // Thrown when no speech recognizer is installed. The user gets a short toast instead.
            Toast.makeText(OBVApplication.getContext(), getString(R.string.err_voice_search), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCustomSearchTextAction(CustomSearchView customSearchView, String query) {
        // The query is sent with the ref id of the search view it came from.
        presenter.fetchProducts((customSearchView == searchView) ? 0 : 1, query);
    }

    @Override
    public void onCustomSearchItemSelected(CustomSearchView customSearchView, int position) {
        presenter.setProductSelection((customSearchView == searchView) ? 0 : 1, position);
    }

    /**
     * Replays a capture that was blocked by a permission request, using the ref id and action type
     * stored in the static fields.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // isPermissionGranted is an inherited flag read after super has run. When it is false,
        // nothing happens.
        if (!isPermissionGranted) return;

        // 35 = camera permission request, 36 = external storage permission request
        switch (requestCode) {
            case 35: {
                // Camera permission replays position 0, the camera path. Storage permission below
                // replays position 1, the gallery.
                openMediaCaptureActivity(SELECTED_SEARCH_VIEW, SELECTED_ACTION_TYPE, 0);
                break;
            }
            case 36: {
                openMediaCaptureActivity(SELECTED_SEARCH_VIEW, SELECTED_ACTION_TYPE, 1);
                break;
            }
        }
    }


}

/*
 * Collects the finished scan into a price request, sends it, and opens the result screen. When the
 * view is created, the submit button builds an OBVDataModel from the shared mActivity.scanParams
 * and the form entries in mActivity.scanMetadata, then flattens both into one ordered map for
 * APIRequestHandler. A valid success response is stored with DBUtil, tracked, and passed to
 * onOBVResult. A network failure falls back to a record that DBUtil already holds. startTest fills
 * the two lists from the same shared activity state, so it needs onViewCreated to have run first.
 */
package in.droom.online_obv_app.fragments.comp_scan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.activity.CompScanActivity;
import in.droom.online_obv_app.activity.OBVResultActivity;
import in.droom.online_obv_app.adapters.CompScanSummaryAdapter;
import in.droom.online_obv_app.adapters.CustomSpinnerAdapter;
import in.droom.online_obv_app.adapters.FormGeneratorAdapter;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.fragments.obv.OBVContract;
import in.droom.online_obv_app.models.FormEntity;
import in.droom.online_obv_app.models.KeyValueModel;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.OBVResponse;
import in.droom.online_obv_app.sqlite.DBUtil;
import in.droom.online_obv_app.util.AppConstants;
import in.droom.online_obv_app.util.GlobalMethods;
import in.droom.online_obv_app.util.KochavaEventGenerator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SummaryScanFragment extends CompScanFragment {

    private View btn_reset, btn_submit;
    private RecyclerView rv_scan_summary, rv_form;
    private RadioGroup rg_party;
    private Spinner spinner_age_mob;

    /**
     * Formats the submit time as year-month-day with a 24-hour clock for scanParams' timestamp.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The position goes in the arguments under "pos", so it is restored when Android recreates the
     * fragment.
     */
    public static SummaryScanFragment getInstance(int pos) {

        SummaryScanFragment summaryScanFragment = new SummaryScanFragment();

        Bundle args = new Bundle();
        args.putInt("pos", pos);
        summaryScanFragment.setArguments(args);

        return summaryScanFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scan_summary, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host activity's card is made transparent and flat while this summary is shown.
        CardView parentLayout = (CardView) mActivity.findViewById(R.id.parent_layout);
        parentLayout.setCardBackgroundColor(GlobalMethods.getColor(mActivity, R.color.transparent));
        parentLayout.setCardElevation(0.0F);

        rv_scan_summary = view.findViewById(R.id.rv_scan_summary);
        // Nested scrolling is turned off on both lists so they don't scroll on their own inside
        // the page.
        rv_scan_summary.setNestedScrollingEnabled(false);
        rv_form = view.findViewById(R.id.rv_form);
        rv_form.setNestedScrollingEnabled(false);
        rg_party = view.findViewById(R.id.rg_party);
        spinner_age_mob = view.findViewById(R.id.spinner_age_mob);

        // Only the selected index is sent as the age, so the order of these entries is the order
        // of age codes.
        ArrayList<String> ageData = new ArrayList<>();
        ageData.add("0 to 6 months");
        ageData.add("6 to 12 months");
        ageData.add("More than 12 months");
        CustomSpinnerAdapter ageAdapter = new CustomSpinnerAdapter(ageData, false, false);
        spinner_age_mob.setAdapter(ageAdapter);

        btn_reset = view.findViewById(R.id.btn_reset);
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes this activity and starts CompScanActivity again with the same
                // "scan_metadata" and "is_comp" extras, which reruns the scan from the start with
                // the same form.
                mActivity.finish();
                Intent intent = new Intent(mActivity, CompScanActivity.class);
                intent.putExtra("scan_metadata", mActivity.getIntent().getSerializableExtra("scan_metadata"));
                intent.putExtra("is_comp", mActivity.getIntent().getBooleanExtra("is_comp", false));
                startActivity(intent);
            }
        });
        btn_submit = view.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If neither radio button is checked, customerType stays the empty string and is
                // sent that way.
                int selectedRadioButtonId = rg_party.getCheckedRadioButtonId();
                String customerType = "";
                switch (selectedRadioButtonId) {
                    case R.id.rb_individual:
                        customerType = "individual";
                        break;
                    case R.id.rb_dealer:
                        customerType = "dealer";
                        break;
                }

                Calendar c = Calendar.getInstance();
                // The timestamp is written into the shared scanParams before it is attached below,
                // so the request and the stored result carry the submit time.
                mActivity.scanParams.setTimestamp(dateFormat.format(c.getTime()));

                // Category, device make, model and storage come from fixed values and
                // AppConstants; only age, customer type, city and scan results depend on the user
                // or the scan.
                OBVDataModel obvData = new OBVDataModel();
                obvData.setCategory_id("6");
                obvData.setMake(AppConstants.DEVICE_BRAND);
                obvData.setModel(AppConstants.DEVICE_NAME);
                obvData.setStorageTemp(AppConstants.DEVICE_STORAGE);
                // Age is the spinner index, so "6 to 12 months" is sent as "1" and age_name
                // carries the label.
                obvData.setAge(String.valueOf(spinner_age_mob.getSelectedItemPosition()));
                obvData.setAge_name((String) spinner_age_mob.getSelectedItem());
                obvData.setTransaction_type("s");
                obvData.setCustomer_type(customerType);
                obvData.setCity((String) GlobalMethods.getFromPrefs("user_location", GlobalMethods.STRING));
                obvData.setScanned_parametersTemp(mActivity.scanParams);
                // The map keeps insertion order, and the metadata loop below adds form answers to
                // it.
                LinkedHashMap map = obvData.convertOBVDataToMap(mActivity.isCompScan);

                if (mActivity.scanMetadata != null) {
                    for (FormEntity entity : mActivity.scanMetadata) {

                        // Each checkbox option becomes three indexed keys. For a key "acc" with
                        // two options, the map gains acc[0][type], acc[0][name], acc[0][value],
                        // then acc[1][type], acc[1][name], acc[1][value].
                        if (entity.getType() != null && entity.getType().equalsIgnoreCase("checkbox") && entity.getOptions() != null) {
                            int count = 0;
                            for (KeyValueModel option : entity.getOptions()) {
                                map.put(entity.getKey() + "[" + count + "][type]", String.valueOf(option.getKey()));
                                map.put(entity.getKey() + "[" + count + "][name]", String.valueOf(option.getName()));
                                map.put(entity.getKey() + "[" + count + "][value]", String.valueOf(option.getValue()));
                                count++;
                            }

                        } else if (entity.getType() != null && entity.getType().equalsIgnoreCase("radiobutton") && entity.getOptions() != null) {

                            // For a radio group only the first option whose value is 1 is sent, as
                            // its key under the group's key; if none has value 1, the group adds
                            // nothing to the map.
                            for (KeyValueModel option : entity.getOptions()) {
                                if (option.getValue() == 1) {
                                    map.put(entity.getKey(), option.getKey());
                                    break;
                                }

                            }
                        }
                    }
                }

                // The callback fires later; obvData is captured, so onFailure looks up recents and
                // the error path logs the same request model.
                APIRequestHandler.getInstance().getOBVForPhone(map, new Callback<OBVResponse>() {
                    @Override
                    public void onResponse(Call<OBVResponse> call, Response<OBVResponse> response) {
                        // The dialog is hidden before any branch, so it is gone whether the result
                        // succeeds, shows an error or throws.
                        mActivity.hideSpinnerDialog();

                        try {

                            // A missing body makes these calls throw, and the catch below sends
                            // that to showError instead of crashing.
                            if (response.body().getCode().equalsIgnoreCase("success")) {
                                OBVDataModel responseObvData = response.body().getData();
                                // A success code with an unusable result is shown as unavailable
                                // and doesn't navigate.
                                if (!GlobalMethods.isResultValid(responseObvData)) {
                                    mActivity.showDialog(mActivity.getString(R.string.err_obv_unavailable));
                                } else {
                                    // The record is marked as a mobile scan with the comp-scan
                                    // flag and the local scan parameters before it is saved.
                                    responseObvData.setIs_mobile("1");
                                    responseObvData.setIs_comp_scan(mActivity.isCompScan ? "1" : "0");
                                    responseObvData.setScanned_parametersTemp(mActivity.scanParams);
                                    // Saving happens before navigation; onFailure reads recent
                                    // records from the same DBUtil store when the network is down.
                                    DBUtil.saveDataToDB(responseObvData);
                                    // The completion event is sent only when the returned
                                    // transaction type is "s", and it is named by whether this was
                                    // a comprehensive scan.
                                    if (responseObvData.getTransaction_type() != null && responseObvData.getTransaction_type().equalsIgnoreCase("s")) {
                                        if (mActivity.isCompScan) {
                                            mActivity.trackEvent("mobile_comprehensive_scan_completed_android", AppConstants.OBV_DEVICE_MAKE + " " + AppConstants.OBV_DEVICE_MODEL);
                                        } else {
                                            mActivity.trackEvent("mobile_scan_completed_android", AppConstants.OBV_DEVICE_MAKE + " " + AppConstants.OBV_DEVICE_MODEL);
                                        }

                                    }

                                    onOBVResult(responseObvData, false);
                                }

                            } else {
                                // On a non-success code the server errors are shown, and an
                                // "unavailable" event is logged with the request's make, model and
                                // age.
                                mActivity.showDialog(response.body().getErrors());
                                onOBVResultUnavailable(obvData);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            mActivity.showError(e, false, false);
                        }
                    }

                    @Override
                    public void onFailure(Call<OBVResponse> call, Throwable t) {

                        // With no network, the first recent record found for this request opens in
                        // offline mode; if there is none, a connection snackbar is shown instead.
                        ArrayList<OBVDataModel> list = DBUtil.getRecentsFromDB(obvData);
                        if (list.size() > 0) {
                            onOBVResult(list.get(0), true);
                        } else {
                            mActivity.showSnackbar(mActivity.getString(R.string.err_conn_failure));

                        }
                    }
                });
            }
        });
    }

    /**
     * Opens the result screen with the mobile presenter and the offline flag, then finishes the
     * scan activity.
     */
    public void onOBVResult(OBVDataModel obvData, boolean isOffline) {
        OBVResultActivity.start(mActivity, null, obvData, OBVContract.PRESENTER_MOBILE, isOffline);
        mActivity.finish();
    }


    /**
     * Sends an analytics event with make, model and age; a null model sends nothing.
     */
    public void onOBVResultUnavailable(OBVDataModel data) {
        if (data != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("make", data.getMake());
            map.put("model", data.getModel());
            map.put("age", data.getAge());
            KochavaEventGenerator.INSTANCE.generateCustomEvent("obv_price_unavailable", map, null);
        }
    }


    @Override
    public void startTest() {

        // The summary list shows scanParams up to the size that scanParams reports.
        final CompScanSummaryAdapter scanAdapter = new CompScanSummaryAdapter(mActivity.scanParams, mActivity.scanParams.getSize());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mActivity);
        rv_scan_summary.setLayoutManager(layoutManager);
        rv_scan_summary.setItemAnimator(new DefaultItemAnimator());
        rv_scan_summary.setAdapter(scanAdapter);


        // The form list appears only when the activity has metadata; without it the list is
        // hidden, and submit adds no form keys.
        if (mActivity.scanMetadata != null) {
            final FormGeneratorAdapter adapter = new FormGeneratorAdapter(mActivity.scanMetadata);
            RecyclerView.LayoutManager formLayoutManager = new LinearLayoutManager(mActivity);
            rv_form.setLayoutManager(formLayoutManager);
            rv_scan_summary.setItemAnimator(new DefaultItemAnimator());
            rv_form.setAdapter(adapter);
        } else {
            rv_form.setVisibility(View.GONE);
        }
    }

    /**
     * This screen has no progress step, so nothing follows the progress bar.
     */
    @Override
    protected void onProgressFinished() {
        //Not used
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the shared header title and description for the summary page.
        mActivity.initScreen("", "", false);
    }
}

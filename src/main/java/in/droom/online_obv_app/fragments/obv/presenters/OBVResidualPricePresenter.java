/*
 * Validates and submits a residual-price request for a new or used vehicle, adding a lease term
 * and a mileage limit that the view sets through two setters. Condition type 1 makes year and kms
 * part of both validation and the request; any other non-zero type sends empty year and kms with
 * condition "new". Validation stops at the first missing or out-of-range value, shows a message,
 * and then runs the base checks. A success response goes to the ResidualPriceView without a
 * validity check.
 */
package in.droom.online_obv_app.fragments.obv.presenters;

import android.text.TextUtils;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.fragments.obv.OBVContract;
import in.droom.online_obv_app.models.OBVResponse;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OBVResidualPricePresenter extends BaseOBVPresenter implements OBVContract.ResidualPricePresenter {

    /**
     * Same object as view, cast for the mileage error and result callbacks; the constructor throws
     * ClassCastException for any other view type.
     */
    private OBVContract.ResidualPriceView residualPriceView;

    /**
     * Raw strings as entered; they are range-checked only in isDataValid and sent unparsed.
     */
    private String selectedMileageLimit, selectedLeaseTerm;

    public OBVResidualPricePresenter(OBVContract.View residualPriceView, int presenterType, int totalRequests) {
        super(residualPriceView, presenterType, totalRequests);
        this.residualPriceView = (OBVContract.ResidualPriceView) residualPriceView;
    }

    @Override
    public void setMileageLimit(String mileage) {
        this.selectedMileageLimit = mileage;
    }

    @Override
    public void setLeaseTerm(String leaseTerm) {
        this.selectedLeaseTerm = leaseTerm;
    }

    @Override
    public boolean isDataValid() {

        // 0 means no condition is chosen yet, and it is checked before anything else.
        if (selectedConditionType == 0) {
            view.showSnackbar(appContext.getString(R.string.err_select_condition));
            return false;
        }

        // Dropdown mode needs category, make and model; search-bar mode needs only the make.
        if (!useSearchBar[0]) {
            if (TextUtils.isEmpty(selectedCategory)) {
                view.showSnackbar(appContext.getString(R.string.err_select_category));
                return false;
            }
            if (TextUtils.isEmpty(selectedMake[0])) {
                view.showSnackbar(appContext.getString(R.string.err_select_make));
                view.showMakeError(0, appContext.getString(R.string.err_select_make));
                return false;
            }
            if (TextUtils.isEmpty(selectedModel[0])) {
                view.showSnackbar(appContext.getString(R.string.err_select_model));
                view.showModelError(0, appContext.getString(R.string.err_select_model));
                return false;
            }
        } else {
            if (TextUtils.isEmpty(selectedMake[0])) {
                view.showSnackbar(appContext.getString(R.string.err_select_product));
                return false;
            }
        }

        // The year is required only for condition type 1, the case onSubmit sends as "used".
        if (selectedConditionType == 1 && TextUtils.isEmpty(selectedYear[0])) {
            view.showSnackbar(appContext.getString(R.string.err_select_year));
            view.showYearError(0, appContext.getString(R.string.err_select_year));
            return false;
        }

        if (TextUtils.isEmpty(selectedTrim[0])) {
            view.showSnackbar(appContext.getString(R.string.err_select_trim));
            view.showTrimError(0, appContext.getString(R.string.err_select_trim));
            return false;
        }

        // Kms is required only for condition type 1 and only when a kms label is set; that label
        // is put into the message.
        if (selectedConditionType == 1 && !TextUtils.isEmpty(kmsLabel)
                && TextUtils.isEmpty(selectedKms[0])) {
            view.showSnackbar(appContext.getString(R.string.err_select_kms_generic, kmsLabel));
            view.showKmsError(0, appContext.getString(R.string.err_select_kms_generic, kmsLabel));
            return false;
        }

        if (TextUtils.isEmpty(selectedLeaseTerm)) {
            view.showSnackbar(appContext.getString(R.string.err_enter_lease_term));
            view.showTrimError(0, appContext.getString(R.string.err_enter_lease_term));
            return false;
        }

        int leaseTerm = GlobalMethods.parseInt(selectedLeaseTerm, 0);
        // The upper bound is inclusive: "84" passes and "85" is rejected.
        if (leaseTerm > 84) {
            view.showSnackbar(appContext.getString(R.string.err_invalid_lease_term));
            return false;
        }

        if (TextUtils.isEmpty(selectedMileageLimit)) {
            view.showSnackbar(appContext.getString(R.string.err_enter_mileage_limit));
            residualPriceView.showMileageError(0, appContext.getString(R.string.err_enter_mileage_limit));
            return false;
        }

        int mileage = GlobalMethods.parseInt(selectedMileageLimit, 0);
        // For example "12000" parses to 12000, which is above 10000 and is rejected, while "10000"
        // passes.
        if (mileage > 10000) {
            view.showSnackbar(appContext.getString(R.string.err_invalid_mileage_limit));
            return false;
        }

        return super.isDataValid();
    }


    /**********
     * Submit *
     ***********/
    @Override
    public void onSubmit() {
        if (!isDataValid())
            return;

        final LinkedHashMap<String, String> requestMap = new LinkedHashMap<>();
        requestMap.put("category_id", selectedCategory);

        requestMap.put("make", selectedMake[0]);
        requestMap.put("model", selectedModel[0]);
        requestMap.put("trim", selectedTrim[0]);
        // Condition 1 sends year, kms and "used"; any other type sends empty year and kms with
        // "new".
        if (selectedConditionType == 1) {
            requestMap.put("year", selectedYear[0]);
            requestMap.put("kms_driven", selectedKms[0]);
            requestMap.put("car_condition", "used");
        } else {
            requestMap.put("year", "");
            requestMap.put("kms_driven", "");
            requestMap.put("car_condition", "new");
        }
        // Transaction type 2 maps to "b" and every other value, including 0, maps to "s".
        requestMap.put("transaction_type", selectedTransactionType == 2 ? "b" : "s");
        requestMap.put("customer_type", selectedCustomerType == 1 ? "dealer" : "individual");

        // The lease term and mileage go out as the strings the view set, not as the parsed
        // numbers.
        requestMap.put("expected_months", selectedLeaseTerm);
        requestMap.put("expected_kms_driven", selectedMileageLimit);
        // The city comes from preferences under "user_location", with no normalisation.
        requestMap.put("city", (String) GlobalMethods.getFromPrefs(
                "user_location", GlobalMethods.STRING));

        GlobalMethods.replaceNullValues(requestMap);

        Call<OBVResponse> request = APIRequestHandler.getInstance().getOBVForAll(requestMap,
                getPresenterTypeString(), new Callback<OBVResponse>() {
                    @Override
                    public void onResponse(Call<OBVResponse> call, Response<OBVResponse> response) {
                        view.hideSpinnerDialog();
                        try {
                            if (response.body().getCode().equalsIgnoreCase("success")) {
                                ((OBVContract.ResidualPriceView) view).onResidualPriceResult(requestMap,
                                        response.body().getData(), true);
                            } else {
                                view.showDialog(response.body().getErrors());
                            }
                        } catch (Exception e) {
                            // A null body or any exception while handling the response shows a
                            // plain error; there is no stored fallback.
                            view.showError(e, false, false);
                        }
                    }

                    @Override
                    public void onFailure(Call<OBVResponse> call, Throwable t) {
                        view.hideSpinnerDialog();
                        // false is always passed as the cancelled flag.
                        view.showError(t, false, false);
                    }
                });
        view.showSpinnerDialog(request);
    }
}

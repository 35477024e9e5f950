/*
 * Validates and submits a two-vehicle price request: input set 0 holds the vehicle being priced
 * and input set 1 the vehicle offered in exchange. Selection state such as the make, model, year,
 * trim and kms arrays, the search-mode flags and the condition type is inherited from
 * BaseOBVPresenter and indexed by input set. isDataValid checks set 0, then the condition type,
 * then set 1, then the base rules, and stops at the first gap. onSubmit runs it first, then
 * flattens both sets into one ordered parameter map for a single API call. The result or error
 * goes back through the view, which must implement OBVContract.OBVExchangeView for the casts to
 * work.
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

public class OBVExchangePresenter extends BaseOBVPresenter implements OBVContract.ExchangePresenter {

    public OBVExchangePresenter(OBVContract.View view, int presenterType, int numInputSets) {
        super(view, presenterType, numInputSets);
    }

    @Override
    public void setConditionType(int type) {
        // Any type other than 1 is stored as 2, so condition type 0 (nothing chosen) can only come
        // from the base state, never from here. The view still receives the raw type.
        if (type == 1) {
            selectedConditionType = 1;
        } else {
            selectedConditionType = 2;
        }

        view.updateConditionView(type);

        // Only the exchange set (index 1) is reset, because its year and kms rules depend on the
        // condition type.
        resetMake(1);

        ((OBVContract.OBVExchangeView) view).resetTextFieldsExchange();
    }

    @Override
    public void onToggleSearchMode(int filterPosition) {
        // Set 0 keeps the base toggle behaviour. Other sets flip their own flag and reset their
        // make selection, so a value picked in one mode does not carry into the other.
        if (filterPosition == 0) {
            super.onToggleSearchMode(filterPosition);
        } else {
            useSearchBar[filterPosition] = !useSearchBar[filterPosition];
            resetMake(filterPosition);
        }
    }

    @Override
    public void resetAll(int filterPosition) {
        // Only set 0 goes through the base reset, while the kms reset and the exchange text-field
        // reset run for every position.
        if (filterPosition == 0) {
            super.resetAll(filterPosition);
        }
        resetKms(filterPosition);

        ((OBVContract.OBVExchangeView) view).resetTextFieldsExchange();
    }

    @Override
    public boolean isDataValid() {

        ((OBVContract.OBVExchangeView) view).resetErrorsExchange();

        // In search mode the chosen product is kept in selectedMake[0], so only product, year and
        // trim are checked. Category and model are not required there.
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
            if (TextUtils.isEmpty(selectedYear[0])) {
                view.showSnackbar(appContext.getString(R.string.err_select_year));
                view.showYearError(0, appContext.getString(R.string.err_select_year));
                return false;
            }
            if (TextUtils.isEmpty(selectedTrim[0])) {
                view.showSnackbar(appContext.getString(R.string.err_select_trim));
                view.showTrimError(0, appContext.getString(R.string.err_select_trim));
                return false;
            }
        } else {
            if (TextUtils.isEmpty(selectedMake[0])) {
                view.showSnackbar(appContext.getString(R.string.err_select_product));
                view.showProductError(0, appContext.getString(R.string.err_select_product));
                return false;
            }
            if (TextUtils.isEmpty(selectedYear[0])) {
                view.showSnackbar(appContext.getString(R.string.err_select_year));
                view.showYearError(0, appContext.getString(R.string.err_select_year));
                return false;
            }
            if (TextUtils.isEmpty(selectedTrim[0])) {
                view.showSnackbar(appContext.getString(R.string.err_select_trim));
                view.showTrimError(0, appContext.getString(R.string.err_select_trim));
                return false;
            }

        }
        // Kms is needed only when kmsLabel is non-empty. That label is also formatted into the
        // message.
        if (!TextUtils.isEmpty(kmsLabel) && TextUtils.isEmpty(selectedKms[0])) {
            view.showSnackbar(appContext.getString(R.string.err_select_kms_generic, kmsLabel));
            view.showKmsError(0, appContext.getString(R.string.err_select_kms_generic, kmsLabel));
            return false;
        }

        // Zero means no condition was chosen. This is checked before set 1 because the exchange
        // rules below branch on it.
        if (selectedConditionType == 0) {
            view.showSnackbar(appContext.getString(R.string.err_select_condition));
            return false;
        }


        if (!useSearchBar[1]) {
            if (TextUtils.isEmpty(selectedMake[1])) {
                view.showSnackbar(appContext.getString(R.string.err_select_make));
                view.showMakeError(1, appContext.getString(R.string.err_select_make));
                return false;
            }
            if (TextUtils.isEmpty(selectedModel[1])) {
                view.showSnackbar(appContext.getString(R.string.err_select_model));
                view.showModelError(1, appContext.getString(R.string.err_select_model));
                return false;
            }
            // The exchange year is required only for condition type 1. For example, with type 2 an
            // exchange entry with make, model and trim but no year passes this block.
            if (selectedConditionType == 1 && TextUtils.isEmpty(selectedYear[1])) {
                view.showSnackbar(appContext.getString(R.string.err_select_year));
                view.showYearError(1, appContext.getString(R.string.err_select_year));
                return false;
            }
            if (TextUtils.isEmpty(selectedTrim[1])) {
                view.showSnackbar(appContext.getString(R.string.err_select_trim));
                view.showTrimError(1, appContext.getString(R.string.err_select_trim));
                return false;
            }
        } else {
            if (TextUtils.isEmpty(selectedMake[1])) {
                view.showSnackbar(appContext.getString(R.string.err_exchange_select_product));
                view.showProductError(1, appContext.getString(R.string.err_exchange_select_product));
                return false;
            }
            if (selectedConditionType == 1 && TextUtils.isEmpty(selectedYear[1])) {
                view.showSnackbar(appContext.getString(R.string.err_select_year));
                view.showYearError(1, appContext.getString(R.string.err_select_year));
                return false;
            }
            if (TextUtils.isEmpty(selectedTrim[1])) {
                view.showSnackbar(appContext.getString(R.string.err_select_trim));
                view.showTrimError(1, appContext.getString(R.string.err_select_trim));
                return false;
            }


        }
        // Like the year, exchange kms is only demanded for condition type 1, and only when
        // kmsLabel is non-empty.
        if (selectedConditionType == 1 && !TextUtils.isEmpty(kmsLabel)
                && TextUtils.isEmpty(selectedKms[1])) {
            view.showSnackbar(appContext.getString(R.string.err_select_kms_generic, kmsLabel));
            view.showKmsError(1, appContext.getString(R.string.err_select_kms_generic, kmsLabel));
            return false;
        }

        // Base checks run only after every exchange-specific rule has passed.
        return super.isDataValid();
    }

    @Override
    public void onSubmit() {
        if (!isDataValid()) {
            return;
        }

        // LinkedHashMap keeps the parameters in insertion order. The map is final so the callback
        // can pass the same instance to onExchangePriceResult.
        final LinkedHashMap<String, String> optionsMap = new LinkedHashMap<>();
        optionsMap.put("category_id", selectedCategory);
        optionsMap.put("make", selectedMake[0]);
        optionsMap.put("model", selectedModel[0]);
        optionsMap.put("year", selectedYear[0]);
        optionsMap.put("trim", selectedTrim[0]);
        optionsMap.put("kms_driven", selectedKms[0]);
        // The primary vehicle's condition is always sent as "good". Condition type 2 separately
        // maps to car_condition "new" and any other value to "used".
        optionsMap.put("condition", "good");

        optionsMap.put("exchange[make]", selectedMake[1]);
        optionsMap.put("exchange[model]", selectedModel[1]);
        optionsMap.put("exchange[trim]", selectedTrim[1]);
        // Exchange kms is added even when it was not required, so it may be null until
        // replaceNullValues runs.
        optionsMap.put("exchange[kms_driven]", selectedKms[1]);

        // The exchange year is sent only for condition type 1, matching the validation rule.
        if (selectedConditionType == 1) {
            optionsMap.put("exchange[year]", selectedYear[1]);
        }
        optionsMap.put("car_condition", (selectedConditionType == 2) ? "new" : "used");
        // Transaction type 2 maps to "b" and anything else to "s". Customer type 1 maps to
        // "dealer" and anything else to "individual".
        optionsMap.put("transaction_type", (selectedTransactionType == 2) ? "b" : "s");
        optionsMap.put("customer_type", (selectedCustomerType == 1) ? "dealer" : "individual");
        optionsMap.put("city", (String) GlobalMethods.getFromPrefs("user_location", GlobalMethods.STRING));


        // Every value is passed through replaceNullValues before the request, since several
        // entries can still be null at this point.
        GlobalMethods.replaceNullValues(optionsMap);

        Call call = APIRequestHandler.getInstance().getOBVForAll(optionsMap, getPresenterTypeString(),
                new Callback<OBVResponse>() {

                    @Override
                    public void onResponse(Call<OBVResponse> call, Response<OBVResponse> response) {
                        // The spinner is hidden before the body is read, so it closes even when
                        // parsing fails.
                        view.hideSpinnerDialog();
                        try {
                            // A null body or code throws here and is reported by the catch below.
                            // The code "success" is matched case-insensitively, and any other code
                            // shows the server's errors in a dialog.
                            if (response.body().getCode().equalsIgnoreCase("success")) {
                                ((OBVContract.OBVExchangeView) view).onExchangePriceResult(optionsMap,
                                        response.body().getData(), true);
                            } else {
                                view.showDialog(response.body().getErrors());
                            }
                        } catch (Exception e) {
                            view.showError(e, false, false);
                        }
                    }

                    @Override
                    public void onFailure(Call<OBVResponse> call, Throwable t) {
                        view.hideSpinnerDialog();
                        view.showError(t, false, false);
                    }

                });
        // The call returned by the request handler is handed to the spinner dialog.
        view.showSpinnerDialog(call);
    }

    @Override
    public boolean isExchangeProductSearchDisabled() {
        // Exchange product search is blocked until a category is chosen, and the reason is shown
        // on set 1's product field.
        if (TextUtils.isEmpty(selectedCategory)) {
            view.showProductError(1, appContext.getString(R.string.err_select_category));
            return true;
        }

        return false;
    }


}

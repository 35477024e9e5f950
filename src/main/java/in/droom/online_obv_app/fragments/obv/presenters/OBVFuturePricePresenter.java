/*
 * Prices a vehicle at a future year and kms reading, adding a future-year picker and a future-kms
 * value to the base selection state. fetchFutureYears loads the year options once per reset, keyed
 * on the year chosen in input set 0, and puts a placeholder entry at index 0 so that picker
 * position 0 means "no year". setFutureYearSelection and setFutureKms record the user's picks,
 * isDataValid checks them together with the inherited fields, and onSubmit sends one request whose
 * result goes to the future-price view. resetAll and resetFutureYear clear the list and the loaded
 * flag so the next fetch hits the network again. The view must implement
 * OBVContract.FuturePriceView.
 */
package in.droom.online_obv_app.fragments.obv.presenters;

import android.text.TextUtils;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.fragments.obv.OBVContract;
import in.droom.online_obv_app.models.FutureYearResponse;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.OBVResponse;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OBVFuturePricePresenter extends BaseOBVPresenter implements OBVContract.FuturePricePresenter {

    private OBVContract.FuturePriceView futurePriceView;
    /**
     * After the first load or reset, this list holds the placeholder at index 0 followed by the
     * fetched years. The picker's position indexes it directly.
     */
    private ArrayList<String> futureYearList;
    /**
     * Stops fetchFutureYears from requesting again. It is set only after a successful parse and
     * cleared by resetFutureYear.
     */
    private boolean isFutureYearLoaded;
    private String selectedFutureYear;
    private String selectedFutureKms;
    private String noFutureYear;

    public OBVFuturePricePresenter(OBVContract.View view, int numInputSets) {
        super(view, OBVContract.PRESENTER_FUTURE, numInputSets);

        // The cast fails at construction if the view does not implement FuturePriceView.
        this.futurePriceView = (OBVContract.FuturePriceView) view;
        noFutureYear = appContext.getString(R.string.future_year);
        futureYearList = new ArrayList<>();
    }

    @Override
    public void fetchFutureYears(int filterPosition) {
        if (!isFutureYearLoaded) {

            // The years are keyed on set 0's selected year. The filterPosition argument is not
            // used.
            Call futureYearCall = APIRequestHandler.getInstance().getFutureYears(selectedYear[0], new Callback<FutureYearResponse>() {
                @Override
                public void onResponse(Call<FutureYearResponse> call, Response<FutureYearResponse> response) {
                    view.hideSpinnerDialog();
                    // The list is rebuilt with the placeholder even if parsing fails. In that case
                    // the view gets a placeholder-only list and the flag stays false, so the next
                    // call retries.
                    futureYearList.clear();
                    futureYearList.add(noFutureYear);
                    try {
                        futureYearList.addAll(response.body().getData().getYearList());
                        isFutureYearLoaded = true;
                    } catch (Exception e) {
                        view.showError(e, false, false);
                    }

                    futurePriceView.updateFutureYearsView(futureYearList);
                }

                @Override
                public void onFailure(Call<FutureYearResponse> call, Throwable t) {
                    view.hideSpinnerDialog();
                    // The cancelled state is passed on so the view can treat a cancelled request
                    // differently.
                    view.showError(t, false, call.isCanceled());
                }
            });

            view.showSpinnerDialog(futureYearCall);
        }
    }

    @Override
    public ArrayList<String> getFutureYearList(int filterPosition) {
        return futureYearList;
    }

    @Override
    public void setFutureYearSelection(int position) {
        // Position 0 is the placeholder and yields null, which isDataValid then rejects. Position
        // 2, for example, picks the second fetched year.
        selectedFutureYear = (position > 0) ? futureYearList.get(position) : null;
    }

    @Override
    public void resetAll(int filterPosition) {
        // The future year is reset before the base reset.
        resetFutureYear(filterPosition);
        super.resetAll(filterPosition);
    }

    @Override
    public void resetFutureYear(int filterPosition) {
        futureYearList.clear();
        futureYearList.add(noFutureYear);

        futurePriceView.updateFutureYearsView(futureYearList);
        isFutureYearLoaded = false;
    }

    @Override
    public void setFutureKms(String futureKms) {
        selectedFutureKms = futureKms;
    }

    @Override
    public boolean isDataValid() {

        // Unlike the exchange form, the condition is checked first, because the year and kms rules
        // below depend on it.
        if (selectedConditionType == 0) {
            view.showSnackbar(appContext.getString(R.string.err_select_condition));
            return false;
        }

        // This form requires category, make, model and trim in dropdown mode.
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
            // The year is needed only for condition type 1.
            if (selectedConditionType == 1) {
                if (TextUtils.isEmpty(selectedYear[0])) {
                    view.showSnackbar(appContext.getString(R.string.err_select_year));
                    view.showYearError(0, appContext.getString(R.string.err_select_year));
                    return false;
                }
            }

            if (TextUtils.isEmpty(selectedTrim[0])) {
                view.showSnackbar(appContext.getString(R.string.err_select_trim));
                view.showTrimError(0, appContext.getString(R.string.err_select_trim));
                return false;
            }
        } else {
            // In search mode only the product is checked, and no field error marker is shown.
            if (TextUtils.isEmpty(selectedMake[0])) {
                view.showSnackbar(appContext.getString(R.string.err_select_product));
                return false;
            }
        }

        if (selectedConditionType == 1 && !TextUtils.isEmpty(kmsLabel)
                && TextUtils.isEmpty(selectedKms[0])) {
            view.showSnackbar(appContext.getString(R.string.err_select_kms_generic, kmsLabel));
            view.showKmsError(0, appContext.getString(R.string.err_select_kms_generic, kmsLabel));
            return false;
        }

        // Both future inputs are required for every condition and mode.
        if (TextUtils.isEmpty(selectedFutureKms)) {
            view.showSnackbar(appContext.getString(R.string.err_future_kms_invalid));
            futurePriceView.showFutureKmsError(0, appContext.getString(R.string.err_future_kms_invalid));
            return false;
        }

        if (TextUtils.isEmpty(selectedFutureYear)) {
            view.showSnackbar(appContext.getString(R.string.err_future_year_invalid));
            futurePriceView.showFutureYearError(0, appContext.getString(R.string.err_future_year_invalid));
            return false;
        }


        return super.isDataValid();
    }

    @Override
    public void onSubmit() {
        if (!isDataValid()) {
            return;
        }

        OBVDataModel obvDataModel = new OBVDataModel();
        obvDataModel.setMake(selectedMake[0]);
        obvDataModel.setModel(selectedModel[0]);
        obvDataModel.setTrim(selectedTrim[0]);
        obvDataModel.setCity(selectedCity[0]);
        obvDataModel.setTransaction_type((selectedTransactionType == 2) ? "b" : "s");
        obvDataModel.setCustomer_type((selectedCustomerType == 1) ? "dealer" : "individual");


        final LinkedHashMap<String, String> optionsMap = new LinkedHashMap<>();
        optionsMap.put("category_id", selectedCategory);
        optionsMap.put("make", selectedMake[0]);
        optionsMap.put("model", selectedModel[0]);
        optionsMap.put("trim", selectedTrim[0]);

        // Year and kms are sent only for condition type 1, mirroring the validation, so other
        // types omit both keys instead of sending empty values.
        if (selectedConditionType == 1) {
            optionsMap.put("year", selectedYear[0]);
            optionsMap.put("kms_driven", selectedKms[0]);
        }

        optionsMap.put("future_year", selectedFutureYear);
        optionsMap.put("future_kms", selectedFutureKms);
        optionsMap.put("car_condition", (selectedConditionType == 2) ? "new" : "used");
        optionsMap.put("city", (String) GlobalMethods.getFromPrefs("user_location", GlobalMethods.STRING));


        // Null entries, such as an unset category in search mode, are passed through
        // replaceNullValues before sending.
        GlobalMethods.replaceNullValues(optionsMap);

        Call call = APIRequestHandler.getInstance().getOBVForAll(optionsMap, getPresenterTypeString(),
                new Callback<OBVResponse>() {
                    @Override
                    public void onResponse(Call<OBVResponse> call, Response<OBVResponse> response) {
                        view.hideSpinnerDialog();
                        try {
                            // A null body throws here and is reported by the catch. Any code other
                            // than "success" shows the server's errors in a dialog.
                            if (response.body().getCode().equalsIgnoreCase("success")) {
                                futurePriceView.onFuturePriceResult(optionsMap, response.body().getData(), true);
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
        view.showSpinnerDialog(call);
    }
}

/*
 * Validates the form for a new-vehicle price and submits it through the shared price endpoint with
 * this presenter's type string. It supports two input modes: category, make and model dropdowns,
 * or a search bar that fills only the make. Trim and city are required in both modes. The city is
 * normalised before sending, and a valid result goes to the OBVNewView callback. There is no
 * local-database fallback here: failures only show an error.
 */
package in.droom.online_obv_app.fragments.obv.presenters;

import android.text.TextUtils;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.fragments.obv.OBVContract;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.OBVResponse;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OBVNewPresenter extends BaseOBVPresenter implements OBVContract.NewPresenter {

    /**
     * Same object as view, cast to reach the city error and new-price result callbacks; the
     * constructor throws ClassCastException for any other view type.
     */
    OBVContract.OBVNewView newView;

    public OBVNewPresenter(OBVContract.View newView, int presenterType, int totalRequests) {
        super(newView, presenterType, totalRequests);
        this.newView = (OBVContract.OBVNewView) newView;
        // Preset to 2 for this presenter; nothing else in this class changes it.
        selectedConditionType = 2;
    }

    @Override
    public boolean isDataValid() {
        // In dropdown mode, category, make and model are all required; in search-bar mode only the
        // make is needed, reported with the product message.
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

        // Trim and city are checked in both modes, each showing a snackbar and an error on its own
        // field.
        if (TextUtils.isEmpty(selectedTrim[0])) {
            view.showSnackbar(appContext.getString(R.string.err_select_trim));
            view.showTrimError(0, appContext.getString(R.string.err_select_trim));
            return false;
        }

        if (TextUtils.isEmpty(selectedCity[0])) {
            view.showSnackbar(appContext.getString(R.string.err_select_city));
            newView.showCityError(0, appContext.getString(R.string.err_select_city));
            return false;
        }

        return super.isDataValid();
    }

    @Override
    public void onSubmit() {
        if (!isDataValid())
            return;

        String city = getSelectedCity(0);
        // Six Delhi spellings, compared ignoring case, collapse to "Delhi"; for example "delhi
        // (ncr)" becomes "Delhi", while any other city is sent as returned.
        if (city.equalsIgnoreCase("Delhi") || city.equalsIgnoreCase("Delhi NCR")
                || city.equalsIgnoreCase("DelhiNCR") || city.equalsIgnoreCase("Delhi (NCR)")
                || city.equalsIgnoreCase("Delhi(NCR)") || city.equalsIgnoreCase("New Delhi")) {
            city = "Delhi";
        }

        final LinkedHashMap<String, String> requestMap = new LinkedHashMap<>();
        requestMap.put("category_id", selectedCategory);
        requestMap.put("make", selectedMake[0]);
        requestMap.put("model", selectedModel[0]);

        requestMap.put("trim", selectedTrim[0]);
        // Customer type is always "individual" and condition always "new", whatever is selected on
        // the form.
        requestMap.put("customer_type", "individual");
        // Transaction type 1 maps to "s" and any other value to "b".
        requestMap.put("transaction_type", selectedTransactionType == 1 ? "s" : "b");
        requestMap.put("car_condition", "new");
        requestMap.put("city", city);


        // Nulls are replaced before sending; the same map goes to the view with a valid result.
        GlobalMethods.replaceNullValues(requestMap);

        Call<OBVResponse> request = APIRequestHandler.getInstance().getOBVForAll(requestMap,
                getPresenterTypeString(), new Callback<OBVResponse>() {
                    @Override
                    public void onResponse(Call<OBVResponse> call, Response<OBVResponse> response) {
                        view.hideSpinnerDialog();
                        try {
                            if (response.body().getCode().equalsIgnoreCase("success")) {
                                OBVDataModel dataModel = response.body().getData();
                                // Only a result that passes isResultValid reaches the view;
                                // otherwise a generic unavailable dialog is shown.
                                if (GlobalMethods.isResultValid(dataModel)) {
                                    newView.onNewPriceResult(requestMap, dataModel, true);
                                } else {
                                    view.showDialog(appContext.getString(R.string.err_obv_unavailable));
                                }
                            } else {
                                view.showDialog(response.body().getErrors());
                            }
                        } catch (Exception e) {
                            // A null body or any exception thrown while handling the response ends
                            // up here.
                            view.showError(e, false, false);
                        }
                    }

                    @Override
                    public void onFailure(Call<OBVResponse> call, Throwable t) {
                        view.hideSpinnerDialog();
                        // false is always passed as the cancelled flag, even for a cancelled call.
                        view.showError(t, false, false);
                    }
                });
        view.showSpinnerDialog(request);
    }
}

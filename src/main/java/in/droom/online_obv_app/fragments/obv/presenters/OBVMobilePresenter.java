/*
 * Fetches phone makes, then models and age options for a chosen make, and submits the chosen phone
 * for a price. Each selection is kept in arrays indexed by refId, one slot per request form, and
 * all state is set up in the constructor. Models and age options arrive together from one model
 * request, so asking for ages reuses that fetch. Only slot 0 is validated and submitted. When the
 * network call fails, or its response can't be read, the most recent stored result from the local
 * database is shown instead, and when offline the database is the only source.
 */
package in.droom.online_obv_app.fragments.obv.presenters;

import android.text.TextUtils;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.fragments.obv.OBVContract;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.OBVResponse;
import in.droom.online_obv_app.models.PhoneMakeResponse;
import in.droom.online_obv_app.models.PhoneModelResponse;
import in.droom.online_obv_app.sqlite.DBUtil;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OBVMobilePresenter extends BaseOBVPresenter implements OBVContract.MobilePresenter {

    /**
     * Same object as view, cast so age lists can reach the view; the constructor throws
     * ClassCastException if the view is not a MobilePriceView.
     */
    private OBVContract.MobilePriceView mobileView;

    /**
     * Indexed by refId and sized to totalRequests, so every refId passed in must lie in 0 to
     * totalRequests - 1.
     */
    private String[] selectedAge, selectedAgeName;
    private ArrayList<String>[] ageList;
    private boolean[] isAgeLoaded;

    public OBVMobilePresenter(OBVContract.View view, int presenterType, int totalRequests) {
        super(view, presenterType, totalRequests);
        mobileView = (OBVContract.MobilePriceView) view;

        selectedAge = new String[totalRequests];
        selectedAgeName = new String[totalRequests];
        isAgeLoaded = new boolean[totalRequests];
        // A generic array can't be created directly, so a raw array is made and every slot is
        // filled at once; later clear and add calls never meet a null list.
        ageList = new ArrayList[totalRequests];
        for (int i = 0; i < totalRequests; i++) {
            ageList[i] = new ArrayList<>();
        }
    }

    @Override
    public void fetchMakes(final int refId, boolean showSnackbar) {
        // A forced call (showSnackbar) always refetches; otherwise makes are requested only once
        // per refId and the cached list stays in use.
        if (showSnackbar || !isMakeLoaded[refId]) {
            Call<PhoneMakeResponse> request = APIRequestHandler.getInstance().getPhoneMakeData(
                    new Callback<PhoneMakeResponse>() {
                        @Override
                        public void onResponse(Call<PhoneMakeResponse> call, Response<PhoneMakeResponse> response) {
                            view.hideSpinnerDialog();
                            // Marked loaded even if the body can't be read, so a later unforced
                            // call will not retry and the placeholder-only list stays.
                            isMakeLoaded[refId] = true;
                            makeList[refId].clear();
                            // The placeholder sits at index 0, ahead of the server's makes.
                            makeList[refId].add(0, noMake);
                            try {
                                // A null body or data throws here; the error is caught, the list
                                // keeps only the placeholder, and the view is still updated below.
                                makeList[refId].addAll(response.body().getData().getMakes());
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.showSnackbar(appContext.getString(R.string.err_server_error));
                            }
                            view.updateMakeList(refId, makeList[refId]);
                        }

                        @Override
                        public void onFailure(Call<PhoneMakeResponse> call, Throwable t) {
                            view.hideSpinnerDialog();
                            view.showError(t, false, call.isCanceled());
                        }
                    }
            );
            // The spinner is given the pending call; onFailure passes call.isCanceled() so a
            // cancelled request can be reported apart from a real failure.
            view.showSpinnerDialog(request);
        }
    }

    @Override
    public void fetchModels(final int refId, boolean showSnackbar) {
        // Unforced, models load only after makes are loaded, once per refId, and only with a make
        // chosen; a forced call skips all three checks.
        if (showSnackbar || (isMakeLoaded[refId] && !isModelLoaded[refId]
                && !TextUtils.isEmpty(selectedMake[refId]))) {
            Call<PhoneModelResponse> request = APIRequestHandler.getInstance().getPhoneModelData(
                    selectedMake[refId], new Callback<PhoneModelResponse>() {
                        @Override
                        public void onResponse(Call<PhoneModelResponse> call, Response<PhoneModelResponse> response) {
                            view.hideSpinnerDialog();
                            isModelLoaded[refId] = true;
                            modelList[refId].clear();
                            modelList[refId].add(0, appContext.getString(R.string.select_model));

                            // Age options come from the same response as models, so both loaded
                            // flags and both lists are reset together here.
                            isAgeLoaded[refId] = true;
                            ageList[refId].clear();
                            ageList[refId].add(0, appContext.getString(R.string.select_age));
                            try {
                                modelList[refId].addAll(response.body().getData().getModels());
                                // If reading the models throws, the ages are not added either, and
                                // both lists keep only their placeholder.
                                ageList[refId].addAll(response.body().getData().getAge());
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.showSnackbar(appContext.getString(R.string.err_server_error));
                            }
                            view.updateModelList(refId, modelList[refId]);
                            // Both lists go to the view even when reading the response failed.
                            mobileView.updateAgeList(refId, ageList[refId]);
                        }

                        @Override
                        public void onFailure(Call<PhoneModelResponse> call, Throwable t) {
                            t.printStackTrace();
                            view.hideSpinnerDialog();
                            view.showError(t, false, call.isCanceled());
                        }
                    }
            );
            view.showSpinnerDialog(request);
        }
    }

    @Override
    public void resetModel(int refId) {
        super.resetModel(refId);
        // Ages come with the model response, so a model reset clears them as well.
        resetAge(refId);
    }

    /************ Age ************/

    @Override
    public void fetchAgeList(final int refId, boolean showSnackbar) {
        // Ages have no request of their own, so a forced call also reloads the model list; an
        // unforced call still passes fetchModels' checks, which make no request once models are
        // loaded.
        if (showSnackbar || !isAgeLoaded[refId]) {
            fetchModels(refId, showSnackbar);
        }
    }

    @Override
    public void updateAgeList(int refId, ArrayList<String> ageList) {
        // The given list goes straight to the view and is not stored in ageList.
        mobileView.updateAgeList(refId, ageList);
    }

    @Override
    public void resetAge(int refId) {
        ageList[refId].clear();
        // Leaves just the placeholder, matching the index-0 layout that setAgeSelection relies on.
        ageList[refId].add(appContext.getString(R.string.select_age));
        mobileView.updateAgeList(refId, ageList[refId]);
    }

    @Override
    public ArrayList<String> getAgeList(int refId) {
        // Returns the live list held for this refId, not a copy.
        return ageList[refId];
    }

    @Override
    public void setAgeSelection(int refId, int position) {
        // Position 0 is the placeholder and means no age is chosen. For position 3, selectedAge is
        // "2" and the name is the tapped row's, ageList index 3, since the placeholder sits at
        // index 0.
        if (position == 0) {
            selectedAge[refId] = null;
            selectedAgeName[refId] = null;
        } else {
            selectedAge[refId] = String.valueOf(position - 1);
            selectedAgeName[refId] = ageList[refId].get(position);
        }
    }

    /************ Data Check *************/

    @Override
    public boolean isDataValid() {
        // Only slot 0 is checked, in the order make, model, age; the first missing value shows its
        // message and stops the check before the base checks run.
        if (TextUtils.isEmpty(selectedMake[0])) {
            view.showSnackbar(appContext.getString(R.string.err_select_make));
            return false;
        }
        if (TextUtils.isEmpty(selectedModel[0])) {
            view.showSnackbar(appContext.getString(R.string.err_select_model));
            return false;
        }
        if (TextUtils.isEmpty(selectedAge[0])) {
            view.showSnackbar(appContext.getString(R.string.err_select_age));
            return false;
        }
        return super.isDataValid();
    }

    @Override
    public boolean getDataFromDB(HashMap<String, String> requestMap, OBVDataModel dataModel) {
        // dataModel serves as the lookup criteria; when rows come back, the first one is shown.
        ArrayList<OBVDataModel> recentsFromDB = DBUtil.getRecentsFromDB(dataModel);
        if (recentsFromDB.size() > 0) {
            ((OBVContract.UsedVehicleView) view).onOBVResult(null, recentsFromDB.get(0), true);
            return true;
        }
        return false;
    }

    /*********** Submit *************/
    @Override
    public void onSubmit() {
        if (!isDataValid())
            return;

        final OBVDataModel dataModel = new OBVDataModel();
        // Customer type 1 maps to "dealer" and any other value to "individual"; transaction type 1
        // maps to "s" and any other to "b".
        dataModel.setCustomer_type(selectedCustomerType == 1 ? "dealer" : "individual");
        dataModel.setTransaction_type(selectedTransactionType == 1 ? "s" : "b");
        // Category, mobile flag and condition are fixed values sent with every phone request.
        dataModel.setCategory_id("6");

        dataModel.setIs_mobile("1");
        dataModel.setCondition("fair");

        dataModel.setMake(selectedMake[0]);
        dataModel.setModel(selectedModel[0]);
        dataModel.setAge(selectedAge[0]);
        dataModel.setAge_name(selectedAgeName[0]);


        // The city is read from preferences under "user_location" rather than from a form
        // selection.
        dataModel.setCity((String) GlobalMethods.getFromPrefs(
                "user_location", GlobalMethods.STRING));

        final LinkedHashMap<String, String> requestMap = dataModel.convertOBVDataToMap();
        // Nulls are replaced before sending; the same map is later handed to the view with a
        // result.
        GlobalMethods.replaceNullValues(requestMap);

        // Offline, no request is made and the stored result is shown if there is one; with none,
        // nothing is shown.
        if (view.isNetworkAvailable()) {
            Call<OBVResponse> request = APIRequestHandler.getInstance().getOBVForPhone(requestMap, new Callback<OBVResponse>() {
                @Override
                public void onResponse(Call<OBVResponse> call, Response<OBVResponse> response) {
                    view.hideSpinnerDialog();
                    try {
                        // A null body throws NullPointerException here, which lands in the catch
                        // below and falls back to the database.
                        if (response.body().getCode().equalsIgnoreCase("success")) {
                            OBVDataModel data = response.body().getData();
                            if (GlobalMethods.isResultValid(data)) {
                                // The result is marked as mobile and its scanned parameters
                                // cleared before the view gets it, with false as the third
                                // argument.
                                data.setIs_mobile("1");
                                data.setScanned_parametersTemp(null);
                                ((OBVContract.UsedVehicleView) view).onOBVResult(requestMap, data, false);
                            } else {
                                view.showDialog(appContext.getString(R.string.err_obv_unavailable));
                            }
                        } else {
                            // On a non-success code, the server's errors are shown and the view is
                            // also told which submitted data had no result.
                            view.showDialog(response.body().getErrors());
                            ((OBVContract.UsedVehicleView) view).onOBVResultUnavailable(dataModel);
                        }
                    } catch (Exception e) {
                        // Any exception in this block, including one thrown by the view calls,
                        // triggers the database fallback; the error is shown only when nothing is
                        // stored.
                        if (!getDataFromDB(requestMap, dataModel))
                            view.showError(e, false, false);
                    }
                }

                @Override
                public void onFailure(Call<OBVResponse> call, Throwable t) {
                    view.hideSpinnerDialog();
                    // A failed or cancelled call tries the stored result first as well.
                    if (!getDataFromDB(requestMap, dataModel))
                        view.showError(t, false, call.isCanceled());

                }
            });
            view.showSpinnerDialog(request);
        } else {
            getDataFromDB(requestMap, dataModel);
        }
    }
}

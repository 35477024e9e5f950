/*
 * Drives a cascading vehicle form: one category list shared by all input sets, then make, model,
 * year and trim lists kept per input set (indexed by refId), each fetched through Retrofit
 * callbacks and pushed to the view. Choosing an entry resets every level below it and, unless
 * suppressed, requests the next level. The is*Loaded flags guard those requests, so categories
 * must load before makes, makes before models, and so on. The lists can also be filled directly
 * from a product picked in a text search, or from a vehicle image or number plate recognised by an
 * imaging service.
 */
package in.droom.online_obv_app.fragments.obv.presenters;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.fragments.obv.OBVContract;
import in.droom.online_obv_app.main.OBVApplication;
import in.droom.online_obv_app.models.CategoryEntity;
import in.droom.online_obv_app.models.CategoryResponse;
import in.droom.online_obv_app.models.KeyValueModel;
import in.droom.online_obv_app.models.ProductEntity;
import in.droom.online_obv_app.models.ProductResponse;
import in.droom.online_obv_app.models.SelectableItemEntity;
import in.droom.online_obv_app.models.SelectableItemResponse;
import in.droom.online_obv_app.models.StringListResponseModel;
import in.droom.online_obv_app.models.YearTrimDataModel;
import in.droom.online_obv_app.models.YearTrimResponse;
import in.droom.online_obv_app.util.GlobalMethods;
import in.droom.online_obv_app.util.ImageProcessingTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every per-set array below has numInputSets slots, so each refId passed in must lie between 0 and
 * numInputSets-1. After a reset or fetch has run, index 0 of each list holds a placeholder row.
 * Position 0 passed to any set*Selection method therefore means that nothing is chosen at that
 * level.
 */
public abstract class BaseOBVPresenter implements OBVContract.Presenter {
    protected OBVContract.View view;
    /**
     * Checked by fetchMakes and every lower fetch. resetCategory clears it. It is set once a
     * category list has been built, or only after a category is injected, so that no make request
     * goes out.
     */
    protected boolean isCategoryLoaded;
    private int presenterType;
    private int numInputSets;
    /**
     * True while fetchCategoriesForCache has a request pending, so repeated keystrokes in the
     * search do not send duplicate category requests.
     */
    private boolean isFetchingCategories;
    private KeyValueModel noCategory;
    /**
     * A single placeholder object, inserted at index 0 of every make list by resets and make
     * fetches.
     */
    SelectableItemEntity noMake;
    /**
     * The product search still in flight. It is cancelled before a new search starts and when a
     * product is picked, so only the latest query can fill productList.
     */
    Call searchCall;

    Context appContext;
    /**
     * Holds the key of the chosen categoryList entry, or null when the placeholder or nothing is
     * chosen.
     */
    String selectedCategory;
    /**
     * Raw category data from the server. It is reused by fetchCategories, by the kms label lookup,
     * as the precondition for product search, and for the category name in the mismatch dialog.
     */
    ArrayList<CategoryEntity> cachedCategoryList;
    /**
     * Display rows built from cachedCategoryList, with noCategory at index 0.
     */
    ArrayList<KeyValueModel> categoryList;
    ArrayList<SelectableItemEntity>[] makeList;
    ArrayList<String>[] modelList;
    ArrayList<String>[] yearList;
    ArrayList<String>[] trimList;
    ArrayList<ProductEntity>[] productList;

    protected boolean[] useSearchBar;

    int selectedTransactionType; // for OBV purpose
    /**
     * setConditionType stores only 1 or 2. The value 1 routes the make, model, year and trim
     * fetches to the used endpoints, and tags searches and recognition lookups as "used".
     */
    int selectedConditionType; // for OBV condition, and all camera flows
    String[] selectedMake;
    String[] selectedModel;
    String[] selectedYear;
    String[] selectedTrim;
    String[] selectedCity;
    String[] selectedKms;
    /**
     * Kms label from the selected category's cached entry, or null when no cached entry matches.
     */
    String kmsLabel;
    protected boolean[] isMakeLoaded;
    protected boolean[] isModelLoaded;
    protected boolean[] isYearLoaded;
    protected boolean[] isTrimLoaded;

    int selectedCustomerType; // customer type

    /**
     * Only allocates storage. The lists start empty and receive their placeholder rows from the
     * reset and fetch methods, so a subclass or caller must run a reset before reading positions
     * from them.
     */
    public BaseOBVPresenter(OBVContract.View view, int presenterType, int numInputSets) {
        this.view = view;
        this.numInputSets = numInputSets;
        this.presenterType = presenterType;
        appContext = OBVApplication.getAppContext();

        categoryList = new ArrayList<>();

        // Java cannot create arrays of a generic type, so a raw ArrayList array is created and
        // cast. Each slot then gets its own list, so input sets never share a list object.
        makeList = (ArrayList<SelectableItemEntity>[]) new ArrayList[numInputSets];
        for(int i = 0; i < numInputSets; i++)
            makeList[i] = new ArrayList<>();

        modelList = (ArrayList<String>[]) new ArrayList[numInputSets];
        for(int i = 0; i < numInputSets; i++)
            modelList[i] = new ArrayList<>();

        yearList = (ArrayList<String>[]) new ArrayList[numInputSets];
        for(int i = 0; i < numInputSets; i++)
            yearList[i] = new ArrayList<>();

        trimList = (ArrayList<String>[]) new ArrayList[numInputSets];
        for(int i = 0; i < numInputSets; i++)
            trimList[i] = new ArrayList<>();

        productList = (ArrayList<ProductEntity>[]) new ArrayList[numInputSets];
        for(int i = 0; i < numInputSets; i++)
            productList[i] = new ArrayList<>();

        useSearchBar = new boolean[numInputSets];

        selectedMake = new String[numInputSets];
        selectedModel = new String[numInputSets];
        selectedYear = new String[numInputSets];
        selectedTrim = new String[numInputSets];
        selectedCity = new String[numInputSets];
        selectedKms = new String[numInputSets];

        isMakeLoaded = new boolean[numInputSets];
        isModelLoaded = new boolean[numInputSets];
        isYearLoaded = new boolean[numInputSets];
        isTrimLoaded = new boolean[numInputSets];

        // Placeholder rows are created once and reused. Their labels come from string resources,
        // so appContext must already be set at this point.
        noCategory = new KeyValueModel("", appContext.getString(R.string.select_category), 1, 0, 0);
        noMake = new SelectableItemEntity(appContext.getString(R.string.select_make), true);
    }

    @Override
    public void setConditionType(int conditionType) {
        // Any value other than 1 is stored as 2, the new condition.
        if(conditionType == 1) // used selected
            selectedConditionType = 1;
        else // new selected
            selectedConditionType = 2;
        // Only input set 0 is reset here. resetMake cascades down through model, year and trim,
        // and the new condition decides which endpoints the next fetch uses.
        resetMake(0);
        view.resetTextFields();

        // Only presenter types that show the condition field have their condition view refreshed,
        // but the reset above runs for every type.
        if(showConditionType())
            view.updateConditionView(conditionType);
    }

    @Override
    public void setCustomerType(int customerType) {
        // Any value other than 1 is stored as 2. The view is told only when the purpose field is
        // visible.
        if(customerType == 1)
            selectedCustomerType = 1;
        else
            selectedCustomerType = 2;

        if(showPurpose())
            view.updateCustomerView(selectedCustomerType);
    }

    @Override
    public void setPurpose(int purpose) {
        // Same 1-or-2 mapping as the customer type. The purpose view is refreshed only for
        // PRESENTER_USED and PRESENTER_MOBILE.
        if(purpose == 1)
            selectedTransactionType = 1;
        else
            selectedTransactionType = 2;

        if(showPurpose())
            view.updatePurposeView(selectedTransactionType);
    }

    @Override
    public ArrayList<KeyValueModel> getCategoryList() {
        // These getters return the live lists that fetches and resets clear and refill in place,
        // so a reference already handed to the view shows later changes.
        return categoryList;
    }

    @Override
    public ArrayList<SelectableItemEntity> getMakeList(int refId) {
        return makeList[refId];
    }

    @Override
    public ArrayList<String> getModelList(int refId) {
        return modelList[refId];
    }

    @Override
    public ArrayList<String> getYearList(int refId) {
        return yearList[refId];
    }

    @Override
    public ArrayList<String> getTrimList(int refId) {
        return trimList[refId];
    }

    @Override
    public String getSelectedCity(int refId) {
        return selectedCity[refId];
    }

    @Override
    public void setCategorySelection(int position) {
        // Selections coming from the view always cascade into the next fetch. Only the internal
        // recognition path suppresses the fetch.
        setCategorySelection(position, true);
    }

    /**
     * Every input set is reset before the new category is stored. Callers that fill the lists
     * themselves, such as recognition results, pass fetchCascade false to skip the make request.
     */
    private void setCategorySelection(int position, boolean fetchCascade) {
        for(int refId = 0; refId < numInputSets; refId++)
            resetMake(refId);
        if(position == 0)
            // No category was selected
            selectedCategory = null;
        else {
            // position indexes categoryList directly, and index 0 is the noCategory placeholder.
            // For example, position 2 picks the second real category and stores its key.
            selectedCategory = categoryList.get(position).getKey();
            // Only input set 0 gets a make request here. The request is still skipped inside
            // fetchMakes unless isCategoryLoaded is true.
            if(fetchCascade)
                fetchMakes(0, false);
        }
        // For types that show kms, the label is found by matching the selected id against the
        // cached categories. With no selection, no cache or no match, the view receives a null
        // label for set 0.
        if(showKms()) {
            kmsLabel = null;

            if (!TextUtils.isEmpty(selectedCategory) && cachedCategoryList != null) {
                for (CategoryEntity category : cachedCategoryList) {
                    if (category != null && selectedCategory.equals(category.getId())) {
                        kmsLabel = category.getKms_label();
                        break;
                    }
                }
            }
            view.updateKmView(0, kmsLabel);
        }
    }

    @Override
    public void setMakeSelection(int refId, int position) {
        setMakeSelection(refId, position, true);
    }

    /**
     * Models are cleared first, so fetchModels sees isModelLoaded false. The request is still sent
     * only if this set's makes were loaded and a real make was chosen.
     */
    private void setMakeSelection(int refId, int position, boolean fetchCascade) {
        resetModel(refId);
        if(position == 0)
            // "Select Make" was selected
            selectedMake[refId] = null;
        else
            selectedMake[refId] = makeList[refId].get(position).getName();
        if (fetchCascade)
            fetchModels(refId, false);
        // The make error is cleared on every selection, including a return to the placeholder.
        view.showMakeError(refId, null);
    }

    @Override
    public void setModelSelection(int refId, int position) {
        setModelSelection(refId, position, true);
    }

    /**
     * Mirrors the make step one level down. Clearing years first lets fetchYears pass its
     * not-yet-loaded check for the chosen model.
     */
    private void setModelSelection(int refId, int position, boolean fetchCascade) {
        resetYear(refId);
        if(position == 0)
            // Select Model was selected, or null item
            selectedModel[refId] = null;
        else
            selectedModel[refId] = modelList[refId].get(position);
        if(fetchCascade)
            fetchYears(refId, false);
        view.showModelError(refId, null);
    }

    @Override
    public void setYearSelection(int refId, int position) {
        setYearSelection(refId, position, true);
    }

    /**
     * For PRESENTER_NEW, which has no year field, only the trims are reset; no year is stored and
     * no request is made.
     */
    private void setYearSelection(int refId, int position, boolean fetchCascade) {
        resetTrim(refId);
        if(showYear()) {
            if(position == 0)
                // Select Year was selected
                selectedYear[refId] = null;
            else
                selectedYear[refId] = yearList[refId].get(position);
            if(fetchCascade)
                fetchTrims(refId, false);
            view.showYearError(refId, null);
        }
    }

    @Override
    public void setTrimSelection(int refId, int position) {
        // Trim is the last level, so nothing below it is reset or fetched.
        if(position == 0)
            // "Select Trim" was selected, or null item
            selectedTrim[refId] = null;
        else
            selectedTrim[refId] = trimList[refId].get(position);
        view.showTrimError(refId, null);
    }

    /**
     * Turns a search result into a fully selected cascade. Each level is reset, given the
     * product's single value after its placeholder, and selected at position 1. position indexes
     * productList in the same order as the titles that fetchProducts sent to the view.
     */
    @Override
    public void setProductSelection(final int refId, int position) {
        ProductEntity product = productList[refId].get(position);

        // display search bar selection views
        if(refId == 0) {
            // load categories
            resetCategory();
            // Only set 0 replaces its category with the product's category id. Other sets keep the
            // category already chosen.
            categoryList.add(new KeyValueModel(product.getCategory_id(), "", 0, "", ""));
            // resetCategory has just cleared isCategoryLoaded, so the fetchMakes call inside
            // setCategorySelection fails its guard and sends no request. The flag is raised only
            // on the next line.
            setCategorySelection(1);
            isCategoryLoaded = true;
        }

        // resetMake leaves isMakeLoaded false. That makes the model fetch triggered by
        // setMakeSelection skip its request, and the year and trim fetches further down are
        // skipped the same way.
        resetMake(refId);
        makeList[refId].add(new SelectableItemEntity(product.getMake(), true));
        setMakeSelection(refId, 1);

        modelList[refId].add(product.getModel());
        setModelSelection(refId, 1);

        yearList[refId].add(product.getYear());
        // For PRESENTER_NEW, setYearSelection stores nothing and only resets trims, which is why
        // the trim value is appended after it.
        setYearSelection(refId, 1);

        trimList[refId].add(product.getTrim());
        setTrimSelection(refId, 1);

        // The pending search is cancelled after the lists are filled, so its results cannot arrive
        // after the pick.
        if(searchCall != null)
            searchCall.cancel();

        view.showProductError(refId, null);
    }

    @Override
    public void setKmsSelection(int refId, String kmsOptionText) {
        // The text is stored as given, without checking it against any option list.
        selectedKms[refId] = kmsOptionText;
        view.showKmsError(refId, null);
    }

    @Override
    public void setCitySelection(int refId, String city) {
        if (showCity()) {
            selectedCity[refId] = city;
            // The city view is updated at index 0, whatever refId was given.
            view.updateCityView(0, city);
        }
    }

    @Override
    public boolean showPurpose() {
        if(presenterType == OBVContract.PRESENTER_USED || presenterType == OBVContract.PRESENTER_MOBILE) return true;
        return false;
    }

    @Override
    public boolean showConditionType() {
        if(presenterType == OBVContract.PRESENTER_EXCHANGE || presenterType == OBVContract.PRESENTER_FUTURE || presenterType == OBVContract.PRESENTER_RESIDUAL) return true;
        return false;
    }

    @Override
    public boolean showYear() {
        // PRESENTER_NEW is the only type without year and kms fields and the only one with a city
        // field, as the three checks around here show.
        if(presenterType == OBVContract.PRESENTER_NEW) return false;
        return true;
    }

    @Override
    public boolean showCity() {
        if(presenterType == OBVContract.PRESENTER_NEW) return true;
        return false;
    }

    @Override
    public boolean showKms() {
        if(presenterType == OBVContract.PRESENTER_NEW) return false;
        return true;
    }

    @Override
    public void fetchCategories(boolean forceLoad) {
        // Runs when forced, or when categories are not yet loaded. If a cache exists, the list is
        // rebuilt locally without a request.
        if(forceLoad || !isCategoryLoaded) {
            if (cachedCategoryList == null) {
                Call<CategoryResponse> call = APIRequestHandler.getInstance().
                        getCategoryData(getPresenterTypeString(), new Callback<CategoryResponse>() {
                            @Override
                            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                                view.hideSpinnerDialog();
                                try {
                                    // A response whose code is not "success" only hides the
                                    // spinner and leaves the list as it was. A null body throws
                                    // and ends in the server-error snackbar.
                                    if (response.body().getCode().equals("success")) {
                                        cachedCategoryList = response.body().getData();
                                        isCategoryLoaded = true;
                                        categoryList.clear();
                                        // The placeholder is put back first, so position 0 in
                                        // setCategorySelection keeps meaning no category.
                                        categoryList.add(0, noCategory);
                                        for (CategoryEntity entity : response.body().getData()) {
                                            KeyValueModel model = new KeyValueModel(entity.getId(),
                                                    entity.getCategory_name(), 0, entity.getImg(), entity.getImg_active());
                                            categoryList.add(model);
                                        }
                                        view.updateCategoryList(categoryList);
                                    }
                                } catch (Exception e) {
                                    view.showSnackbar(appContext.getString(R.string.err_server_error));
                                }
                            }

                            @Override
                            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                                view.hideSpinnerDialog();
                                view.showError(t, false, call.isCanceled());
                            }
                        });
                // The spinner receives the call object after the request is issued. Both callbacks
                // hide it.
                view.showSpinnerDialog(call);
            } else {
                try {
                    isCategoryLoaded = true;
                    categoryList.clear();
                    categoryList.add(0, noCategory);
                    for (CategoryEntity entity : cachedCategoryList) {
                        KeyValueModel model = new KeyValueModel(entity.getId(),
                                entity.getCategory_name(), 0, entity.getImg(), entity.getImg_active());
                        categoryList.add(model);
                    }
                    view.updateCategoryList(categoryList);
                } catch (Exception e) {
                    // If building from the cache throws, the cache is dropped. The forced reload
                    // then takes the network branch, because cachedCategoryList is now null.
                    e.printStackTrace();
                    cachedCategoryList = null;
                    fetchCategories(true);
                }
            }
        }
    }

    @Override
    public void fetchMakes(final int refId, boolean forceLoad) {
        // The used condition, PRESENTER_USED, and the first set of PRESENTER_EXCHANGE use the
        // getMakeData family; every other case calls the ForNew endpoints, which also take the
        // presenter type string. For example, an exchange with the new condition sends set 0 to
        // getMakeData and set 1 to getMakeDataForNew. fetchModels, fetchYears and fetchTrims
        // repeat the same split.
        if(selectedConditionType == 1 ||
                presenterType == OBVContract.PRESENTER_USED ||
                (presenterType == OBVContract.PRESENTER_EXCHANGE && refId == 0)) {
            // Specific cases which call for using different APIs for fetching data
            if(forceLoad || (isCategoryLoaded && !isMakeLoaded[refId] && !TextUtils.isEmpty(selectedCategory))) {
                Call<SelectableItemResponse> call = APIRequestHandler.getInstance().
                        getMakeData(selectedCategory, new Callback<SelectableItemResponse>() {
                            @Override
                            public void onResponse(Call<SelectableItemResponse> call, Response<SelectableItemResponse> response) {
                                view.hideSpinnerDialog();
                                // The set is marked loaded and reset to the placeholder before the
                                // body is read. A malformed body therefore leaves only the
                                // placeholder, shows a server error and still updates the view.
                                isMakeLoaded[refId] = true;
                                makeList[refId].clear();
                                makeList[refId].add(0, noMake);
                                try {
                                    makeList[refId].addAll(response.body().getData());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    view.showSnackbar(appContext.getString(R.string.err_server_error));
                                }
                                view.updateMakeList(refId, makeList[refId]);
                            }

                            @Override
                            public void onFailure(Call<SelectableItemResponse> call, Throwable t) {
                                t.printStackTrace();
                                view.hideSpinnerDialog();
                                view.showError(t, false, call.isCanceled());
                            }
                        });
                view.showSpinnerDialog(call);
            }
        } else {
            if (forceLoad || (isCategoryLoaded && !isMakeLoaded[refId] && !TextUtils.isEmpty(selectedCategory))) {
                Call<StringListResponseModel> call = APIRequestHandler.getInstance().
                        getMakeDataForNew(selectedCategory, getPresenterTypeString(), new Callback<StringListResponseModel>() { // new call with input field options
                            @Override
                            public void onResponse(Call<StringListResponseModel> call, Response<StringListResponseModel> response) {
                                view.hideSpinnerDialog();
                                isMakeLoaded[refId] = true;
                                makeList[refId].clear();
                                makeList[refId].add(0, noMake);
                                try {
                                    // Plain make names are wrapped as selectable entities, so both
                                    // endpoint families fill the same list type.
                                    for(String make : response.body().getData()) {
                                        SelectableItemEntity entity = new SelectableItemEntity();
                                        entity.setName(make);
                                        entity.setSelectable(true);
                                        makeList[refId].add(entity);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    view.showSnackbar(appContext.getString(R.string.err_server_error));
                                }
                                view.updateMakeList(refId, makeList[refId]);
                            }

                            @Override
                            public void onFailure(Call<StringListResponseModel> call, Throwable t) {
                                t.printStackTrace();
                                view.hideSpinnerDialog();
                                view.showError(t, false, call.isCanceled());
                            }
                        });
                view.showSpinnerDialog(call);
            }
        }
    }

    @Override
    public void fetchModels(final int refId, boolean forceLoad) {
        if(selectedConditionType == 1 ||
                presenterType == OBVContract.PRESENTER_USED ||
                (presenterType == OBVContract.PRESENTER_EXCHANGE && refId == 0)) {
            // Unless forced, a request needs loaded categories, loaded makes for this set, models
            // not yet loaded, and a chosen make.
            if(forceLoad || (isCategoryLoaded && isMakeLoaded[refId] && !isModelLoaded[refId] && selectedMake[refId] != null)) {
                Call<StringListResponseModel> call = APIRequestHandler.getInstance().getModelData(selectedCategory, selectedMake[refId], new Callback<StringListResponseModel>() {
                    @Override
                    public void onResponse(Call<StringListResponseModel> call, Response<StringListResponseModel> response) {
                        view.hideSpinnerDialog();
                        isModelLoaded[refId] = true;
                        modelList[refId].clear();
                        modelList[refId].add(appContext.getString(R.string.select_model));
                        try {
                            modelList[refId].addAll(response.body().getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.showSnackbar(appContext.getString(R.string.err_server_error));
                        }
                        view.updateModelList(refId, modelList[refId]);
                    }

                    @Override
                    public void onFailure(Call<StringListResponseModel> call, Throwable t) {
                        t.printStackTrace();
                        view.hideSpinnerDialog();
                        view.showError(t, false, call.isCanceled());
                    }
                });
                view.showSpinnerDialog(call);
            }
        } else {
            if (forceLoad || (isCategoryLoaded && isMakeLoaded[refId] && !isModelLoaded[refId] && selectedMake[refId] != null)) {
                Call<StringListResponseModel> call = APIRequestHandler.getInstance().getModelDataForNew(selectedCategory,
                        selectedMake[refId], getPresenterTypeString(), new Callback<StringListResponseModel>() { // new call with input field options
                            @Override
                            public void onResponse(Call<StringListResponseModel> call, Response<StringListResponseModel> response) {
                                view.hideSpinnerDialog();
                                isModelLoaded[refId] = true;
                                modelList[refId].clear();
                                modelList[refId].add(appContext.getString(R.string.select_model));
                                try {
                                    for(String model : response.body().getData()) {
                                        modelList[refId].add(model);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    view.showSnackbar(appContext.getString(R.string.err_server_error));
                                }
                                view.updateModelList(refId, modelList[refId]);
                            }

                            @Override
                            public void onFailure(Call<StringListResponseModel> call, Throwable t) {
                                t.printStackTrace();
                                view.hideSpinnerDialog();
                                view.showError(t, false, call.isCanceled());
                            }
                        });
                view.showSpinnerDialog(call);
            }
        }
    }

    @Override
    public void fetchYears(int refId, boolean forceLoad) {
        if(selectedConditionType == 1 ||
                presenterType == OBVContract.PRESENTER_USED ||
                (presenterType == OBVContract.PRESENTER_EXCHANGE && refId == 0)) {
            // Unless forced, years need category, makes and models loaded for this set, years not
            // yet loaded, and a chosen model.
            if (forceLoad || (isCategoryLoaded && isMakeLoaded[refId] && isModelLoaded[refId] && !isYearLoaded[refId] && selectedModel[refId] != null)) {
                Call<StringListResponseModel> call = APIRequestHandler.getInstance().getYearData(selectedCategory, selectedMake[refId], selectedModel[refId], new Callback<StringListResponseModel>() {
                    @Override
                    public void onResponse(Call<StringListResponseModel> call, Response<StringListResponseModel> response) {
                        view.hideSpinnerDialog();
                        isYearLoaded[refId] = true;
                        yearList[refId].clear();
                        yearList[refId].add(appContext.getString(R.string.select_year));
                        try {
                            yearList[refId].addAll(response.body().getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.showSnackbar(appContext.getString(R.string.err_server_error));
                        }
                        view.updateYearList(refId, yearList[refId]);
                    }

                    @Override
                    public void onFailure(Call<StringListResponseModel> call, Throwable t) {
                        t.printStackTrace();
                        view.hideSpinnerDialog();
                        view.showError(t, false, call.isCanceled());
                    }
                });
                view.showSpinnerDialog(call);
            }
        } else {
            // no year step here, go straight to trims
            fetchTrims(refId, forceLoad);
        }
    }

    @Override
    public void fetchTrims(final int refId, boolean forceLoad) {
        // PRESENTER_MOBILE returns here even when forced, so its trim lists hold only what the
        // resets put there.
        if(presenterType == OBVContract.PRESENTER_MOBILE) {
            // no trim for this presenter type
            return;
        }
        if(selectedConditionType == 1 ||
                presenterType == OBVContract.PRESENTER_USED ||
                (presenterType == OBVContract.PRESENTER_EXCHANGE && refId == 0)) {
            // In the used branch, trims also require loaded years and a chosen year, and the
            // request carries that year.
            if(forceLoad || (isCategoryLoaded && isMakeLoaded[refId] && isModelLoaded[refId] && isYearLoaded[refId] && !isTrimLoaded[refId] && selectedYear[refId] != null)) {
                Call<StringListResponseModel> call = APIRequestHandler.getInstance().getTrimData(selectedCategory, selectedMake[refId], selectedModel[refId], selectedYear[refId], new Callback<StringListResponseModel>() {
                    @Override
                    public void onResponse(Call<StringListResponseModel> call, Response<StringListResponseModel> response) {
                        view.hideSpinnerDialog();
                        isTrimLoaded[refId] = true;
                        trimList[refId].clear();
                        trimList[refId].add(appContext.getString(R.string.select_trim));
                        try {
                            trimList[refId].addAll(response.body().getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.showSnackbar(appContext.getString(R.string.err_server_error));
                        }
                        view.updateTrimList(refId, trimList[refId], 0);
                    }

                    @Override
                    public void onFailure(Call<StringListResponseModel> call, Throwable t) {
                        t.printStackTrace();
                        view.hideSpinnerDialog();
                        view.showError(t, false, call.isCanceled());
                    }
                });
                view.showSpinnerDialog(call);
            }
        } else {
            // The ForNew branch has no year step. Its guard ignores isYearLoaded and keys on the
            // chosen model, and the request sends make and model with the presenter type instead
            // of a year.
            if (forceLoad || (isCategoryLoaded && isMakeLoaded[refId] && isModelLoaded[refId] && !isTrimLoaded[refId] && selectedModel[refId] != null)) {
                Call<StringListResponseModel> call = APIRequestHandler.getInstance().getTrimDataForNew(selectedCategory,
                        selectedMake[refId], selectedModel[refId], getPresenterTypeString(), new Callback<StringListResponseModel>() { // new call with input field options
                            @Override
                            public void onResponse(Call<StringListResponseModel> call, Response<StringListResponseModel> response) {
                                view.hideSpinnerDialog();
                                isTrimLoaded[refId] = true;
                                trimList[refId].clear();
                                trimList[refId].add(appContext.getString(R.string.select_trim));
                                try {
                                    for(String trim : response.body().getData()) {
                                        trimList[refId].add(trim);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    view.showSnackbar(appContext.getString(R.string.err_server_error));
                                }
                                view.updateTrimList(refId, trimList[refId], 0);
                            }

                            @Override
                            public void onFailure(Call<StringListResponseModel> call, Throwable t) {
                                t.printStackTrace();
                                view.hideSpinnerDialog();
                                view.showError(t, false, call.isCanceled());
                            }
                        });
                view.showSpinnerDialog(call);
            }
        }
    }

    @Override
    public void onToggleSearchMode(int refId) {
        // update flag
        useSearchBar[refId] = !useSearchBar[refId];

        // resetAll clears the categories. Through resetMake it also sends every set's search-bar
        // flag to the view, so the flipped flag takes effect there.
        resetAll(refId);
    }

    @Override
    public void fetchProducts(final int refId, String query) {
        // Any pending search is cancelled first, so only the latest query's results can arrive.
        if(searchCall != null)
            searchCall.cancel();

        // Typing clears earlier choices. For refId 0 the whole category cascade is reset; for any
        // other refId the make chain of set 1 is reset.
        if(refId == 0) // for search bar in OBV product search
            resetCategory();
        else // for search bar in small search bar
            resetMake(1);

        // An empty query clears the results and sends an empty title list without making a
        // request.
        if(TextUtils.isEmpty(query)) {
            productList[refId].clear();
            view.updateProductList(refId, new ArrayList<String>());
            return;
        }

        // Searching needs the category cache. Without it, a background fetch starts and this query
        // is dropped, so the search runs on a later keystroke once the cache is filled.
        if(cachedCategoryList == null) {
            // No data in cache to look for,
            // cause a cache call which stores/updates category list
            fetchCategoriesForCache();
            return;
        }

        String category = null;
        // Set 1 searches within its selected category and shows an error if none is chosen. Set 0
        // searches with a null category.
        if(refId == 1) {
            // query for toggle search view scenarios (a single category is selected for search results)
            // get category id for current selected category
            if (TextUtils.isEmpty(selectedCategory)) {
                // no selected category in search mode, show error
                view.showProductError(refId, appContext.getString(R.string.err_select_product));
                return;
            } else {
                category = selectedCategory; // category id for the current selected category
            }
        }

        // The condition is sent as "used" when selectedConditionType is 1 and as "new" otherwise.
        // The loading spinner is turned on after the request is issued.
        searchCall = APIRequestHandler.getInstance().getProducts(query, category, getPresenterTypeString(), selectedConditionType == 1 ? "used" : "new", new Callback<ProductResponse>() {
            @Override
            public void onResponse(Call<ProductResponse> call, Response<ProductResponse> response) {
                view.showProductLoadingSpinner(refId, false);
                searchCall = null;
                try {
                    if(response.body().getCode().equals("success") && response.body().getData() != null) {
                        productList[refId].clear();
                        // The response list replaces productList for this set. Titles are
                        // collected in the same order, so a title's position in the view is the
                        // index that setProductSelection reads.
                        productList[refId] = response.body().getData();
                        ArrayList<String> stringList = new ArrayList<>();
                        for(ProductEntity entity : productList[refId]) {
                            stringList.add(entity.getProduct_title());
                        }
                        view.updateProductList(refId, stringList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ProductResponse> call, Throwable t) {
                view.showProductLoadingSpinner(refId, false);
                // searchCall is cleared only if it still refers to this call. A call cancelled by
                // a newer search fails after searchCall has already been replaced.
                if(searchCall == call)
                    searchCall = null;
                t.printStackTrace();
            }
        });
        view.showProductLoadingSpinner(refId, true);
    }

    /**
     * Fills cachedCategoryList only. It does not touch categoryList, the flags or the view.
     */
    private void fetchCategoriesForCache() {
        if(isFetchingCategories)
            return;

        APIRequestHandler.getInstance().getCategoryData(getPresenterTypeString(), new Callback<CategoryResponse>() {
            @Override
            public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                isFetchingCategories = false;
                try {
                    if (response.body().getCode().equals("success")) {
                        cachedCategoryList = response.body().getData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CategoryResponse> call, Throwable t) {
                isFetchingCategories = false;
                t.printStackTrace();
            }
        });
        // The flag is raised after the request is issued and cleared in either callback.
        isFetchingCategories = true;
    }

    @Override
    public void onVehicleImageSelected(final int refId, Uri fileUri, final File mediaFile, String absPath) {
        // ImageProcessingTask first processes the image locally. Only the file path it reports on
        // success is uploaded.
        ImageProcessingTask task = new ImageProcessingTask(fileUri, mediaFile, absPath, new ImageProcessingTask.OnImageProcessingListener() {
            @Override
            public void onImageProcessingSuccess(final String absFilePath, final String previewPath, int rotation) {
                // The imaging base URL comes from the obv.imaging_url system property, with a
                // fallback host. On a successful recognition the spinner shown for this upload
                // stays up, because getYearTrim shows its own spinner and that request's callbacks
                // hide it.
                Call<JsonObject> call = APIRequestHandler.getInstance(System.getProperty("obv.imaging_url", "https://imaging.example/"), 30000).sendVehicleImage(new File(absFilePath), new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            JsonObject result = response.body();
                            // Recognition succeeds only when the body has a code field equal to
                            // "success". A null body throws and is reported through showError with
                            // the spinner hidden.
                            if (result.has("code") && TextUtils.equals(result.get("code").getAsString(), "success")) {
                                // fetch vehicle details for the recognised image
                                getYearTrim(refId, "vehicle_image", result);
                            } else {
                                // The rescan dialog receives 0 for the vehicle-image flow and 1
                                // for the number-plate flow. Its third argument is 0 when a media
                                // file was supplied and 1 when it was null.
                                view.hideSpinnerDialog();
                                // image was not recognised, offer a rescan
                                view.showRescanDialog(refId, 0, mediaFile != null ? 0 : 1);
                            }
                        } catch (Exception e) {
                            view.hideSpinnerDialog();
                            view.showError(e, false, false);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        view.hideSpinnerDialog();
                        view.showError(t, false, call.isCanceled());
                    }
                });
                view.showSpinnerDialog(call);
            }

            @Override
            public void onImageProcessingFailure(String message) {
                view.showSnackbar(message);
            }
        });
        task.execute();
    }

    @Override
    public void onNumberPlateImageSelected(final int refId, Uri fileUri, final File mediaFile, String absPath) {
        ImageProcessingTask task = new ImageProcessingTask(fileUri, mediaFile, absPath, new ImageProcessingTask.OnImageProcessingListener() {
            @Override
            public void onImageProcessingSuccess(final String absFilePath, final String previewPath, int rotation) {
                Call<JsonObject> call = APIRequestHandler.getInstance(System.getProperty("obv.imaging_url", "https://imaging.example/"), 30000).sendNumberPlateImage(new File(absFilePath), new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        try {
                            JsonObject result = response.body();
                            // A plate counts as recognised when the data field is present and not
                            // empty. The whole result object, not just data, is then forwarded.
                            if (result.has("data") && !TextUtils.isEmpty(result.get("data").getAsString())) {
                                // fetch vehicle details for the recognised number plate
                                getYearTrim(refId, "vehicle_plate", result);
                            } else {
                                view.hideSpinnerDialog();
                                // number plate was not recognised, offer a rescan
                                view.showRescanDialog(refId, 1, mediaFile != null ? 0 : 1);
                            }
                        } catch (Exception e) {
                            view.hideSpinnerDialog();
                            view.showError(e, false, false);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        view.hideSpinnerDialog();
                        view.showError(t, false, call.isCanceled());
                    }
                });
                view.showSpinnerDialog(call);
            }

            @Override
            public void onImageProcessingFailure(String message) {
            }
        });
        task.execute();
    }

    // Feed data to view
    private void getYearTrim(final int refId, String source, JsonObject jsonObject) throws Exception {
        // Each primitive field of the recognition result becomes a form entry keyed
        // vehicle_data[field]. For example, a field data with value "abc" is sent as
        // vehicle_data[data]=abc. Objects, arrays and JSON nulls are skipped, and reading a value
        // can throw the declared exception.
        HashMap<String, String> data = new HashMap<>();
        Set<String> keys = jsonObject.keySet();
        for (String key : keys) {
            if (jsonObject.get(key).isJsonPrimitive()) {
                data.put("vehicle_data[" + key + "]", jsonObject.get(key).getAsString());
            }
        }

        // Same used/new mapping as the product search.
        String conditionType;
        if(selectedConditionType == 1)
            conditionType = "used";
        else
            conditionType = "new";

        Call<YearTrimResponse> call = APIRequestHandler.getInstance().
                getYearTrim(getPresenterTypeString(), conditionType, source, data, new Callback<YearTrimResponse>() {
                    @Override
                    public void onResponse(Call<YearTrimResponse> call, Response<YearTrimResponse> response) {
                        view.hideSpinnerDialog();
                        try {
                            if (response.body().getCode().equals("success")) {
                                final YearTrimDataModel responseData = response.body().getData();

                                // Set 0 takes the recognised category as its only entry after the
                                // placeholder. It is selected without a make request, and the flag
                                // is raised first because the cascade is suppressed anyway.
                                if(refId == 0) {
                                    resetCategory();
                                    isCategoryLoaded = true;
                                    categoryList.add(new KeyValueModel(responseData.getCategory_id(), "", 0, "", ""));
                                    setCategorySelection(1, false);
                                } else {
                                    // category of the result must match the selected one
                                    if(!TextUtils.equals(responseData.getCategory_id(), selectedCategory)) {
                                        // For other sets, a result from a different category is
                                        // rejected. The cache is searched for the currently
                                        // selected category's name for the dialog, and the method
                                        // returns with the lists unchanged and the spinner already
                                        // hidden.
                                        if (cachedCategoryList != null) {
                                            CategoryEntity category;
                                            for (CategoryEntity cachedItem : cachedCategoryList) {
                                                if (TextUtils.equals(cachedItem.getId(), selectedCategory)) {
                                                    category = cachedItem;
                                                    view.showDialog(appContext.getString(R.string.err_exchange_product_mismatch, category.getCategory_name()));
                                                    break;
                                                }
                                            }
                                        }
                                        return;
                                    }
                                }

                                // Each level is marked loaded, filled by hand with the recognised
                                // value at position 1, and selected with fetchCascade false, so no
                                // cascade request overwrites it.
                                resetMake(refId);
                                isMakeLoaded[refId] = true;
                                makeList[refId].add(new SelectableItemEntity(responseData.getMake(), true));
                                view.updateMakeList(refId, makeList[refId]);
                                setMakeSelection(refId, 1, false);

                                isModelLoaded[refId] = true;
                                modelList[refId].add(responseData.getModel());
                                view.updateModelList(refId, modelList[refId]);
                                setModelSelection(refId, 1, false);

                                // Years are filled only for the used condition. The default is
                                // searched from index 0, which holds the placeholder when showYear
                                // is true, so an unmatched default leaves the placeholder
                                // selected. Example: the list [Select Year, 2019, 2018] with
                                // default 2018 gives index 2.
                                if(selectedConditionType == 1) {
                                    if(responseData.getYearList() != null) {
                                        isYearLoaded[refId] = true;
                                        yearList[refId].addAll(responseData.getYearList());
                                        int defaultYearIndex = 0;
                                        for (int i = 0, count = yearList[refId].size(); i < count; i++) {
                                            if (TextUtils.equals(responseData.getDefault_year(), yearList[refId].get(i))) {
                                                defaultYearIndex = i;
                                                break;
                                            }
                                        }
                                        // The view replaces its year list and selection without
                                        // firing its own selection event. The presenter then
                                        // stores the same index here with no trim request.
                                        view.updateYearListAndSelectionWithoutEvent(refId, yearList[refId], defaultYearIndex);
                                        setYearSelection(refId, defaultYearIndex, false);
                                    }
                                    view.showYear(refId);
                                }

                                // Trims use the same default search. The public setTrimSelection
                                // is enough here, because trim has no cascade to suppress.
                                if(responseData.getTrimList() != null) {
                                    isTrimLoaded[refId] = true;
                                    trimList[refId].addAll(responseData.getTrimList());
                                    int defaultTrimIndex = 0;
                                    for (int i = 0, count = trimList[refId].size(); i < count; i++) {
                                        if (TextUtils.equals(responseData.getDefault_trim(), trimList[refId].get(i))) {
                                            defaultTrimIndex = i;
                                            break;
                                        }
                                    }
                                    view.updateTrimList(refId, trimList[refId], defaultTrimIndex);
                                    setTrimSelection(refId, defaultTrimIndex);
                                }
                                // The trim and product info views are shown even when no trim list
                                // came back.
                                view.showTrim(refId);
                                view.showProductInfo(refId, responseData.getMake() + " " + responseData.getModel(), responseData.getPhoto());

                            } else {
                                // A non-success code shows the server's error text in a dialog.
                                view.showDialog(response.body().getErrors());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.hideSpinnerDialog();
                            view.showError(e, false, false);
                        }
                    }

                    @Override
                    public void onFailure(Call<YearTrimResponse> call, Throwable t) {
                        view.hideSpinnerDialog();
                        view.showError(t, false, call.isCanceled());
                    }
                });

        view.showSpinnerDialog(call);
    }

    @Override
    public void resetCity(int refId) {
        if (showCity()) {
            // Without a saved user_location preference, the city defaults to New Delhi.
            if(GlobalMethods.getFromPrefs("user_location", GlobalMethods.STRING) == null)
                selectedCity[refId] = "New Delhi";
            else
                selectedCity[refId] = (String) GlobalMethods.getFromPrefs("user_location", GlobalMethods.STRING);
            view.updateCityView(refId, selectedCity[refId]);
        }
    }

    @Override
    public void resetAll(int refId) {
        resetCategory();
        if (showKms()) resetKms(refId);
        view.resetTextFields();
    }

    @Override
    public void resetCategory() {
        // Clearing isCategoryLoaded blocks all make fetches until categories are rebuilt or
        // injected.
        isCategoryLoaded = false;
        selectedCategory = null;
        categoryList.clear();
        categoryList.add(0, noCategory);
        view.updateCategoryList(categoryList);
        for(int position = 0; position < numInputSets; position++)
            resetMake(position);
    }

    @Override
    public void resetKms(int refId) {
        view.updateKmView(refId, appContext.getString(R.string.kms_driven));
    }

    @Override
    public void resetMake(int refId) {
        // The search-bar visibility for this set is pushed on every make reset, which is how a
        // toggle reaches the view.
        if (useSearchBar.length > 0) {
            view.onToggleSearchVisibility(refId, useSearchBar[refId]);
        }
        // Each reset clears its own level and then calls the next one down, so resetMake clears
        // make, model, year and trim for the set and refreshes each list in the view.
        isMakeLoaded[refId] = false;
        selectedMake[refId] = null;
        makeList[refId].clear();
        makeList[refId].add(0, noMake);
        view.updateMakeList(refId, makeList[refId]);
        resetModel(refId);
    }

    @Override
    public void resetModel(int refId) {
        isModelLoaded[refId] = false;
        selectedModel[refId] = null;
        modelList[refId].clear();
        modelList[refId].add(appContext.getString(R.string.select_model));
        view.updateModelList(refId, modelList[refId]);
        resetYear(refId);
    }

    @Override
    public void resetYear(int refId) {
        // Years are left untouched for types without a year field, but trims are still reset.
        if(showYear()) {
            isYearLoaded[refId] = false;
            selectedYear[refId] = null;
            yearList[refId].clear();
            yearList[refId].add(appContext.getString(R.string.select_year));
            view.updateYearList(refId, yearList[refId]);
        }
        resetTrim(refId);
    }

    @Override
    public void resetTrim(int refId) {
        // The trim list is sent with index 0, so the view selects the placeholder.
        isTrimLoaded[refId] = false;
        selectedTrim[refId] = null;
        trimList[refId].clear();
        trimList[refId].add(appContext.getString(R.string.select_trim));
        view.updateTrimList(refId, trimList[refId], 0);
    }

    @Override
    public String getPresenterTypeString() {
        // Maps the presenter type to the string sent to the API. PRESENTER_RESIDUAL becomes
        // "lease", and any type not listed, including PRESENTER_USED and PRESENTER_MOBILE, becomes
        // "used".
        if(presenterType == OBVContract.PRESENTER_NEW)
            return "new";
        else if(presenterType == OBVContract.PRESENTER_FUTURE)
            return "future";
        else if(presenterType == OBVContract.PRESENTER_EXCHANGE)
            return "exchange";
        else if(presenterType == OBVContract.PRESENTER_RESIDUAL)
            return "lease";
        else
            return "used";
    }

    @Override
    public boolean isDataValid() {
        // The base version clears errors, then asks for an OTP when the saved phone is not yet
        // verified; the OTP dialog submits again once it is.
        view.resetErrors();
        // When no phone is saved, or the saved phone is empty, the OTP step is skipped and the
        // data counts as valid.
        if (!TextUtils.isEmpty((String) GlobalMethods.getFromPrefs("user_phone", GlobalMethods.STRING))
                && !(Boolean) GlobalMethods.getFromPrefs("user_phone_verified", GlobalMethods.BOOLEAN)) {
            view.showOTPDialog();
            return false;
        }
        return true;
    }
}

/*
 * Defines the integer codes and the view and presenter interfaces that connect the vehicle-price
 * tabs to their presenters. A tab fragment implements a tab-specific view such as FuturePriceView
 * next to the shared View methods it overrides. Its presenter implements Presenter and, where
 * needed, a tab-specific presenter interface. The fragment forwards each user choice through set,
 * fetch and reset calls, and the presenter answers through update, show and result callbacks on
 * the view. Most methods take a custType index that selects which copy of the form is meant, and
 * the fragments shown pass 0.
 */
package in.droom.online_obv_app.fragments.obv;

import android.net.Uri;

import in.droom.online_obv_app.models.KeyValueModel;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.SelectableItemEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;

public class OBVContract {

    /**
     * Passed to setPurpose: the future-price tab presets PURPOSE_SELL, the new-vehicle tab
     * PURPOSE_BUY.
     */
    public static final int
            PURPOSE_SELL = 1,
            PURPOSE_BUY = 2;

    /**
     * Passed to setCustomerType, and both tabs shown preset CUSTOMER_DEALER. These are not the
     * custType indices taken by most methods below, which the tabs pass as 0.
     */
    public static final int
            CUSTOMER_DEALER = 1,
            CUSTOMER_INDIVIDUAL = 2;

    /**
     * Passed to setConditionType; the future-price tab presets CONDITION_USED.
     */
    public static final int
            CONDITION_USED = 1,
            CONDITION_NEW = 2;

    /**
     * These indices identify the presenter kinds. The fragments pass the same values as the result
     * type in OBVResultActivity.start.
     */
    public static final int
            PRESENTER_USED = 0,
            PRESENTER_NEW = 1,
            PRESENTER_EXCHANGE = 2,
            PRESENTER_RESIDUAL = 3,
            PRESENTER_FUTURE = 4,
            PRESENTER_MOBILE = 5;

    /**
     * The two scan groups both reuse 0 and 1, so a bare value only has meaning together with the
     * parameter it is passed in.
     */
    public static final int
            SCAN_SOURCE_TYPE_CAMERA = 0,
            SCAN_SOURCE_TYPE_GALLERY = 1;

    public static final int
            SCAN_ACTION_VEHICLE_IMAGE = 0,
            SCAN_ACTION_NUMBER_SCAN = 1;

    /**
     * These are the callbacks a presenter can make on a tab fragment. In the future-price tab,
     * setPresenter must run before setupUI, because its setupUI reads the presenter's year list.
     */
    public interface View {

        void setPresenter();

        void setupUI();

        void initPurposeLayout();

        void initConditionLayout();

        void prePopulateData();

        void updateCategoryList(ArrayList<KeyValueModel> categoryList);

        void updateYearList(int custType, ArrayList<String> yearList);

        void updateYearListAndSelectionWithoutEvent(int custType, ArrayList<String> yearList, int selection);

        void updateMakeList(int custType, ArrayList<SelectableItemEntity> makeList);

        void updateModelList(int custType, ArrayList<String> modelList);

        void updateProductList(int custType, ArrayList<String> productList);

        void updateKmView(int custType, String kms);

        void updateCityView(int custType, String searchedCity);

        void updateTrimList(int custType, ArrayList<String> trimList, int type);

        void updatePurposeView(int purpose);

        void updateCustomerView(int customer);

        void updateConditionView(int condition);

        void showProductInfo(int custType, String title, String photoUrl);

        void showCategoryError(int custType, String msg);

        void showYearError(int custType, String msg);

        void showMakeError(int custType, String msg);

        void showModelError(int custType, String msg);

        void showProductError(int custType, String msg);

        void showProductLoadingSpinner(int custType, boolean show);

        void showSpinnerDialog(Call call);

        void showKmsError(int custType, String msg);

        void hideSpinnerDialog();

        void showError(Throwable t, boolean showDialog, boolean isRequestCancelled);

        void showTrimError(int custType, String msg);

        void showTrim(int custType);

        void showYear(int custType);

        /**
         * resetTextFields and resetErrors differ per tab: the new tab only clears its search box
         * and clears no errors, while the future tab also clears its expected-kms fields and
         * year-spinner errors.
         */
        void resetTextFields();

        void resetErrors();

        /**
         * With visible set to true, search mode is on, and the future tab then hides its year and
         * trim spinners.
         */
        void onToggleSearchVisibility(int custType, boolean visible);

        void showOTPDialog();

        void showSnackbar(String s);

        void showDialog(String s);

        void showRescanDialog(int custType, int actionType, int errorCode);

        boolean isNetworkAvailable();

        String getSubTitle();
    }

    /**
     * Methods come in groups per input: fetch loads the options, get returns them, set records the
     * chosen index and reset clears it. Selection indices are positions in the lists the view
     * shows, and the future tab treats position 0 as no choice.
     */
    public interface Presenter {
        String getSelectedCity(int custType);

        void fetchCategories(boolean showSpinner);

        ArrayList<KeyValueModel> getCategoryList();

        void fetchYears(int custType, boolean showSpinner);

        ArrayList<String> getYearList(int custType);

        void fetchMakes(int custType, boolean showSpinner);

        ArrayList<SelectableItemEntity> getMakeList(int custType);

        void fetchModels(int custType, boolean showSpinner);

        ArrayList<String> getModelList(int custType);

        void fetchProducts(int custType, String keyWord);

        void fetchTrims(int custType, boolean showSpinner);

        ArrayList<String> getTrimList(int custType);

        void setCategorySelection(int categorySelection);

        void setYearSelection(int custType, int yearSelection);

        void setMakeSelection(int custType, int makeSelection);

        void setModelSelection(int custType, int modelSelection);

        void setConditionType(int conditionType);

        void setProductSelection(int custType, int productSelection);

        void setKmsSelection(int custType, String kmsType);

        void setTrimSelection(int custType, int trimPosition);

        void setCustomerType(int customerType);

        void setCitySelection(int custType, String city);

        void setPurpose(int purpose);

        void onToggleSearchMode(int custType);

        void onVehicleImageSelected(int custType, Uri sourceUri, File sourceFile,
                                    String sourceFileFileName);

        void onNumberPlateImageSelected(int custType, Uri sourceUri, File sourceFile,
                                        String sourceFileFileName);

        void resetYear(int custType);

        void resetKms(int custType);

        void resetMake(int custType);

        void resetTrim(int custType);

        void resetModel(int custType);

        void resetCategory();

        void resetCity(int custType);

        void resetAll(int custType);

        String getPresenterTypeString();

        /**
         * The future tab calls onSubmit from the keyboard action of its expected-kms fields.
         */
        boolean isDataValid();

        void onSubmit();

        boolean showPurpose();

        boolean showCity();

        boolean showConditionType();

        boolean showKms();

        boolean showYear();
    }

    /**
     * MobilePresenter extends this, so a mobile presenter also has to provide getDataFromDB.
     */
    public interface UsedPresenter {
        boolean getDataFromDB(HashMap<String, String> params, OBVDataModel response);
    }

    /**
     * Declares no methods, so a new-vehicle presenter only needs the shared Presenter methods.
     */
    public interface NewPresenter {

    }

    public interface ResidualPricePresenter {
        void setLeaseTerm(String leaseTerm);

        void setMileageLimit(String mileageLimit);
    }

    /**
     * The future-price tab casts its presenter to this type to reach the expected-year list and
     * expected kms; setFutureKms receives the raw field text on each edit.
     */
    public interface FuturePricePresenter {
        void fetchFutureYears(int custType);

        ArrayList<String> getFutureYearList(int custType);

        void setFutureYearSelection(int custType);

        void setFutureKms(String futureKms);

        void resetFutureYear(int custType);
    }

    public interface MobilePresenter extends UsedPresenter {
        void setAgeSelection(int custType, int ageSelection);

        void fetchAgeList(int custType, boolean showSpinner);

        ArrayList<String> getAgeList(int custType);

        void resetAge(int custType);

        void updateAgeList(int custType, ArrayList<String> ageList);
    }

    /**
     * Each result callback carries the request params, the returned model and whether it came from
     * cache; the fragments shown forward these to OBVResultActivity.
     */
    public interface UsedVehicleView {

        void onOBVResult(HashMap<String, String> params, OBVDataModel dataModel,
                         boolean dataFromCache);

        void onOBVResultUnavailable(OBVDataModel dataModel);
    }

    public interface OBVNewView {

        void onNewPriceResult(HashMap<String, String> params, OBVDataModel dataModel,
                              boolean dataFromCache);

        void showCityError(int custType, String msg);
    }

    public interface OBVExchangeView {
        void resetErrorsExchange();

        void resetTextFieldsExchange();

        void onExchangePriceResult(HashMap<String, String> params, OBVDataModel dataModel,
                                   boolean dataFromCache);
    }

    public interface ExchangePresenter {
        boolean isExchangeProductSearchDisabled();
    }

    public interface ResidualPriceView {
        void showMileageError(int custType, String msg);

        void onResidualPriceResult(HashMap<String, String> params, OBVDataModel dataModel,
                                   boolean dataFromCache);
    }

    public interface FuturePriceView {
        void updateFutureYearsView(ArrayList<String> years);

        void showFutureYearError(int custType, String msg);

        void showFutureKmsError(int custType, String msg);

        void onFuturePriceResult(HashMap<String, String> params, OBVDataModel dataModel,
                                 boolean dataFromCache);
    }

    /**
     * Extends UsedVehicleView, so the mobile tab receives the same result callbacks plus an age
     * list.
     */
    public interface MobilePriceView extends UsedVehicleView {
        void updateAgeList(int custType, ArrayList<String> ageList);
    }
}
